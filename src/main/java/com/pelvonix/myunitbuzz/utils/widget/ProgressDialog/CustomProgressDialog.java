package com.pelvonix.myunitbuzz.utils.widget.ProgressDialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the app's progress dialog: a spinner with no text that back and outside taps do not
 * close. It is not shown here; callers show and dismiss it.
 */
public class CustomProgressDialog {

    public static ProgressDialog pd(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
