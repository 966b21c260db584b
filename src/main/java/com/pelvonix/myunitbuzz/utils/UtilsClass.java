package com.pelvonix.myunitbuzz.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.utils.Internet.ConnectionDetector;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

/**
 * Shared helpers: string and input checks, connectivity, dialogs, device id and the date strings
 * of chat messages. Chat dates travel in three shapes: the device's "yyyy-MM-dd HH:mm:ss" (local
 * or GMT), the server's UTC "yyyy-MM-dd'T'HH:mm:ss", and the "hh:mm a" shown on screen.
 */
public class UtilsClass {

    private static final String TAG = "UtilsClass";

    /**
     * Connectivity as last sampled. The splash screen sets it at start, NetworkChangeReceiver on
     * each change.
     */
    public static boolean isInternetPresent;

    private static final String NO_INTERNET_MESSAGE = "No internet connection. Please check your connection and try again.";
    private static final long CLICK_INTERVAL = 1000;
    private static long mLastClickTime = 0;

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String UTC_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String MESSAGE_TIME_FORMAT = "hh:mm a";
    private static final String FACEBOOK_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * null and the text "null" (what org.json gives for a JSON null) become "". Anything else is
     * returned unchanged.
     */
    public static String validateString(String value) {
        if (value == null || value.equals("null")) {
            return "";
        }
        return value;
    }

    /**
     * False for null, "null", "" and blank text.
     */
    public static boolean isValidString(String value) {
        return validateString(value).trim().length() > 0;
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(validateString(email)).matches();
    }

    /**
     * A phone number is valid when it holds exactly ten digits once the mask's punctuation is
     * dropped, so "(555) 123-4567", as the phone fields mask it, and "5551234567" both pass.
     */
    public static boolean isValidPhone(String phone) {
        String digits = validateString(phone).replaceAll("\\W", "");
        return digits.length() == 10 && digits.matches("[0-9]+");
    }

    /**
     * Returns false for a click less than CLICK_INTERVAL ms after the last accepted one, so a
     * double tap acts only once. The clock is SystemClock.elapsedRealtime().
     */
    public static boolean continuousClickCheck() {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < CLICK_INTERVAL) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }

    /**
     * Returns whether a network is connected, and shows a toast when none is.
     */
    public static boolean checkInternetToast(Context context) {
        boolean isConnected = new ConnectionDetector(context).isConnectingToInternet();
        if (!isConnected) {
            Toast.makeText(context, NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
        return isConnected;
    }

    /**
     * Called by the service classes on every failed request; it logs the request and the reason.
     */
    public void invalidRequset(Context context, String request, String message) {
        Logs.e(TAG, "invalid request: " + request + " : " + message);
    }

    /**
     * With isSingleButton there is only an OK button, which calls onYesBtnClickListener; otherwise
     * Yes and No call onYesBtnClickListener and onNoBtnClickListener. Either button closes the
     * dialog. isCancelable decides whether back or an outside tap may close it without a button.
     */
    public static void commonAlertDialog(boolean isSingleButton, Context context, String message, String title, boolean isCancelable, final CommonDialogClickListener listener) {
        showDialog(isSingleButton, context, message, title, isCancelable,
                (dialog, which) -> listener.onYesBtnClickListener(),
                (dialog, which) -> listener.onNoBtnClickListener());
    }

    /**
     * Same dialog as commonAlertDialog, for a PopupClickListener. A null listener gives buttons
     * that only close the dialog.
     */
    public static void show_confirmationDialog(boolean isSingleButton, Context context, String message, String title, boolean isCancelable, final PopupClickListener listener) {
        showDialog(isSingleButton, context, message, title, isCancelable,
                listener == null ? null : (dialog, which) -> listener.onYesClickListener(),
                listener == null ? null : (dialog, which) -> listener.onNoClickListener());
    }

    private static void showDialog(boolean isSingleButton, Context context, String message, String title, boolean isCancelable,
                                   DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(isCancelable);
        if (isSingleButton) {
            builder.setPositiveButton(android.R.string.ok, onYes);
        } else {
            builder.setPositiveButton(android.R.string.yes, onYes);
            builder.setNegativeButton(android.R.string.no, onNo);
        }
        builder.show();
    }

    /**
     * The device id sent with every request: the IMEI when the device gives one (needs
     * READ_PHONE_STATE), else the ANDROID_ID. From Android 10 the IMEI is refused to ordinary apps,
     * so the ANDROID_ID is used there.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiNumber(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!isValidString(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static boolean isTablet(Context context) {
        return AndroidDeviceInfo.getDeviceType(context);
    }

    /**
     * Hides the keyboard shown for view's window. A null view (nothing focused) does nothing.
     */
    public static void hideSoftKeyBoard(View view, Context context) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hint text of a mandatory field: the text followed by a red " *".
     */
    public static CharSequence setSpannableTv(String text) {
        SpannableStringBuilder hint = new SpannableStringBuilder(text);
        int start = hint.length();
        hint.append(" *");
        hint.setSpan(new ForegroundColorSpan(Color.RED), start, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }

    /**
     * The next primary key of realmClass: the largest stored value of its @PrimaryKey field plus
     * one, or 1 when nothing is stored yet. Must run inside the caller's write transaction so two
     * rows can't get the same key.
     */
    public static int getNextKey(Class<? extends RealmModel> realmClass, Realm realm) {
        String primaryKey = null;
        for (Field field : realmClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field.getName();
                break;
            }
        }
        Number maxKey = realm.where(realmClass).max(primaryKey);
        return maxKey == null ? 1 : maxKey.intValue() + 1;
    }

    /**
     * Now in the device time zone, as "yyyy-MM-dd HH:mm:ss". Used for the local time stamps
     * (sorted as text, so the fields run from year to second) and as the input of
     * getGMTTimeFromLocalTime.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * Now as "yyyyMMdd'T'HHmmss", used to name attachment and recording files.
     */
    public static String getCurrentTimeInTFormat() {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Now as "HHmmss" (24-hour clock, no date), used to name camera pictures.
     */
    public static String getCurrentTime24HrsOnly() {
        return new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device time zone to the same text in GMT.
     */
    public static String getGMTTimeFromLocalTime(String localTime) {
        return convertDate(localTime, DATE_TIME_FORMAT, TimeZone.getDefault(), DATE_TIME_FORMAT, GMT);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to the server's "yyyy-MM-dd'T'HH:mm:ss". Only the shape changes, not
     * the time zone: give it the GMT text from getGMTTimeFromLocalTime to get a UTC message date.
     */
    public static String convertLocalDateToUTCFormat(String date) {
        return convertDate(date, DATE_TIME_FORMAT, GMT, UTC_DATE_TIME_FORMAT, GMT);
    }

    /**
     * The server's "yyyy-MM-dd'T'HH:mm:ss" (trailing fractions or zone text are ignored) to
     * "yyyy-MM-dd HH:mm:ss", the input of getLocalTimeFromGMT. Only the shape changes.
     */
    public static String convertUTCToExpenseDateFormat(String utcDate) {
        return convertDate(utcDate, UTC_DATE_TIME_FORMAT, GMT, DATE_TIME_FORMAT, GMT);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in GMT to the time of day in the device time zone, as "hh:mm a"
     * (for example "02:07 PM"), the time shown with a chat message.
     */
    public static String getLocalTimeFromGMT(String gmtTime) {
        return convertDate(gmtTime, DATE_TIME_FORMAT, GMT, MESSAGE_TIME_FORMAT, TimeZone.getDefault());
    }

    /**
     * Text that does not match inFormat gives "".
     */
    private static String convertDate(String date, String inFormat, TimeZone inZone, String outFormat, TimeZone outZone) {
        SimpleDateFormat input = new SimpleDateFormat(inFormat, Locale.ENGLISH);
        input.setTimeZone(inZone);
        SimpleDateFormat output = new SimpleDateFormat(outFormat, Locale.ENGLISH);
        output.setTimeZone(outZone);
        try {
            return output.format(input.parse(validateString(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * How long ago a post was made, e.g. "5 minutes ago". The date is in the form the Facebook
     * Graph API gives ("2017-05-04T10:20:30+0000"); FacebookFeedAdapter, the only caller, passes
     * "FACEBOOK" as socialMedia. Text in another form is returned unchanged.
     */
    public static CharSequence getSocialMediaDateConverSion(String date, String socialMedia) {
        try {
            Date postDate = new SimpleDateFormat(FACEBOOK_DATE_FORMAT, Locale.ENGLISH).parse(date);
            return DateUtils.getRelativeTimeSpanString(postDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
