package com.pelvonix.myunitbuzz.utils.Internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvonix.myunitbuzz.controller.SignalError;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

/**
 * AppController registers this for CONNECTIVITY_ACTION while an activity is resumed. Each change
 * updates UtilsClass.isInternetPresent, and a lost connection opens SignalError.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // CONNECTIVITY_ACTION is sticky: registering on every resume replays the last state. Only
        // a change that happens while registered is acted on, or SignalError's own resume would
        // open it again and again while offline.
        if (isInitialStickyBroadcast()) {
            return;
        }
        UtilsClass.isInternetPresent = new NetworkUtil().getConnectivityStatusString(context);
        if (!UtilsClass.isInternetPresent) {
            Intent signalError = new Intent(context, SignalError.class);
            signalError.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(signalError);
        }
    }
}
