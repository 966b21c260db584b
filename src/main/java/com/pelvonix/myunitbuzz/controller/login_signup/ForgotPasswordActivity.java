/*
 * Collects an email address and unit number, checks them locally, and sends them through the
 * ForgotPassword service to request a password reset. onCreate finds the views and then wires the
 * click handlers. The submit handler runs validation, a repeated-click guard and a connectivity
 * check, in that order, before forgotPassword builds the request, shows the progress indicator and
 * registers onForgotPassword. That listener hides the progress indicator on every outcome and maps
 * the server's reply to a dialog, returning to MainActivity only after a successful reset.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.controller.request_access.RequestAccessActivity;
import com.pelvonix.myunitbuzz.core.GetMUBTypeLanguageCountryModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.ForgotPassword;

/**
 * This is For Forgot Password
 **/

public class ForgotPasswordActivity extends AppCompatActivity {
    /**
     * Created in initialization and shared between forgotPassword, which shows it, and both
     * callbacks of onForgotPassword, which hide it.
     */
    private MaterialProgress materialProgress;
    /**
     * The field initializer runs once the instance exists, so this simply refers to this activity;
     * it is used for the progress dialog and the connectivity check.
     */
    private Context mContext = ForgotPasswordActivity.this;
    private LinearLayout BackBtnImg;
    private MaterialEditText et_UnitNumber, et_EmailAddress;
    private Button forgotPasswordSubmitBtn;
    private Button clickHereBtn;
    private ImageView profileImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        // Views must be found before listeners are attached, because setOnClickListeners
        // dereferences each of these fields.
        initialization();
        setOnClickListeners();
    }

    private void setOnClickListeners() {
        BackBtnImg.setOnClickListener(view -> {
            finish();
        });
        clickHereBtn.setOnClickListener(view->{
            // The request-access screen opens only when the click guard returns true.
            if (Utils.continuousClickCheck()){
                startActivity(new Intent(ForgotPasswordActivity.this,RequestAccessActivity.class));
            }
        });
        forgotPasswordSubmitBtn.setOnClickListener(view -> {
            // Validation runs before the click guard, so field errors appear even on a click the
            // guard would ignore; the request starts only when validation, the click guard and the
            // connectivity check all return true.
            if (validateLoginDetails()) {
                if (Utils.continuousClickCheck()) {
                    if (UtilsClass.checkInternetToast(mContext))
                        forgotPassword();
                }
            }
        });
    }

    /**
     * Checks every field instead of stopping at the first failure, so each invalid field gets its
     * own error. The unit number is checked last, so it takes focus whenever it is invalid: an
     * empty email and an empty unit number give two errors, with the cursor left in the unit
     * number field.
     */
    private boolean validateLoginDetails() {
        boolean isValid = true;
        if (!UtilsClass.isValidString(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getResources().getString(R.string.enterEmailAddress));
            et_EmailAddress.requestFocus();
            isValid = false;
        } else if (!UtilsClass.isValidEmail(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getResources().getString(R.string.enterValidEmailAddress));
            et_EmailAddress.requestFocus();
            isValid = false;
        }

        if (!UtilsClass.isValidString(et_UnitNumber.getText().toString())) {
            et_UnitNumber.setError(getResources().getString(R.string.enterUnitNumber));
            et_UnitNumber.requestFocus();
            isValid = false;
        }
        return isValid;
    }


    private void initialization() {
        materialProgress = new MaterialProgress(mContext);
        BackBtnImg = (LinearLayout) findViewById(R.id.BackBtnImg);
        et_UnitNumber = findViewById(R.id.et_UnitNumber);
        et_EmailAddress = findViewById(R.id.et_EmailAddress);
        forgotPasswordSubmitBtn = findViewById(R.id.forgotPasswordSubmitBtn);
        clickHereBtn = findViewById(R.id.clickHereBtn);
        profileImg = findViewById(R.id.profileImg);
        // Called last because it sets hints on the edit texts found above.
        makeMandatory();
    }

    private void makeMandatory() {
        et_UnitNumber.setHint(UtilsClass.setSpannableTv(getString(R.string.unit_number_mandatory )));
        et_EmailAddress.setHint(UtilsClass.setSpannableTv(getString(R.string.email_address_mandatory)));
    }

    /**
     * Copies the raw field text into a SignInModel and attaches a language and country model. It
     * shows the progress indicator before starting the request, so that either callback has an
     * indicator to hide.
     */
    private void forgotPassword() {
        SignInModel model = new SignInModel();
        model.setEmailAddress(et_EmailAddress.getText().toString());
        model.setUnitNumber(et_UnitNumber.getText().toString());
        GetMUBTypeLanguageCountryModel countryModel = new GetMUBTypeLanguageCountryModel();
        countryModel.setCountryId("1");
        countryModel.setLanguageId("1");
        model.setTypeLanguageCountry(countryModel);
        materialProgress.showProgress();
        ForgotPassword forgotPassword = new ForgotPassword();
        forgotPassword.forgotPassword(getApplicationContext(),model);
        // onForgotPassword is an instance field, so it already exists when it is registered here.
        forgotPassword.setOnResultListener(onForgotPassword);
    }

    /**
     * Both callbacks hide the progress indicator before doing anything else, so it never stays on
     * screen after a reply arrives.
     */
    ForgotPassword.OnForgotPassword onForgotPassword = new ForgotPassword.OnForgotPassword() {
        @Override
        public void onResultSuccess(String response) {
            materialProgress.hideProgress();
            if(response!=null) {
                // Removes every double quote before comparing, so a quoted SUCCESS reply still
                // matches; the comparisons also ignore case. Any other non-null reply shows no
                // dialog.
                String res = response.replaceAll("\"", "");
                if (res.equalsIgnoreCase("SUCCESS")) {
                    UtilsClass.show_confirmationDialog(true, ForgotPasswordActivity.this, getString(R.string.forgotPasswordSuccessMsgText), getString(R.string.forgotPasswordPageTitle), false, new PopupClickListener() {
                        @Override
                        public void onYesClickListener() {
                            // Only the success dialog's confirm action leaves this screen: it
                            // opens MainActivity with a slide animation and finishes this
                            // activity, so a back press does not return here.
                            Intent intent = new Intent(ForgotPasswordActivity.this, MainActivity.class);
                            ActivityOptions option = ActivityOptions.makeCustomAnimation(ForgotPasswordActivity.this, R.anim.enter_from_left, R.anim.exit_to_right);
                            startActivity(intent, option.toBundle());
                            finish();
                        }

                        @Override
                        public void onNoClickListener() {
                        }
                    });
                } else if (res.equalsIgnoreCase("NOUNITNUMBER")) {
                    UtilsClass.show_confirmationDialog(true, ForgotPasswordActivity.this, getString(R.string.incorrectDetails), getString(R.string.forgotPasswordPageTitle), false, new PopupClickListener() {
                        @Override
                        public void onYesClickListener() {
                        }

                        @Override
                        public void onNoClickListener() {
                        }
                    });
                } else if (res.equalsIgnoreCase("INVALIDUSER")) {
                    UtilsClass.show_confirmationDialog(true, ForgotPasswordActivity.this, getString(R.string.forgotPasswordInvalidUser), getString(R.string.forgotPasswordPageTitle), false, new PopupClickListener() {
                        @Override
                        public void onYesClickListener() {
                        }

                        @Override
                        public void onNoClickListener() {
                        }
                    });
                }
            }else {
                // A null reply gets a generic message instead of a dialog.
                Utils.SnackBar(getApplicationContext(), getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int responseCode, String errorTitle, String errorMessage, String errorDescription) {
            materialProgress.hideProgress();
            // Passes the failure details on unchanged.
            Utils.responseError(getApplicationContext(), responseCode, errorTitle, errorMessage, errorDescription);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ForgotPasswordActivity.this.finish();
    }
}
