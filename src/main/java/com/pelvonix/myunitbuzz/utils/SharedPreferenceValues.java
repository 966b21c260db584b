/*
 * Stores session data and app settings in Android SharedPreferences. Every accessor gets the
 * application context from AppController.getInstance() on each call. Most values get their own
 * preferences file, named by a PREFS_ constant, with a private constant as the key inside that
 * file. A few files hold several values: APP_CONFIQ holds the sign-in flag, CONFIG_KEY holds the
 * user information and calendar fields, and the "timezone" file holds the time zone plus the four
 * color codes. Each writer opens an editor, puts one value and commits it, and each reader returns
 * a fixed fallback until the matching writer has run.
 */
package com.pelvonix.myunitbuzz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvonix.myunitbuzz.controller.AppController;

/**
 * All members are static except saveUserInformation, so that one writer needs an instance of this
 * class while its reader, getUserInformation, does not.
 */
public class SharedPreferenceValues {

    /**
     * Names the preferences file used by the sign-in methods. The field is public and not final,
     * so assigning it at runtime changes where those methods read and write.
     */
    public static String APP_CONFIQ = "APP_CONFIQ";

    /**
     * Each PREFS_ string below is the name of a preferences file, not a key. The private constants
     * further down are the keys used inside those files.
     */
    public static String PREFS_GCMVALUE = "gcmvalue";
    public static String PREFS_USERID = "userId";
    public static String PREFS_LONG_MESSAGE = "longMessage";
    public static String PREFS_UNIT_NUMBER = "unitNumber";
    public static String PREFS_CONTACTID = "contactId";
    public static String PREFS_CONTACT_NAME = "contactName";
    public static String PREFS_CONTACT_EMAIL = "contactEmail";
    public static String PREFS_IS_OWNER = "IsOwner";
    public static String PREFS_ACCESS_TOKEN = "accessToken";
    public static String PREFS_COUNTRYID = "countryId";
    public static String PREFS_LANGUAGEID = "languageId";
    public static String PREFS_IS_REMEMBER_ME = "IsRememberMe";
    public static String PREFS_IS_ACTIVE = "IsActive";
    public static String PREFS_TIMEZONE = "timezone";
    public static String PREFS_IS_SUCCESS_PAGE_NEXT_CLICKED = "IsShowCaseViewed";
    public static String PREFS_IS_SP_AVAILABLE = "IsSpAvailable";
    public static String PREFS_IS_SHOW_GOOGLE = "IsShowGoogle";
    public static String PREFS_IS_SHOW_TWITTER = "IsShowTwitter";
    public static String PREFS_IS_SHOW_FACEBOOK = "IsShowFacebook";
    public static String PREFS_IS_STATIC_DATA_LOADED = "IsStaticDataLoaded";
    public static String PREFS_IS_SHOW_CASE_VIEWED = "IsSuccessPageNextClicked";
    public static String PREF_IS_CK_EDITOR_FIRST_OPEN_VIEW = "PREF_IS_CK_EDITOR_FIRST_OPEN_VIEW";
    public static String PREF_IS_CK_EDITOR_FIRST_OPEN_EDIT = "PREF_IS_CK_EDITOR_FIRST_OPEN_EDIT";
    /**
     * PREF_IS_APP_OPEN names the file and IS_APP_OPEN is the key inside it; msaveIsAppOpen and
     * mgetIsAppOpen use this pair.
     */
    public static String PREF_IS_APP_OPEN= "PREF_ISAPPOPEN";
    public static String IS_APP_OPEN= "ISAPPOPEN";
    /**
     * CALENDAR_ID and CALENDAR_NAME are keys inside the CONFIG_KEY file, not file names of their
     * own.
     */
    public static String CALENDAR_ID = "Calendar_id";
    public static String CALENDAR_NAME = "Calendar_Name";
    /**
     * CONFIG_KEY names one file that holds three keys: USER_INFORMATION, CALENDAR_ID and
     * CALENDAR_NAME. The three key strings differ, so the entries do not overwrite each other.
     */
    public static String CONFIG_KEY = "CONFIG_KEY";


    /**
     * These private strings are used as keys, not as default values, even where they read like
     * defaults; each fallback comes from the argument of the getter call. Several share the same
     * text, for example USER_ID, CONTACT_ID, UNIT_NUMBER, ACCESS_TOKEN and USER_GCMVALUE are all
     * "0". They stay apart only because each is used in a different file, so putting two of them
     * in one file would make them overwrite each other.
     */
    private static final String USER_INFORMATION = "USER_INFORMATION";
    /**
     * Key for the time zone inside the file named by PREFS_TIMEZONE. That file also holds the four
     * color-code keys.
     */
    private static final String TIMEZONE = "timezone";
    private static final String UNIT_NUMBER = "0";
    private static final String LONG_MESSAGE = "";
    private static final String USER_ID = "0";
    private static final String CONTACT_ID = "0";
    private static final String CONTACT_NAME = "";
    private static final String CONTACT_EMAIL = "";
    private static final String IS_OWNER = "false";
    private static final String ACCESS_TOKEN ="0";
    private static final String COUNTRY_ID = "";
    private static final String LANGUAGE_ID = "";
    private static final String IS_REMEMBER_ME = "IsRememberMe";
    private static final String IS_ACTIVE = "IsActive";
    /**
     * IS_SHOW_GOOGLE, IS_SHOW_TWITTER, IS_SHOW_FACEBOOK and IS_SP_AVAILABLE are all the key
     * "false", and each is used in its own file.
     */
    private static final String IS_SHOW_GOOGLE = "false";
    private static final String IS_SHOW_TWITTER = "false";
    private static final String IS_SHOW_FACEBOOK = "false";
    private static final String IS_SHOW_CASE_VIEWED = "false";
    private static final String IS_SP_AVAILABLE = "false";
    private static final String IS_STATIC_DATA_LOADED = "false";

    /**
     * Color-code keys. They are stored in the PREFS_TIMEZONE file next to the "timezone" entry,
     * and their strings differ from it, so the five values coexist.
     */
    private static final String APPOINTMENT_COLOECODE="AppointmentColorcode";
    private static final String CALL_COLOECODE="CallColorcode";
    private static final String PARTY_COLOECODE="PartyColorcode";
    private static final String Task_COLOECODE="TaskColorcode";
    private static final String USER_GCMVALUE= "0";
    private static final String FCM_TOKEN="FCM_TOKEN";
    private static final String IS_CK_EDITOR_FIRST_OPEN_VIEW = "";
    private static final String IS_CK_EDITOR_FIRST_OPEN_EDIT = "";

    private static final String IS_NEW_SIGN_UP_SUCCESS = "false";

    /**
     * Boolean key inside the APP_CONFIQ file. It is written by updateSignInStatus and read by both
     * sign-in getters.
     */
    public static final String SIGN_IN_COMPLETE = "SIGN_IN_COMPLETE";

    /**
     * Returns false until updateSignInStatus has stored a value.
     */
    public static boolean isSignIn() {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                APP_CONFIQ, Context.MODE_PRIVATE);
        return preferences.getBoolean(SIGN_IN_COMPLETE, false);
    }

    /**
     * Puts the flag and commits it. commit writes to disk on the calling thread before returning,
     * unlike apply, so a call from the main thread waits for the write.
     */
    public static void updateSignInStatus(boolean signinStatus) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                APP_CONFIQ, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(SIGN_IN_COMPLETE, signinStatus);
        e.commit();
    }


    /**
     * Reads the same file and key as isSignIn, with the same false fallback, so both methods
     * always return the same value.
     */
    public static boolean getUpdatedSignInStatus() {

        SharedPreferences preferences = AppController.getInstance()
                .getSharedPreferences(APP_CONFIQ, Context.MODE_PRIVATE);
        return preferences.getBoolean(SIGN_IN_COMPLETE, false);

    }










    /**
     * Returns null until mSaveGCMValue has stored a value. Both methods use the USER_GCMVALUE key
     * in the PREFS_GCMVALUE file.
     */
    public static String mGetGCMValue() {
        return AppController.getInstance().getSharedPreferences(PREFS_GCMVALUE, Context.MODE_PRIVATE)
                .getString(USER_GCMVALUE, null);
    }

    /**
     * Like the other string getters here, this returns null rather than a default when nothing was
     * saved, so callers must handle null.
     */
    public static String mGetUserId() {
        return AppController.getInstance().getSharedPreferences(PREFS_USERID, Context.MODE_PRIVATE)
                .getString(USER_ID, null);
    }


    /**
     * Returns the text last stored by mSaveComposeMessage, or null if none was stored.
     */
    public static String mGetComposeMessage() {
        return AppController.getInstance().getSharedPreferences(PREFS_LONG_MESSAGE, Context.MODE_PRIVATE)
                .getString(LONG_MESSAGE,null);
    }

    /**
     * The unit number is kept as a String, so any number format is stored exactly as given.
     */
    public static String mGetUnitNumber() {
        return AppController.getInstance().getSharedPreferences(PREFS_UNIT_NUMBER, Context.MODE_PRIVATE)
                .getString(UNIT_NUMBER,null);
    }

    public static String mGetContactId() {
        return AppController.getInstance().getSharedPreferences(PREFS_CONTACTID, Context.MODE_PRIVATE)
                .getString(CONTACT_ID, null);
    }

    public static String mGetContactName() {
        return AppController.getInstance().getSharedPreferences(PREFS_CONTACT_NAME, Context.MODE_PRIVATE)
                .getString(CONTACT_NAME, null);
    }

    public static String mGetContactEmail() {
        return AppController.getInstance().getSharedPreferences(PREFS_CONTACT_EMAIL, Context.MODE_PRIVATE)
                .getString(CONTACT_EMAIL, null);
    }

    /**
     * Returns null until mSaveAccessToken has run. A string getter can only tell "never saved"
     * apart from a saved value by this null.
     */
    public static String mGetAccessToken() {
        return AppController.getInstance().getSharedPreferences(PREFS_ACCESS_TOKEN, Context.MODE_PRIVATE)
                .getString(ACCESS_TOKEN, null);
    }

    /**
     * Reads an int with fallback 0, matching the putInt in mSaveCountryId. If a non-int value were
     * stored under this key, the SharedPreferences getInt call would throw ClassCastException.
     */
    public static int mGetCountryId() {
        return AppController.getInstance().getSharedPreferences(PREFS_COUNTRYID, Context.MODE_PRIVATE)
                .getInt(COUNTRY_ID, 0);
    }

    /**
     * Works the same way as mGetCountryId, using the int stored by mSaveLanguageId and falling
     * back to 0.
     */
    public static int mGetLanguageId() {
        return AppController.getInstance().getSharedPreferences(PREFS_LANGUAGEID, Context.MODE_PRIVATE)
                .getInt(LANGUAGE_ID, 0);
    }


    /**
     * Writes to the same file and key that mGetUserId reads. Passing null to putString removes the
     * entry, so the getter returns null again afterwards.
     */
    public static void mSaveUserId(String userId) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_USERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(USER_ID, userId);
        e.commit();
    }


    /**
     * The value goes to the PREFS_GCMVALUE file through the AppController context, the same place
     * mGetGCMValue reads from.
     */
    public static void mSaveGCMValue(Context con, String gcmValue) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_GCMVALUE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(USER_GCMVALUE, gcmValue);
        e.commit();
    }



    /**
     * Commits the text and then returns the argument unchanged, so a caller can save and use the
     * value in one expression.
     */
    public static String mSaveComposeMessage(String compose) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_LONG_MESSAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(LONG_MESSAGE, compose);
        e.commit();
        return compose;
    }

    /**
     * Stores the unit number under the UNIT_NUMBER key; mGetUnitNumber reads it back as a String.
     */
    public static void mSaveUnitNumber(String unitNumber) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_UNIT_NUMBER, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(UNIT_NUMBER, unitNumber);
        e.commit();
    }

    /**
     * Saves the contact id as a String; mGetContactId returns it unchanged.
     */
    public static void mSaveContactId(String contactId) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_CONTACTID, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(CONTACT_ID, contactId);
        e.commit();
    }

    /**
     * Saves the contact name under the CONTACT_NAME key in its own file; mGetContactName reads it
     * back.
     */
    public static void mSaveContactName(String contactName) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_CONTACT_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(CONTACT_NAME, contactName);
        e.commit();
    }


    /**
     * Saves the contact email in its own file; mGetContactEmail reads it back.
     */
    public static void mSaveContactEmail(String contactEmail) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_CONTACT_EMAIL, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(CONTACT_EMAIL, contactEmail);
        e.commit();
    }

    /**
     * Stored as a boolean under the IS_OWNER key in the "IsOwner" file. mIsOwner reads it back and
     * falls back to false.
     */
    public static void mSaveIsOwner(boolean isOwner) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_IS_OWNER, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_OWNER, isOwner);
        e.commit();
    }

    /**
     * mIsSpAvailable reads this flag and returns false until this method has run.
     */
    public static void mSaveIsSpAvailable(boolean isSpAvailable) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_IS_SP_AVAILABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_SP_AVAILABLE, isSpAvailable);
        e.commit();
    }

    /**
     * The three social-login flags share one key string but use separate files, so saving one flag
     * does not change the others.
     */
    public static void mSaveIsShowGoogle(boolean isShowGoogle) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_IS_SHOW_GOOGLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_SHOW_GOOGLE, isShowGoogle);
        e.commit();
    }

    public static void mSaveIsShowTwitter(boolean isShowTwitter) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_IS_SHOW_TWITTER, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_SHOW_TWITTER, isShowTwitter);
        e.commit();
    }

    public static void mSaveIsShowFacebook(boolean isShowFacebook) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_IS_SHOW_FACEBOOK, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_SHOW_FACEBOOK, isShowFacebook);
        e.commit();
    }


    /**
     * Returns false when nothing was saved, so a fresh install reports the flag as off.
     */
    public static boolean mIsSpAvailable() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_SP_AVAILABLE, Context.MODE_PRIVATE)
                .getBoolean(IS_SP_AVAILABLE, false);
    }

    /**
     * Each mIsShow getter reads only its own file, so the three values are independent.
     */
    public static boolean mIsShowGoogle() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_SHOW_GOOGLE, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_GOOGLE, false);
    }

    public static boolean mIsShowTwitter() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_SHOW_TWITTER, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_TWITTER, false);
    }

    public static boolean mIsShowFacebook() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_SHOW_FACEBOOK, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOW_FACEBOOK, false);
    }


    /**
     * Returns false when nothing was saved, so a new session is treated as not being an owner
     * until mSaveIsOwner(true) runs.
     */
    public static boolean mIsOwner() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_OWNER, Context.MODE_PRIVATE)
                .getBoolean(IS_OWNER, false);
    }


    /**
     * Writes the token that mGetAccessToken reads. The value is kept in plain text in this app's
     * private preferences file.
     */
    public static void mSaveAccessToken(String accessToken) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_ACCESS_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(ACCESS_TOKEN, accessToken);
        e.commit();
    }

    /**
     * Uses putInt, so this value must be read back with getInt, as mGetCountryId does.
     */
    public static void mSaveCountryId(int countryId) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_COUNTRYID, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(COUNTRY_ID, countryId);
        e.commit();
    }

    /**
     * Uses putInt to match the getInt in mGetLanguageId.
     */
    public static void mSaveLanguageId(int languageId) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_LANGUAGEID, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(LANGUAGE_ID, languageId);
        e.commit();
    }


    /**
     * The file name and the key are both "IsRememberMe". mIsRememberMe falls back to false when
     * nothing was saved.
     */
    public static void mSaveIsRememberMe(boolean isRememberMe) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
               PREFS_IS_REMEMBER_ME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_REMEMBER_ME, isRememberMe);
        e.commit();
    }

    public static boolean mIsRememberMe() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_REMEMBER_ME, Context.MODE_PRIVATE)
                .getBoolean(IS_REMEMBER_ME, false);
    }


    /**
     * mIsActive reads this back and returns false until it has been saved.
     */
    public static void mSaveIsActive(boolean isActive) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_IS_ACTIVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_ACTIVE, isActive);
        e.commit();
    }

    public static boolean mIsActive() {
        return AppController.getInstance().getSharedPreferences(PREFS_IS_ACTIVE, Context.MODE_PRIVATE)
                .getBoolean(IS_ACTIVE, false);
    }





    /**
     * Writes the given string under USER_INFORMATION in the CONFIG_KEY file, the same place the
     * static getUserInformation reads from.
     */
    public void saveUserInformation(String mMonthData) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                CONFIG_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(USER_INFORMATION, mMonthData);
        e.commit();
    }


    /**
     * Returns null until saveUserInformation has been called on some instance.
     */
    public static String getUserInformation() {
        return AppController.getInstance().getSharedPreferences(CONFIG_KEY, Context.MODE_PRIVATE)
                .getString(USER_INFORMATION, null);
    }



    /**
     * Reads from the CONFIG_KEY file that also holds the user information, and returns null when
     * no calendar id was saved.
     */
    public static String getCalendarId() {
        return AppController.getInstance().getSharedPreferences(CONFIG_KEY, Context.MODE_PRIVATE)
                .getString(CALENDAR_ID, null);
    }

    /**
     * Saves the calendar id as a String; getCalendarId returns it unchanged.
     */
    public static void saveCalendarId(String calendarId) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                CONFIG_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(CALENDAR_ID, calendarId);
        e.commit();
    }

    /**
     * Returns null until saveCalendarName has run.
     */
    public static String getCalendarName() {
        return AppController.getInstance().getSharedPreferences(CONFIG_KEY, Context.MODE_PRIVATE)
                .getString(CALENDAR_NAME, null);
    }

    public static void saveCalendarName(String calendarName) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                CONFIG_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(CALENDAR_NAME, calendarName);
        e.commit();
    }




    /**
     * Returns null until mSaveTimeZone has stored a value.
     */
    public static String mGetTimeZone() {
        return AppController.getInstance().getSharedPreferences(PREFS_TIMEZONE, Context.MODE_PRIVATE)
                .getString(TIMEZONE, null);
    }


    public static void mSaveTimeZone(String timezoneValue) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_TIMEZONE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(TIMEZONE, timezoneValue);
        e.commit();
    }




    /**
     * Reads from the PREFS_TIMEZONE file, so clearing that file would also remove all four color
     * codes along with the time zone.
     */
    public static String mGetAppointmentColorCode() {
        return AppController.getInstance().getSharedPreferences(PREFS_TIMEZONE, Context.MODE_PRIVATE)
                .getString(APPOINTMENT_COLOECODE, null);
    }

    /**
     * The color code is stored as the given String, with no format check.
     */
    public static void mSaveAppointmentColorCode(String AppointmentColorValue) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_TIMEZONE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(APPOINTMENT_COLOECODE, AppointmentColorValue);
        e.commit();
    }
    /**
     * Same file as the time zone and the other color codes, with its own key; returns null when
     * unset.
     */
    public static String mGetCallColorCode() {
        return AppController.getInstance().getSharedPreferences(PREFS_TIMEZONE, Context.MODE_PRIVATE)
                .getString(CALL_COLOECODE, null);
    }

    public static void mSaveCallColorCode(String CallColorValue) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_TIMEZONE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(CALL_COLOECODE, CallColorValue);
        e.commit();
    }
    /**
     * Returns null until mSavePartyColorCode has stored a value.
     */
    public static String mGetPartyColorCode() {
        return AppController.getInstance().getSharedPreferences(PREFS_TIMEZONE, Context.MODE_PRIVATE)
                .getString(PARTY_COLOECODE, null);
    }

    public static void mSavePartyColorCode(String PartyColorValue) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_TIMEZONE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(PARTY_COLOECODE, PartyColorValue);
        e.commit();
    }
    /**
     * Returns null until mSaveTaskColorCode has stored a value.
     */
    public static String mGetTaskColorCode() {
        return AppController.getInstance().getSharedPreferences(PREFS_TIMEZONE, Context.MODE_PRIVATE)
                .getString(Task_COLOECODE, null);
    }

    public static void mSaveTaskColorCode(String TaskColorValue) {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREFS_TIMEZONE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(Task_COLOECODE, TaskColorValue);
        e.commit();
    }




    /**
     * Writes the flag that mGetIsCkEditorViewFirstOpen reads, in its own file.
     */
    public static void mSaveCkEditorViewFirstOpen(boolean isComeFirst){

        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREF_IS_CK_EDITOR_FIRST_OPEN_VIEW, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_CK_EDITOR_FIRST_OPEN_VIEW, isComeFirst);
        e.commit();

    }

    /**
     * Falls back to true, so the first call returns true. After mSaveCkEditorViewFirstOpen(false)
     * it returns false.
     */
    public static boolean mGetIsCkEditorViewFirstOpen(){

        return AppController.getInstance().getSharedPreferences(PREF_IS_CK_EDITOR_FIRST_OPEN_VIEW, Context.MODE_PRIVATE)
                .getBoolean(IS_CK_EDITOR_FIRST_OPEN_VIEW, true);

    }


    public static void mSaveCkEditorEditFirstOpen(boolean isComeFirst){

        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREF_IS_CK_EDITOR_FIRST_OPEN_EDIT, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_CK_EDITOR_FIRST_OPEN_EDIT, isComeFirst);
        e.commit();

    }

    /**
     * Works the same way as the view flag but in a separate file, so the view and edit flags
     * change independently. Both start as true.
     */
    public static boolean mGetIsCkEditorEditFirstOpen(){

        return AppController.getInstance().getSharedPreferences(PREF_IS_CK_EDITOR_FIRST_OPEN_EDIT, Context.MODE_PRIVATE)
                .getBoolean(IS_CK_EDITOR_FIRST_OPEN_EDIT, true);

    }



    /**
     * The Boolean parameter is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static void msaveIsAppOpen(Boolean isComeFirst){


        SharedPreferences preferences = AppController.getInstance().getSharedPreferences(
                PREF_IS_APP_OPEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(IS_APP_OPEN, isComeFirst);
        e.commit();

    }


    /**
     * Falls back to false, unlike the two editor flags, which fall back to true.
     */
    public static boolean mgetIsAppOpen(){

        return AppController.getInstance().getSharedPreferences(PREF_IS_APP_OPEN, Context.MODE_PRIVATE)
                .getBoolean(IS_APP_OPEN, false);

    }







}
