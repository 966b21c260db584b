/*
 * Shows the sign-in screen, checks the email, unit number and password fields, and sends them with
 * a description of the device to the SignIn web service. onCreateView binds the views and prefills
 * remembered details, then wires the click handlers, then builds the device model, in that order.
 * The sign-in button runs validateLoginDetails and then userLogin, which shows a progress dialog
 * and hands a SignInModel to SignIn. The onSignIn callback hides that dialog again. A response
 * with status 5 saves the session values to SharedPreferenceValues and opens DashboardActivity,
 * and status 6 maps a fail code to an error dialog.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.AppController;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.request_access.RequestAccessActivity;
import com.pelvonix.myunitbuzz.core.MobDeviceModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.repository.UserDetailsRepository;
import com.pelvonix.myunitbuzz.utils.AndroidDeviceInfo;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyCheckBox;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

// Class sing in fragment in this class main view of sing in buzz fragment display
public class SignInFragment extends Fragment {

    /**
     * Used for every view, dialog, intent and device-info call here. It is null until it is set by
     * the one-argument constructor or by initialization, which falls back to the host activity.
     */
    Context mContext;
    private View viewToLoad;
    private MaterialEditText et_EmailAddress, et_Password, et_UnitNumber;
    private LinearLayout requestAccessLayout, createAccountLayout;
    private AnyTextView forgotPassword;
    private AnyCheckBox rememberMeCheckbox;
    private Button signInButton;
    MaterialProgress materialProgress;
    /**
     * Remembered login details loaded in initialization. A null result, or one without an email,
     * leaves the input fields blank.
     */
    private mub_LoginDetails mub_loginDetails;
    /**
     * Device description built once per view creation by setMobileDeviceDetails and attached to
     * each sign-in request.
     */
    private MobDeviceModel mobDeviceModel;

    public SignInFragment() {
        // Required empty public constructor
    }

    /**
     * mContext is assigned here, or from the host activity when the system recreates the fragment
     * through the empty constructor, and views, dialogs, intents and the final finish() all use
     * it. When this constructor is used, it must be given an Activity.
     */
    @SuppressLint("ValidFragment")
    public SignInFragment(Context context) {
        mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        viewToLoad = inflater.inflate(R.layout.login_activity, container, false);
        // initialization must run first: it sets the mContext fallback and looks up the views that
        // setOnClickListeners uses, and setMobileDeviceDetails needs that same mContext.
        initialization();
        setOnClickListeners();
        setMobileDeviceDetails();
        return viewToLoad;
    }

    /**
     * Reads the stored user-information JSON and parses it with Gson into mub_loginDetails,
     * replacing the empty instance created just before. A null stored string makes Gson return
     * null.
     */
    private void getUserDetails() {
        mub_loginDetails = new mub_LoginDetails();
        Gson gson = new Gson();
        String loginUserDetails = SharedPreferenceValues.getUserInformation();
        mub_loginDetails = gson.fromJson(loginUserDetails, mub_LoginDetails.class);
    }

    /**
     * Fills the device model from AndroidDeviceInfo and the stored GCM value. The OS is the
     * literal "Android", and the device model name is sent both as MOD and as DN.
     */
    private void setMobileDeviceDetails() {

        mobDeviceModel = new MobDeviceModel();
        mobDeviceModel.setDOS("Android");
        mobDeviceModel.setUQId(AndroidDeviceInfo.getDeviceImeiNo(mContext));
        mobDeviceModel.setMOD(AndroidDeviceInfo.getDeviceModel(mContext));
        mobDeviceModel.setVer(AndroidDeviceInfo.getDeviceOsVersion(mContext));
        mobDeviceModel.setGCMUQId(SharedPreferenceValues.mGetGCMValue());
        mobDeviceModel.setDN(AndroidDeviceInfo.getDeviceModel(mContext));
    }

    private void setOnClickListeners() {
        createAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the introduction flow inside the same activity by replacing whatever is in
                // mainActivityBaseContainer. getActivity() must be non-null here, which holds
                // while the fragment is attached.
                Fragment introductionFragment = new IntroductionFragment(mContext);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The first pair of animations plays for this transaction and the second pair
                // plays for the reverse when the back stack pops it.
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // addToBackStack(null) lets Back return to this sign-in screen instead of leaving
                // the activity.
                fragmentTransaction.replace(R.id.mainActivityBaseContainer, introductionFragment).addToBackStack(null).commit();
            }
        });
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first, so every empty or invalid field gets its error shown. The
                // request is sent only when Utils.continuousClickCheck() also returns true.
                if (validateLoginDetails())
                    if (Utils.continuousClickCheck())
                        userLogin();
            }
        });
        // Both this link and forgot password start a new activity without finishing the host, so
        // Back returns to this screen.
        requestAccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, RequestAccessActivity.class));
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ForgotPasswordActivity.class));
            }
        });
        // The checkbox state is read back when a successful sign-in response arrives and is stored
        // as the remember-me flag.
        rememberMeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rememberMeCheckbox.isChecked()) {
                    rememberMeCheckbox.setChecked(true);
                } else {
                    rememberMeCheckbox.setChecked(false);
                }
            }
        });

    }

    /**
     * Response handler for userLogin. Both paths call hideProgress first, so the dialog shown in
     * userLogin is dismissed whatever the outcome.
     */
    SignIn.OnSignIn onSignIn = new SignIn.OnSignIn() {
        @Override
        public void onResultSuccess(String result) {
            materialProgress.hideProgress();
            // A null result skips parsing and only shows the generic error snackbar.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status 5 is the only path that stores the session and opens the dashboard.
                    // Sign-in status is written first. A JSONException from any later missing key
                    // resets it, shows an error, and leaves the other earlier values saved and the
                    // user still on this screen.
                    if (jsonObject.has("RequestAccessStatus") && jsonObject.getInt("RequestAccessStatus") == 5) {
                        SharedPreferenceValues.updateSignInStatus(true);
                        // UserId, ContactId, IsOwner, TimeZone and EmailAddress all come from the
                        // MyUnitBuzzContacts object. getJSONObject and getString throw
                        // JSONException when a key is absent, so each of these keys must be
                        // present for the session to be stored.
                        SharedPreferenceValues.mSaveUserId(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("UserId")));
                        SharedPreferenceValues.mSaveUnitNumber(UtilsClass.validateString(jsonObject.getString("UnitNumber")));
                        SharedPreferenceValues.mSaveIsSpAvailable(jsonObject.getBoolean("IsSpAvailable"));
                        // A social flag is true when its settings string passes Utils.isJSONValid
                        // and every listed credential string passes Utils.isValidString. Otherwise
                        // the raw optString text decides it. For example, a GoogleSettings object
                        // whose GoogleToken fails isValidString stores false, while a missing key
                        // gives optString's empty string to UtilsClass.isValidString.
                        if (jsonObject.has("GoogleSettings") && Utils.isJSONValid(jsonObject.getString("GoogleSettings"))) {
                            if (Utils.isValidString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleUsername")) && Utils.isValidString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleToken")) &&
                                    Utils.isValidString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleTokenSecret")) && Utils.isValidString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleUserId"))) {
                                SharedPreferenceValues.mSaveIsShowGoogle(true);
                            } else {
                                SharedPreferenceValues.mSaveIsShowGoogle(false);
                            }
                        } else {
                            if (UtilsClass.isValidString(jsonObject.optString("GoogleSettings"))) {
                                SharedPreferenceValues.mSaveIsShowGoogle(true);
                            } else {
                                SharedPreferenceValues.mSaveIsShowGoogle(false);
                            }
                        }
                        // Same rule as for Google, checking only the Facebook username and access
                        // token.
                        if (jsonObject.has("FacebookSettings") && Utils.isJSONValid(jsonObject.getString("FacebookSettings"))) {
                            if (Utils.isValidString(jsonObject.getJSONObject("FacebookSettings").getString("FacebookUsername")) && Utils.isValidString(jsonObject.getJSONObject("FacebookSettings").getString("FacebookAccessToken"))) {
                                SharedPreferenceValues.mSaveIsShowFacebook(true);
                            } else {
                                SharedPreferenceValues.mSaveIsShowFacebook(false);
                            }
                        } else {
                            if (UtilsClass.isValidString(jsonObject.optString("FacebookSettings"))) {
                                SharedPreferenceValues.mSaveIsShowFacebook(true);
                            } else {
                                SharedPreferenceValues.mSaveIsShowFacebook(false);
                            }
                        }
                        // Same rule again, checking the Twitter username, token and token secret.
                        if (jsonObject.has("TwitterSettings") && Utils.isJSONValid(jsonObject.getString("TwitterSettings"))) {
                            if (Utils.isValidString(jsonObject.getJSONObject("TwitterSettings").getString("TwitterUsername")) && Utils.isValidString(jsonObject.getJSONObject("TwitterSettings").getString("TwitterToken")) &&
                                    Utils.isValidString(jsonObject.getJSONObject("TwitterSettings").getString("TwitterTokenSecret"))) {
                                SharedPreferenceValues.mSaveIsShowTwitter(true);
                            } else {
                                SharedPreferenceValues.mSaveIsShowTwitter(false);
                            }
                        } else {
                            if (UtilsClass.isValidString(jsonObject.optString("TwitterSettings"))) {
                                SharedPreferenceValues.mSaveIsShowTwitter(true);
                            } else {
                                SharedPreferenceValues.mSaveIsShowTwitter(false);
                            }
                        }
                        SharedPreferenceValues.mSaveContactId(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("ContactId")));
                        SharedPreferenceValues.mSaveAccessToken(UtilsClass.validateString(jsonObject.getJSONObject("UserAccess").getString("AccessToken")));
                        // Remember-me is taken from the checkbox as it is when the response
                        // arrives, not when the button was pressed.
                        SharedPreferenceValues.mSaveIsRememberMe(rememberMeCheckbox.isChecked());
                        // IsOwner is read as text and parsed, so only "true" in any letter case
                        // gives true. Any other text, including an empty string, gives false.
                        SharedPreferenceValues.mSaveIsOwner(Boolean.parseBoolean(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("IsOwner")));
                        SharedPreferenceValues.mSaveTimeZone(Utils.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("TimeZone")));
                        // Integer.parseInt throws NumberFormatException on empty or non-numeric
                        // text. The catch below handles it together with JSONException.
                        SharedPreferenceValues.mSaveCountryId(Integer.parseInt(Utils.validateString(jsonObject.getJSONObject("MyUnitBuzzUserSetting").getString("CountryId"))));
                        SharedPreferenceValues.mSaveLanguageId(Integer.parseInt(Utils.validateString(jsonObject.getJSONObject("MyUnitBuzzUserSetting").getString("LanguageId"))));
                        // UnitNumber Save

                        Gson gson = new Gson();
                        String loginDetailsJson = "";
                        mub_LoginDetails mub_loginDetails = new mub_LoginDetails();
                        // The stored login details take the unit number from the response rather
                        // than from the input field.
                        mub_loginDetails.setUnitNumber(UtilsClass.validateString(jsonObject.getString("UnitNumber")));

                        // Email Address value
                        if (jsonObject.getJSONObject("MyUnitBuzzContacts") != null) {
                            mub_loginDetails.setEmailAddress(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("EmailAddress")));
                            SharedPreferenceValues.mSaveContactEmail(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("EmailAddress")));
                        } // Email Address Value

                        //First and last name value
                        if (jsonObject.getJSONObject("MyUnitBuzzContacts") != null) {
                            // Builds the display name from whichever parts pass isValidString. For
                            // example, FirstName "Ann" and LastName "Lee" give "Ann Lee", and a
                            // LastName of "Lee" alone gives "Lee". When neither part passes, no
                            // name is saved and any earlier value stays.
                            if (UtilsClass.isValidString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("LastName"))) {
                                if (UtilsClass.isValidString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName"))) {
                                    SharedPreferenceValues.mSaveContactName(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName"))
                                            + " " + UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("LastName")));
                                } else {
                                    SharedPreferenceValues.mSaveContactName(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("LastName")));
                                }
                            } else {
                                if (UtilsClass.isValidString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName"))) {
                                    SharedPreferenceValues.mSaveContactName(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName")));
                                }
                            }
                            // Serialized after the unit number and email are set, so the stored
                            // JSON carries both values from the response.
                            loginDetailsJson = gson.toJson(mub_loginDetails);
                        } // First and last name value

                        // saveUserInformation is an instance method, so an instance is created
                        // just for this call.
                        SharedPreferenceValues sharedPreferenceValues = new SharedPreferenceValues();
                        sharedPreferenceValues.saveUserInformation(loginDetailsJson);
                        // Must follow the language and country saves above, because it reads those
                        // two values back from the preferences.
                        AppController.changeLocale(SharedPreferenceValues.mGetLanguageId(), SharedPreferenceValues.mGetCountryId());
                        // The repository receives the whole response object, not just the fields
                        // saved here.
                        UserDetailsRepository.updateLoggedInUserDetail(mContext, jsonObject);
                        SharedPreferenceValues.mSaveIsActive(true);
                        // FLAG_ACTIVITY_CLEAR_TOP is set on the dashboard intent and the host is
                        // then finished. The cast requires mContext to be an Activity.
                        Intent i = new Intent(mContext, DashboardActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        ((Activity) mContext).finish();
                    } else if (jsonObject.has("RequestAccessStatus") && jsonObject.getInt("RequestAccessStatus") == 6) {
                        // Codes are compared ignoring case, so "NoUnitNumber" matches the first
                        // branch, and an unknown code falls through to incorrectDetails. A missing
                        // FailStatus throws and ends in the catch. A status other than 5 or 6
                        // shows nothing beyond the hidden progress.
                        String failStatus = jsonObject.getString("FailStatus");
                        if (failStatus.equalsIgnoreCase("NOUNITNUMBER")) {
                            showSignInDialog(getResources().getString(R.string.noUnitNumber));
                        } else if (failStatus.equalsIgnoreCase("MUBNOTAGREE")) {
                            showSignInDialog(getResources().getString(R.string.noAccessToMub));
                        } else if (failStatus.equalsIgnoreCase("NOTPROVIDEACCESS")) {
                            showSignInDialog(getResources().getString(R.string.noAccessToUnitNumber));
                        } else if (failStatus.equalsIgnoreCase("DIRECTORNOTAGREE")) {
                            showSignInDialog(getResources().getString(R.string.noAccessFromDirector));
                        } else {
                            showSignInDialog(getResources().getString(R.string.incorrectDetails));
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Covers JSONException from getInt, getString, getBoolean or getJSONObject on
                    // a missing or mistyped key, as well as the parse failures noted above.
                    e.printStackTrace();
                    SharedPreferenceValues.updateSignInStatus(false);
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
                // The response carries access tokens, so only its arrival is logged
                Logs.i("Sign In Response", " :: received");
            } else {
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int code, String message, String contentType, String result) {
            // Error handling for a failed request is left entirely to Utils.responseError, given
            // the status code, message, content type and body.
            materialProgress.hideProgress();
            Utils.responseError(mContext, code, message, contentType, result);
        }
    };

    /**
     * Shows the progress dialog, which only onSignIn hides, then sends the field text as typed
     * together with mobDeviceModel from onCreateView.
     */
    private void userLogin() {
        materialProgress.showProgress();
        SignInModel signInModel = new SignInModel();
        signInModel.setEmailAddress(et_EmailAddress.getText().toString());
        signInModel.setPassword(et_Password.getText().toString());
        signInModel.setUnitNumber(et_UnitNumber.getText().toString());
        signInModel.setMobDevice(mobDeviceModel);
        SignIn signInService = new SignIn();
        signInService.signIn(mContext, signInModel);
        signInService.setOnResultListener(onSignIn);

    }

    /**
     * Both button handlers are empty, so pressing either one runs no code in this fragment. The
     * dialog only shows msg under the error title.
     */
    private void showSignInDialog(String msg) {
        UtilsClass.show_confirmationDialog(true, mContext, msg, getString(R.string.ErrorTitle), true, new PopupClickListener() {
            @Override
            public void onNoClickListener() {

            }

            @Override
            public void onYesClickListener() {

            }
        });
    }

    /**
     * Checks every field instead of stopping at the first failure, so each bad field shows its own
     * error. The result is false when any check fails.
     */
    private boolean validateLoginDetails() {

        boolean flag = true;

        if (!UtilsClass.isValidString(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getResources().getString(R.string.enterEmailAddress));
            et_EmailAddress.requestFocus();
            flag = false;
        } else if (!UtilsClass.isValidEmail(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getResources().getString(R.string.enterValidEmailAddress));
            et_EmailAddress.requestFocus();
            flag = false;
        }
        // Checked after the email, so when both fail the unit number field ends up holding focus.
        if (!UtilsClass.isValidString(et_UnitNumber.getText().toString())) {
            et_UnitNumber.setError(getResources().getString(R.string.enterUnitNumber));
            et_UnitNumber.requestFocus();
            flag = false;
        }
        // The password errors never take focus. The length is measured after
        // UtilsClass.validateString, so "abc12" (5 characters) gets the minimum-length error and
        // "abc123" passes.
        if (!UtilsClass.isValidString(et_Password.getText().toString())) {
            et_Password.setError(getResources().getString(R.string.enterPassword));
            flag = false;
        } else if (UtilsClass.validateString(et_Password.getText().toString()).length() < 6) {
            et_Password.setError(getResources().getString(R.string.enterMinCharacters));
            flag = false;
        }
        return flag;
    }


    private void initialization() {

        // Covers the empty constructor used when the system recreates the fragment. Everything
        // below, including MaterialProgress, needs a non-null context.
        if (mContext == null) mContext = getActivity();
        materialProgress = new MaterialProgress(mContext);
        et_UnitNumber = (MaterialEditText) viewToLoad.findViewById(R.id.et_UnitNumber);
        et_EmailAddress = (MaterialEditText) viewToLoad.findViewById(R.id.et_EmailAddress);
        et_Password = (MaterialEditText) viewToLoad.findViewById(R.id.et_Password);
        rememberMeCheckbox = (AnyCheckBox) viewToLoad.findViewById(R.id.rememberMeCheckbox);
        forgotPassword = (AnyTextView) viewToLoad.findViewById(R.id.forgotPassword);
        signInButton = (Button) viewToLoad.findViewById(R.id.signInButton);
        requestAccessLayout = (LinearLayout) viewToLoad.findViewById(R.id.requestAccessLayout);
        createAccountLayout = (LinearLayout) viewToLoad.findViewById(R.id.createAccountLayout);
        // Only the unit number and email are prefilled from the remembered details; the password
        // is always entered again.
        mub_loginDetails = UserDetailsRepository.getRememberUserDetail(mContext);
        makeMandatory();

        //initialized default values..
        if (mub_loginDetails != null && mub_loginDetails.getEmailAddress() != null) {
            et_UnitNumber.setText(mub_loginDetails.getUnitNumber());
            et_EmailAddress.setText(mub_loginDetails.getEmailAddress());
            // Checking the box here means a later successful sign-in stores remember-me as true
            // unless the user unticks it.
            rememberMeCheckbox.setChecked(true);
        }

    }

    /**
     * Builds the hints of the three input fields from their mandatory-field strings through
     * UtilsClass.setSpannableTv.
     */
    private void makeMandatory() {
        et_UnitNumber.setHint(UtilsClass.setSpannableTv(getString(R.string.unit_number_mandatory)));
        et_EmailAddress.setHint(UtilsClass.setSpannableTv(getString(R.string.email_address_mandatory)));
        et_Password.setHint(UtilsClass.setSpannableTv(getString(R.string.password_mandatory) + ""));
    }
}
