/*
 * Runs the app's start screen. It checks connectivity and the phone-state permission, saves device
 * details, then chains server calls in which each result listener starts the next step: IP address
 * lookup, a clock check against the server time, a latest-version check that can force an update
 * and, for a signed-in active user, a profile fetch saved to preferences. The chain ends by
 * opening the dashboard or the main screen and finishing itself. A launch whose extras carry a
 * chat-message key skips the server calls. One progress indicator is shown and hidden across all
 * these steps.
 */
package com.pelvonix.myunitbuzz.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.crash.FirebaseCrash;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.MobDeviceModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.repository.UserDetailsRepository;
import com.pelvonix.myunitbuzz.utils.AndroidDeviceInfo;
import com.pelvonix.myunitbuzz.utils.Internet.ConnectionDetector;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.CheckLatestVersion;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetIpAddress;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetSocialMediaTokens;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    AndroidDeviceInfo androidDeviceInfo;
    /**
     * The installed version name, and the server version string after its quotes and dots are
     * stripped.
     */
    String mApplicationVersion, serviceVer;
    AlertDialog.Builder alert;
    /**
     * Digit-joined integer forms of the two version names; the update decision itself is made by
     * compareVersions.
     */
    int appVersion, ServiceVersion;
    /**
     * Connectivity as measured once in onCreate. It is static, so any other code reading it sees
     * the value from the latest splash start.
     */
    public static boolean isInternetPresent = false;
    /**
     * Epoch milliseconds of the most recent touch, or 0 until the first touch; onResume uses it to
     * detect long idleness.
     */
    public long lastActivity;
    ImageView splash_logo;
    ConnectionDetector cd;
    MaterialProgress materialProgress;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the phone-state permission
     * answer.
     */
    private final int READ_PHONE_STATE_PERMISSIONS = 358;

    Context mContext = SplashScreenActivity.this;

    /**
     * Set in onCreate when the launch extras hold a chat-message key. appPermissionGranted then
     * bypasses the server calls.
     */
    boolean isFromFirebaseNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        materialProgress = new MaterialProgress(mContext);
        // The progress stays up until a later step hides it. Only the offline branch below hides
        // it at once.
        materialProgress.showProgress();

        UtilsClass.isTablet(getBaseContext());
        cd = new ConnectionDetector(SplashScreenActivity.this);
        this.splash_logo = findViewById(R.id.splash_logo);

        isInternetPresent = cd.isConnectingToInternet();
        // Copied into UtilsClass so that appPermissionGranted and the IP listener read the same
        // flag later.
        UtilsClass.isInternetPresent = isInternetPresent;

        if (!isInternetPresent) {
            if (materialProgress != null) {
                materialProgress.hideProgress();
            }
        }

        // Any extra named messageTo or messageFrom marks a launch from a chat notification. Other
        // keys are ignored, and no extras leaves the flag false.
        if (this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "messageTo":
                    case "messageFrom":
                        isFromFirebaseNotification = true;
                        break;
                }
            }
        }

        // Every later step starts from here, either directly or through the permission callback.
        checkAppPermission();
    }

    // Checking Application Permission
    private void checkAppPermission() {
        // Before API 23, permissions are granted at install time, so the flow goes straight on.
        // From API 23, a missing grant triggers a request whose answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERMISSIONS);
            } else {
                appPermissionGranted();
            }
        } else {
            appPermissionGranted();
        }
    }

    private void appPermissionGranted() {
        // The work is posted to the current thread's looper. It therefore runs after onCreate or
        // the permission callback has returned.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                /*Saving Android Device Details*/
                androidDeviceDetails();
                // A notification launch goes to the dashboard with a chat page extra. It skips the
                // IP, clock and version checks, and it saves device details before leaving.
                if (isFromFirebaseNotification) {
                    Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                    intent.putExtra("NAVIGATE_PAGE", "CHAT_NOTIFICATION");
                    startActivity(intent);
                    finish();
                } else {
                    /*Splash Webservice*/
                    if (UtilsClass.isInternetPresent) {
                        getIpAddress();
                    } else {
                        // When offline, the screen stays on the splash with no further step and no
                        // message.
                        materialProgress.hideProgress();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_PHONE_STATE_PERMISSIONS:
                // An empty result array, which arrives when the request is interrupted, counts as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    appPermissionGranted();
                } else {
                    appPermissionDenied();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Explains why the permission is needed. Agree runs checkAppPermission again, so the request
     * repeats; Exit finishes the activity.
     */
    private void appPermissionDenied() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SplashScreenActivity.this, R.style.AppCompatAlertDialogStyle);
        TextView title = new TextView(SplashScreenActivity.this);
        title.setText(R.string.app_name);
        title.setTextColor(ContextCompat.getColor(SplashScreenActivity.this, R.color.PrimaryColor));
        title.setTextSize(20);
        title.setPadding(20, 10, 10, 0);
        builder.setCustomTitle(title);
        builder.setMessage(R.string.neededBasicInformation);
        // Only its buttons close it: the start's progress stays up behind it.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.agreeText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                checkAppPermission();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.exitText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

        // The boolean from getDeviceType is used as the tablet flag. Tablets get a fixed window
        // width of 550 pixels, while phones wrap to the content.
        boolean isTablet = AndroidDeviceInfo.getDeviceType(SplashScreenActivity.this);
        if (!isTablet) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = 550;
        }

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
        // The dialog's buttons exist only once it is shown, so their colours are set in the show
        // listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) dialogInterface;
                Button negButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE);
                Button posButton = dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE);

                negButton.setTextColor(ContextCompat.getColor(SplashScreenActivity.this, R.color.primaryNegativeColor));
                posButton.setTextColor(ContextCompat.getColor(SplashScreenActivity.this, R.color.PrimaryColor));
            }
        });

        alertDialog.show();
    }

    /**
     * First server step. Its result reaches onGetIpAddress, which carries both the IP text and the
     * server's date-time.
     */
    private void getIpAddress() {
        materialProgress.showProgress();
        GetIpAddress getIpAddress = new GetIpAddress();
        getIpAddress.getIpAddress(SplashScreenActivity.this);
        getIpAddress.setOnResultListener(onGetIpAddress);
    }

    GetIpAddress.OnGetIpAddress onGetIpAddress = new GetIpAddress.OnGetIpAddress() {
        @Override
        public void onResultSuccess(String response, String ServerDateTime) {
            materialProgress.hideProgress();
            if (UtilsClass.isInternetPresent) {
                if (response != null) {
                    AndroidDeviceInfo.saveIpAddress(SplashScreenActivity.this, response);
                    // The device clock must agree with the server's date-time before anything else
                    // runs. A clock that is off, or a date that cannot be parsed, leads to
                    // InaccurateDateActivity.
                    if (currentTime(ServerDateTime)) {
                        /*Check Latest Version*/
                        getLatestVersion();
                    } else {
                        startActivity(new Intent(SplashScreenActivity.this, InaccurateDateActivity.class));
                        finish();
                    }
                } else {
                    // A null address stops the chain with a generic error, and the user stays on
                    // the splash.
                    materialProgress.hideProgress();
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            } else {
                if (materialProgress != null)
                    materialProgress.hideProgress();
            }
        }

        @Override
        public void onResultFail(int code, String message, String type, String response) {
            materialProgress.hideProgress();
            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
        }
    };

    /**
     * Second server step. Its string result, possibly quoted, goes to validateForceUpdate.
     */
    private void getLatestVersion() {
        materialProgress.showProgress();
        CheckLatestVersion checkLatestVersion = new CheckLatestVersion();
        checkLatestVersion.checkLatestVersion(mContext);
        checkLatestVersion.setOnResultListener(onCheckLatestVersion);
    }

    CheckLatestVersion.OnCheckLatestVersion onCheckLatestVersion = new CheckLatestVersion.OnCheckLatestVersion() {
        @Override
        public void onResultSuccess(String response) {
            // The progress stays up on this path. LatestVersion hides it unless a forced update is
            // shown.
            if (response != null) {
                validateForceUpdate(response);
            } else {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int code, String message, String type, String response) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, code, message, type, response);
        }
    };

    // True when the device clock is within five minutes of the server time
    private boolean currentTime(String serverDate) {
        // A one-element array holds the result, so the flag keeps false whenever parsing throws.
        final boolean[] isLoad = {false};
        try {
            // The pattern reads server dates of the form "Tue, 14 Feb 2023 10:00:00 GMT" in
            // English in UTC. Any other form throws ParseException, and the method returns false.
            final SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Formatting the device time and parsing it back drops its milliseconds, so both sides
            // are compared at whole-second precision.
            Date currentTime = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));

            // The window is 300000 ms each side of the server time. For a server time of 10:00:00,
            // it is 09:55:00 to 10:05:00 with both ends excluded: a device at 10:04:59 passes and
            // one at 10:05:00 fails.
            long after = sdf.parse(serverDate).getTime() + (1000 * 60 * 5);
            Date afterTime = sdf.parse(sdf.format(after));
            long before = sdf.parse(serverDate).getTime() - (1000 * 60 * 5);
            Date beforeTime = sdf.parse(sdf.format(before));
            if (currentTime.after(beforeTime) && currentTime.before(afterTime)) {
                isLoad[0] = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLoad[0];
    }

    private void validateForceUpdate(String versionName) {
        // An unusable version string shows a "try again later" alert whose OK only closes it. The
        // user then stays on the splash with the progress hidden.
        if (UtilsClass.isValidString(versionName)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                mApplicationVersion = packageInfo.versionName;
                // Version names are parsed as plain integers once dots and quotes are removed,
                // e.g. "2.1.0" becomes 210. A non-numeric name throws, is only logged, and the
                // flow stops here.
                mApplicationVersion = mApplicationVersion.replace(".", "");
                mApplicationVersion = mApplicationVersion.replace("\"", "");
                appVersion = Integer.parseInt(mApplicationVersion);
                /*Check Latest Version*/
                LatestVersion(versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            materialProgress.hideProgress();
            alert = new AlertDialog.Builder(SplashScreenActivity.this);
            alert.create();
            alert.setMessage(R.string.please_try_again_later);
            alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Strips quotes and dots into ServiceVersion, then decides with compareVersions on the
     * quote-free names. Any exception, including a non-numeric part, goes to FirebaseCrash, and
     * the flow goes no further.
     */
    private void LatestVersion(String version) {
        try {
            if (UtilsClass.isValidString(version)) {
                serviceVer = version.replace("\"", "");
                serviceVer = serviceVer.replace(".", "");
                ServiceVersion = Integer.parseInt(serviceVer);
                // Only a strictly higher server version, compared part by part, opens the forced
                // update dialog. An equal or lower version continues to sign-in handling.
                if (compareVersions(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace("\"", ""), version.replace("\"", "")) < 0) {
                    ForceUpdateDialog updateDialog = new ForceUpdateDialog(mContext);
                    updateDialog.forceUpdate();
                } else {
                    materialProgress.hideProgress();
                    // String.valueOf followed by a case-insensitive "true" accepts a boolean or
                    // text value. A null becomes "null" and counts as false.
                    if (String.valueOf(SharedPreferenceValues.getUpdatedSignInStatus()).equalsIgnoreCase("true") && String.valueOf(SharedPreferenceValues.mIsActive()).equalsIgnoreCase("true")) {
                        // A signed-in active user first refreshes the profile, which then
                        // navigates. Anyone else navigates at once.
                        getSocialMediaTokens();
                    } else {
                        pageNavigation();
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    /**
     * Compares dot-separated numeric parts left to right and returns -1, 0 or 1. A missing part
     * counts as 0, so "1.2" equals "1.2.0", and leading zeros are ignored, so "1.02" equals "1.2".
     * For "2.9" against "2.10", 2 equals 2 and then 9 is less than 10, giving -1. An empty or
     * non-numeric part throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Builds a sign-in request from device details and the stored user and contact ids. Its answer
     * arrives in onGetSocialMediaTokens.
     */
    private void getSocialMediaTokens() {
        try {
            materialProgress.showProgress();
            MobDeviceModel mobDeviceModel = new MobDeviceModel();
            mobDeviceModel.setDOS("Android");
            mobDeviceModel.setUQId(AndroidDeviceInfo.getDeviceImeiNo(mContext));
            mobDeviceModel.setMOD(AndroidDeviceInfo.getDeviceModel(mContext));
            mobDeviceModel.setVer(AndroidDeviceInfo.getDeviceOsVersion(mContext));
            mobDeviceModel.setGCMUQId(SharedPreferenceValues.mGetGCMValue());
            // The model is used for both the model and the device-name fields.
            mobDeviceModel.setDN(AndroidDeviceInfo.getDeviceModel(mContext));
            SignInModel signInModel = new SignInModel();
            signInModel.setMobDevice(mobDeviceModel);
            signInModel.setUserId(Utils.validateString(SharedPreferenceValues.mGetUserId()));
            signInModel.setContactId(Utils.validateString(SharedPreferenceValues.mGetContactId()));

            GetSocialMediaTokens getSocialMediaTokens = new GetSocialMediaTokens();
            getSocialMediaTokens.getSocialMediaTokens(mContext, signInModel);
            getSocialMediaTokens.setOnResultListener(onGetSocialMediaTokens);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GetSocialMediaTokens.OnGetSocialMediaTokens onGetSocialMediaTokens = new GetSocialMediaTokens.OnGetSocialMediaTokens() {
        @Override
        public void onResultSuccess(String response) {
            materialProgress.hideProgress();
            if (response != null) {
                Logs.d("Social Media Token Response ::: ", "********* received");

                JSONObject rootObject = null;
                try {
                    rootObject = new JSONObject(response);
                    // A missing key (JSONException) or an id that is not a number stops the
                    // preference writes partway; the catch shows the error, as a failed request
                    // does, and pageNavigation is not reached.
                    SharedPreferenceValues.mSaveIsOwner(Boolean.parseBoolean(rootObject.getJSONObject("MyUnitBuzzContacts").getString("IsOwner")));
                    SharedPreferenceValues.mSaveCountryId(Integer.parseInt(Utils.validateString(rootObject.getJSONObject("MyUnitBuzzUserSetting").getString("CountryId"))));
                    SharedPreferenceValues.mSaveLanguageId(Integer.parseInt(Utils.validateString(rootObject.getJSONObject("MyUnitBuzzUserSetting").getString("LanguageId"))));
                    SharedPreferenceValues.mSaveIsSpAvailable(rootObject.getBoolean("IsSpAvailable"));

                    // Each social network uses the same three-way rule. If its value is JSON, the
                    // flag is true only when every listed credential is a valid string. If the
                    // value is not JSON, any valid string makes the flag true. Otherwise the flag
                    // is false.
                    if (rootObject.has("GoogleSettings") && Utils.isJSONValid(rootObject.getString("GoogleSettings"))) {
                        if (Utils.isValidString(rootObject.getJSONObject("GoogleSettings").getString("GoogleUsername")) &&
                                Utils.isValidString(rootObject.getJSONObject("GoogleSettings").getString("GoogleToken")) &&
                                Utils.isValidString(rootObject.getJSONObject("GoogleSettings").getString("GoogleTokenSecret")) &&
                                Utils.isValidString(rootObject.getJSONObject("GoogleSettings").getString("GoogleUserId"))) {
                            SharedPreferenceValues.mSaveIsShowGoogle(true);
                        } else {
                            SharedPreferenceValues.mSaveIsShowGoogle(false);
                        }
                    } else if (UtilsClass.isValidString(rootObject.optString("GoogleSettings"))) {
                        SharedPreferenceValues.mSaveIsShowGoogle(true);
                    } else {
                        SharedPreferenceValues.mSaveIsShowGoogle(false);
                    }

                    if (rootObject.has("FacebookSettings") && Utils.isJSONValid(rootObject.getString("FacebookSettings"))) {
                        if (Utils.isValidString(rootObject.getJSONObject("FacebookSettings").getString("FacebookUsername"))
                                && Utils.isValidString(rootObject.getJSONObject("FacebookSettings").getString("FacebookAccessToken"))) {
                            SharedPreferenceValues.mSaveIsShowFacebook(true);
                        } else {
                            SharedPreferenceValues.mSaveIsShowFacebook(false);
                        }
                    } else if (UtilsClass.isValidString(rootObject.optString("FacebookSettings"))) {
                        SharedPreferenceValues.mSaveIsShowFacebook(true);
                    } else {
                        SharedPreferenceValues.mSaveIsShowFacebook(false);
                    }

                    if (rootObject.has("TwitterSettings") && Utils.isJSONValid(rootObject.getString("TwitterSettings"))) {
                        if (Utils.isValidString(rootObject.getJSONObject("TwitterSettings").getString("TwitterUsername")) &&
                                Utils.isValidString(rootObject.getJSONObject("TwitterSettings").getString("TwitterToken")) &&
                                Utils.isValidString(rootObject.getJSONObject("TwitterSettings").getString("TwitterTokenSecret"))) {
                            SharedPreferenceValues.mSaveIsShowTwitter(true);
                        } else {
                            SharedPreferenceValues.mSaveIsShowTwitter(false);
                        }
                    } else if (UtilsClass.isValidString(rootObject.optString("TwitterSettings"))) {
                        SharedPreferenceValues.mSaveIsShowTwitter(true);
                    } else {
                        SharedPreferenceValues.mSaveIsShowTwitter(false);
                    }

                    // Saving TimeZone
                    SharedPreferenceValues.mSaveTimeZone(Utils.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("TimeZone")));

                    // Saving Personal Details
                    SharedPreferenceValues.mSaveUserId(UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("UserId")));
                    SharedPreferenceValues.mSaveContactId(UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("ContactId")));
                    SharedPreferenceValues.mSaveContactEmail(UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("EmailAddress")));

                    // The name is "First Last" when both are valid, and the single valid one
                    // otherwise. When neither is valid, the stored name is left unchanged.
                    if (rootObject.getJSONObject("MyUnitBuzzContacts") != null) {
                        if (UtilsClass.isValidString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("LastName"))) {
                            if (UtilsClass.isValidString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName"))) {
                                SharedPreferenceValues.mSaveContactName((UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName"))) + " " + (UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("LastName"))));
                            } else {
                                SharedPreferenceValues.mSaveContactName(UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("LastName")));
                            }
                        } else {
                            if (UtilsClass.isValidString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName"))) {
                                SharedPreferenceValues.mSaveContactName(UtilsClass.validateString(rootObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName")));
                            }
                        }
                    }

                    /*Change Locale - Language*/
                    AppController.changeLocale(SharedPreferenceValues.mGetLanguageId(), SharedPreferenceValues.mGetCountryId());

                    // The profile is stored before pageNavigation, which reads the active user
                    // back from this repository.
                    UserDetailsRepository.updateLoggedInUserDetail(mContext, rootObject);

                    /*Page Navigation*/
                    pageNavigation();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }


            } else {
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int code, String message, String type, String response) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, code, message, type, response);
        }
    };

    /**
     * Opens the dashboard only when a stored user detail exists and is active, the preference says
     * active, and either the updated sign-in status or remember-me is true. Anything else opens
     * the main screen. Both targets get IsFromSplashScreen, and finish keeps the splash off the
     * back stack.
     */
    private void pageNavigation() {
        mub_LoginDetails mub_loginDetails = UserDetailsRepository.getActiveUserDetail(mContext);
        if (mub_loginDetails != null && mub_loginDetails.isActive() && SharedPreferenceValues.mIsActive() && (String.valueOf(SharedPreferenceValues.getUpdatedSignInStatus()).equalsIgnoreCase("true") || String.valueOf(SharedPreferenceValues.mIsRememberMe()).equalsIgnoreCase("true"))) {
            startActivity(new Intent(SplashScreenActivity.this, DashboardActivity.class).putExtra("IsFromSplashScreen", true));
            finish();
        } else {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class).putExtra("IsFromSplashScreen", true));
            finish();
        }
    }


    /**
     * Runs only after the phone-state permission is granted, or before API 23. The identifier from
     * getImeiNumber is stored under both ImeiNo and UniqueId, and everything is saved in a single
     * call at the end.
     */
    public void androidDeviceDetails() {
        androidDeviceInfo = new AndroidDeviceInfo(this);
        androidDeviceInfo.addDeviceInfo("AndroidDeviceName", "ANDROID");
        androidDeviceInfo.addDeviceInfo("AndroidDeviceModel", Build.MODEL);
        androidDeviceInfo.addDeviceInfo("AndroidDeviceOsVersion", Build.VERSION.RELEASE);
        androidDeviceInfo.addDeviceInfo("AndroidDeviceSdkVersion", String.valueOf(Build.VERSION.SDK_INT));
        androidDeviceInfo.addDeviceInfo("AndroidDeviceManufacturer", Build.MANUFACTURER);
        androidDeviceInfo.addDeviceInfo("ImeiNo", UtilsClass.getImeiNumber(SplashScreenActivity.this));
        androidDeviceInfo.addDeviceInfo("UniqueId", UtilsClass.getImeiNumber(SplashScreenActivity.this));

        androidDeviceInfo.saveAndroidDeviceInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the screen refreshes the idle timestamp before normal dispatch continues.
        lastActivity = (new Date()).getTime();
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onResume() {
        super.onResume();
        long now = (new Date()).getTime();

        Logs.i("now", "now" + now);
        Logs.i("lastActivity", "lastActivity" + lastActivity);
        Logs.i("Minus", "Minus" + (now - lastActivity));
        // Restart the splash screen after a long period of inactivity
        if (lastActivity > 0 && (now - lastActivity) > AppController.INACTIVE_PAGE_RELOAD_TIME) {
            final Context context = this;
            final Intent intent = new Intent(context, SplashScreenActivity.class);
            // Zero transitions on both sides of finish, together with the no-animation flag, make
            // the restart show no animation.
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }
}
