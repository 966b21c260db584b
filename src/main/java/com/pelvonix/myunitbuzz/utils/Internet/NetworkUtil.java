package com.pelvonix.myunitbuzz.utils.Internet;

import android.content.Context;

/**
 * Connectivity check for SignalError's "Try Again".
 */
public class NetworkUtil {

    /**
     * Despite its name this returns a boolean: true when a network is connected, as
     * ConnectionDetector decides.
     */
    public boolean getConnectivityStatusString(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }
}
