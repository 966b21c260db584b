/*
 * Callback that takes a single boolean status for changing an action bar.
 */
package com.pelvonix.myunitbuzz.businesslogics.interfaces;

public interface ChatForwardActionBar {
    void changeActionBar(boolean status);
}
