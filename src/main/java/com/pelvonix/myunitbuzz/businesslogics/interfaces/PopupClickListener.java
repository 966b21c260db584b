/*
 * Listener pair for a yes or no choice; MainActivity's exit confirmation passes one in.
 */
package com.pelvonix.myunitbuzz.businesslogics.interfaces;

public interface PopupClickListener {
    void onYesClickListener();

    void onNoClickListener();

}
