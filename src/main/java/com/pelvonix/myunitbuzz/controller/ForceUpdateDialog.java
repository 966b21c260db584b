/*
 * Shows a dialog that cannot be cancelled, telling the user the installed version is outdated and
 * offering a single update button. Pressing it finishes the host activity, dismisses the dialog
 * and opens the store listing for this package through a market URI. The context passed in must be
 * an Activity, because it is cast to one for the finishing checks and for finish(). isShow and
 * dismiss let the caller check or close the dialog once forceUpdate has built it.
 */
package com.pelvonix.myunitbuzz.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelvonix.myunitbuzz.R;

/**
 * force update dialog called the app old version if old version installed enforce to update app latest version
 */
@SuppressWarnings("ResourceType")
public class ForceUpdateDialog {

    /**
     * Must be an Activity; forceUpdate and updateApplication cast it.
     */
    private Context mContext;
    /**
     * Stays null until forceUpdate builds it, which isShow and dismiss guard against.
     */
    AlertDialog dialog;

    public ForceUpdateDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void forceUpdate() {

        // Skips showing the dialog on an activity that is finishing or destroyed. On SDK 17 and
        // below this check is skipped entirely.
        if ((Build.VERSION.SDK_INT > 17 && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())))
            return;

        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        // Back presses and outside taps do not close it, so the update button is the only way out.
        build.setCancelable(false);
        build.setTitle(mContext.getString(R.string.app_name));
        StringBuilder versionMessage = new StringBuilder();
        // Message layout: part 1, a newline, part 2 + " MyUnitBuzz " + part 3, then a trailing
        // newline.
        versionMessage.append(mContext.getString(R.string.older_version_of_app_1)).append("\n").append(mContext.getString(R.string.older_version_of_app_2)).append(" MyUnitBuzz ").append(mContext.getString(R.string.older_version_of_app_3)).append("\n");
        build.setMessage(versionMessage.toString());
        // Order on click: finish the host activity, dismiss, then updateApplication, which starts
        // the store and calls finish again.
        build.setPositiveButton((mContext.getString(R.string.update)) + " MyUnitBuzz", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) mContext).finish();
                dialog.dismiss();
                updateApplication();
            }
        });

        dialog = build.create();
        // Styling happens in onShow because the dialog's buttons are only available from getButton
        // once it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                AlertDialog dialog = (AlertDialog) dialogInterface;
                Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                negativeBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primaryNegativeColor));
                positiveButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.PrimaryColor));
                negativeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.whiteColor));
                positiveButton.setTextColor(ContextCompat.getColor(mContext, R.color.whiteColor));
                // Weight 1 and MATCH_PARENT on both buttons make them split the button row evenly.
                LinearLayout.LayoutParams positiveBtnLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                positiveBtnLL.weight = 1;
                positiveBtnLL.width = LinearLayout.LayoutParams.MATCH_PARENT;
                LinearLayout.LayoutParams negtiveBtnLL = (LinearLayout.LayoutParams) negativeBtn.getLayoutParams();
                negtiveBtnLL.weight = 1;
                negtiveBtnLL.width = LinearLayout.LayoutParams.MATCH_PARENT;
                positiveButton.setLayoutParams(positiveBtnLL);
                negativeBtn.setLayoutParams(negtiveBtnLL);
                negativeBtn.invalidate();
                positiveButton.invalidate();

            }
        });

        // Prevents showing the same dialog twice.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void updateApplication() {
        try {
            final String appName = mContext.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appName));
            mContext.startActivity(intent);
            ((Activity) mContext).finish();

        } catch (ActivityNotFoundException anfe) {
            try {
                Toast.makeText(mContext, R.string.install_play_store, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(mContext, R.string.unable_to_find_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isShow() {

        // False before forceUpdate has created the dialog.
        return (dialog != null && dialog.isShowing());
    }

    public void dismiss() {

        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
