/*
 * Shows and hides a single progress dialog that is created on first use and reused, so repeated
 * showProgress calls never stack dialogs or re-show a visible one.
 */
package com.pelvonix.myunitbuzz.utils.widget.DialogFragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.CustomProgressDialog;

public class CommonDialog extends Dialog {

  public ProgressDialog progressDialog;

  public CommonDialog(Context context) {
    super(context);
  }

  public void showProgress(Context mContext) {
    if (progressDialog == null) {
      // Only the first call's context is used; later calls reuse this dialog whatever context they
      // pass.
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
