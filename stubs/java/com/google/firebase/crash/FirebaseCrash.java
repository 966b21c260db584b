package com.google.firebase.crash;

import android.util.Log;

/**
 * Stands in for Firebase Crash Reporting, which is no longer served: a report is only written to
 * the log.
 */
public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
