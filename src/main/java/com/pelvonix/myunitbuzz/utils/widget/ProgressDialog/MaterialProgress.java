package com.pelvonix.myunitbuzz.utils.widget.ProgressDialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress indicator of a screen: one CustomProgressDialog per instance, built on the first
 * showProgress() with the context given here. hideProgress() does nothing while it is not shown.
 */
public class MaterialProgress {

    private Context mContext;
    private ProgressDialog progressDialog;

    public MaterialProgress(Context mContext) {
        this.mContext = mContext;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.pd(mContext);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
