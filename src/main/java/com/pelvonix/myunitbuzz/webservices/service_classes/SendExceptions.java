/*
 * Builds nothing: constructing an instance at once prints the exception's stack trace and reports
 * the exception to Firebase Crash.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;

public class SendExceptions {
    public SendExceptions(Context context, Exception exception, String extraInformation){
        exception.printStackTrace();
        FirebaseCrash.report(exception);
    }
}
