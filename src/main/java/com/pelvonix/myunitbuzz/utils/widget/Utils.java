package com.pelvonix.myunitbuzz.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Static helpers for screens: messages, phone and mail intents, address and date text. The string
 * and input checks are UtilsClass's, under the same names.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * How long SnackBarClose shows its message: DashboardActivity takes a second back press as
     * exit for 2000 ms after showing it.
     */
    private static final int CLOSE_MESSAGE_DURATION = 2000;

    public static String validateString(String value) {
        return UtilsClass.validateString(value);
    }

    public static boolean isValidString(String value) {
        return UtilsClass.isValidString(value);
    }

    public static boolean isValidEmail(String email) {
        return UtilsClass.isValidEmail(email);
    }

    public static boolean isValidPhone(String phone) {
        return UtilsClass.isValidPhone(phone);
    }

    /**
     * Shares UtilsClass's last-click time, so a click checked here and one checked there count as
     * the same double tap.
     */
    public static boolean continuousClickCheck() {
        return UtilsClass.continuousClickCheck();
    }

    /**
     * True when the text parses as a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException objectException) {
            try {
                new JSONArray(json);
            } catch (JSONException arrayException) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows message in a snackbar at the bottom of the activity; a context that is not an activity
     * (the application, for example) has no screen of its own, so it gets a toast.
     */
    public static void SnackBar(Context context, String message) {
        showMessage(context, message, Snackbar.LENGTH_LONG);
    }

    /**
     * The exit message of DashboardActivity's back button, shown for as long as a second press
     * closes the app.
     */
    public static void SnackBarClose(Context context, String message) {
        showMessage(context, message, CLOSE_MESSAGE_DURATION);
    }

    private static void showMessage(Context context, String message, int duration) {
        if (context instanceof Activity) {
            Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, duration).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The failure of a service call, as its listener's onResultFail reports it: the details are
     * logged and the user is told that something went wrong.
     */
    public static void responseError(Context context, int errorCode, String request, String headers, String message) {
        Logs.e(TAG, "response error " + errorCode + ": " + request + " " + headers + " " + message);
        SnackBar(context, context.getString(R.string.somethingWrong));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhoneIntent(Context context, String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Opens a mail app with a new mail to emailAddress.
     */
    public static void sendEmail(Context context, String emailAddress) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress)));
    }

    /**
     * One line in US order, "address1, address2, city, state zip", leaving out empty parts; all
     * parts empty gives "".
     */
    public static String FormatUSAddress(String address1, String address2, String city, String state, String zip) {
        String stateZip = (validateString(state).trim() + " " + validateString(zip).trim()).trim();
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{address1, address2, city, stateZip}) {
            if (isValidString(part)) {
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(part.trim());
            }
        }
        return address.toString();
    }

    /**
     * A server date "yyyy-MM-dd'T'HH:mm:ss" (trailing text is ignored) as "MM/dd/yyyy".
     */
    public static String parseDatefromStringDate(String date) throws ParseException {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(input.parse(date));
    }

    /**
     * The path of a picked image file, or "" when no file is there.
     */
    public static String validateLocalImagePath(String path) {
        String imagePath = validateString(path);
        return new File(imagePath).exists() ? imagePath : "";
    }
}
