/*
 * Listener pair: one callback for the yes button and one for the no button.
 */
package com.pelvonix.myunitbuzz.businesslogics.interfaces;

public interface CommonDialogClickListener {
    void onYesBtnClickListener();
    void onNoBtnClickListener();
}
