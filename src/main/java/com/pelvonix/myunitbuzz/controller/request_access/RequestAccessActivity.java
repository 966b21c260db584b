/*
 * Shows a form for asking access under a unit number. On creation it loads a rank list into a
 * spinner, looks the typed unit number up with the server each time that field's focus changes,
 * and sends the filled-in request on submit. The lookup answer sets unitNumberExists and
 * registrationStatus, which decide which director name/email pair is shown, validated and sent. If
 * submit is pressed with a unit number that has no answered lookup, the send waits for that lookup
 * and submit is then clicked again. Each reply to the request maps to a message in a dialog whose
 * confirmation returns to MainActivity, as both back paths do.
 */
package com.pelvonix.myunitbuzz.controller.request_access;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.core.GetMUBTypeLanguageCountryModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.UnitNumberRegisterModel;
import com.pelvonix.myunitbuzz.utils.AndroidDeviceInfo;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetCheckNotInUnitWiseRegister;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMkRankList;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetRequestAccessDetails;

import java.util.ArrayList;
import java.util.Vector;

public class RequestAccessActivity extends AppCompatActivity {

    /**
     * The pair ending in 1 takes the director name and email when the lookup answers
     * "NOTINUNITWISE" or no lookup has set unitNumberExists. The other pair is filled from the
     * lookup answer for "UNITNOEXIST".
     */
    private MaterialEditText et_UnitNumber, et_FirstName, et_LastName,et_EmailAddress,et_Phone,et_Comments,et_DirectorName,et_DirectorEmail,et_DirectorName1,et_DirectorEmail1;
    private LinearLayout BackBtnImg;
    /**
     * Shared between calls of MaskingPhone: it is raised when the raw text reaches 3, 6 or 10
     * characters and stays up until a digit count of 3, 6 or 10 lets it reformat.
     */
    private Boolean flag = false;
    private Context mContext=this;
    private ImageView signInSettingImg;
    private MaterialSpinner requestAccessMkRankSpinner;
    private Button requestSubmitBtn;
    /**
     * Set only by a lookup answer: true for "UNITNOEXIST", false for "NOTINUNITWISE". It chooses
     * which director pair validateLoginDetails checks and requestAccessModel sends.
     */
    private boolean unitNumberExists=false;
    private LinearLayout unitNumberExistLayout,unitNumberNotExistLayout;
    /**
     * Status string from the last answered lookup, sent as the request's RequestAccessStatus. It
     * stays empty if no lookup has answered.
     */
    private String registrationStatus="";
    /**
     * The unit number the last answered lookup was for. Submit looks a different one up first, and
     * submitAfterLookup sends the request on that lookup's answer.
     */
    private String lookedUpUnitNumber="";
    private boolean submitAfterLookup=false;

    /**
     * Parallel lists filled by onGetMkRankList, with a spinner position indexing both. They stay
     * null until the rank list answers.
     */
    private ArrayList<String> MkRankList;
    private ArrayList<String> MkRankId;
    /**
     * Id of the chosen rank. "0" means the placeholder or nothing is chosen, and validation then
     * fails.
     */
    private String MkRankValue="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_access);
        // Views must be bound before setOnClickListeners attaches to them.
        initialization();
        setOnClickListeners();
        getListOfRanks();
    }

    private void getListOfRanks() {
        GetMkRankList mGetMkRankList=new GetMkRankList();
        // When both stored ids are 0, the rank list is requested for language "1" and country "1".
        if (SharedPreferenceValues.mGetLanguageId() == 0 && SharedPreferenceValues.mGetCountryId() == 0){
            mGetMkRankList.getListOfMkRanks(mContext,"1","1");
        }else{
            mGetMkRankList.getListOfMkRanks(mContext,String.valueOf(SharedPreferenceValues.mGetLanguageId()),String.valueOf(SharedPreferenceValues.mGetCountryId()));
        }
        mGetMkRankList.setOnResultListener(onGetMkRankList);
    }

    private void setOnClickListeners() {

        BackBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the system back in onBackPressed, this path opens MainActivity with the
                // slide animations.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.enter_from_left, R.anim.exit_to_right);
                startActivity(new Intent(RequestAccessActivity.this, MainActivity.class), options.toBundle());
                finish();
            }
        });

        requestSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A unit number with no answered lookup (typed while its field kept focus) is
                // looked up first, and the request follows the answer.
                if (UtilsClass.isValidString(et_UnitNumber.getText().toString()) && !et_UnitNumber.getText().toString().equals(lookedUpUnitNumber)) {
                    submitAfterLookup = true;
                    checkUnitNumber();
                } else if (validateLoginDetails()){
                    if (UtilsClass.continuousClickCheck()) {
                        requestAccessModel();
                    }
                }
            }
        });

        et_UnitNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so entering or leaving a non-empty unit
                // number field each starts a lookup.
                if (UtilsClass.isValidString(et_UnitNumber.getText().toString())){
                    checkUnitNumber();
                }                }
        });

        et_Phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including the watcher's own setText in MaskingPhone, comes back
                // through here.
                if (et_Phone.getText().toString() != null && et_Phone.getText().toString().trim().length() != 0) {
                    MaskingPhone(et_Phone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        requestAccessMkRankSpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, View hasFocus) {
                // Position 0 is the placeholder, whose id is "0", so picking it leaves the form
                // invalid.
                MkRankValue = String.valueOf(MkRankId.get(position));
            }
        });
    }


    /**
     * Formats the phone as digits are typed. For example, typing 1,2,3 gives raw length 3, raising
     * flag, and three digits, which become "(123)". Typing 4, 5, 6 reaches raw length 6 at
     * "(123)4", raising flag, and at "(123)456" the six digits become "(123) 456". Then 7 brings
     * raw length to 10 and 0 brings ten digits, giving "(123) 456-7890".
     */
    public void MaskingPhone(MaterialEditText sender) {
        String prefix;
        String text = sender.getText().toString();
        // Removes every character outside letters, digits and underscore, leaving the count that
        // the 3/6/10 checks use.
        String text1 = text.replaceAll("\\W", "");
        if (text.length() == 3 || text.length() == 6 || text.length() == 10) {
            flag = true;
        }
        if (text1.length() == 3 && flag) {
            // Flag is lowered before setText because setText re-enters this method through the
            // watcher. With flag down, that nested call changes nothing.
            flag = false;
            prefix = String.format("(%s)", text1.substring(0, 3));
            sender.setText(prefix);
            // Puts the cursor after the inserted brackets, space or dash so typing continues at
            // the end.
            sender.setSelection(sender.getText().length());
        } else if (text1.length() == 6 && flag) {
            flag = false;
            prefix = String.format("(%s) %s", text1.substring(0, 3), text1.substring(3, 6));
            sender.setText(prefix);
            sender.setSelection(sender.getText().length());
        } else if (text1.length() == 10 && flag) {
            flag = false;
            prefix = String.format("(%s) %s-%s", text1.substring(0, 3), text1.substring(3, 6), text1.substring(6, 10));
            sender.setText(prefix);
            sender.setSelection(sender.getText().length());
        }
    }

    /**
     * The answer arrives in onGetCheckNotInUnitWiseRegister, which records the looked-up number
     * and may trigger the deferred submit.
     */
    private void checkUnitNumber() {
        GetCheckNotInUnitWiseRegister getCheckNotInUnitNumber=new GetCheckNotInUnitWiseRegister();
        getCheckNotInUnitNumber.getCheckUnitNumberRegistered(mContext,et_UnitNumber.getText().toString());
        getCheckNotInUnitNumber.setOnResultListener(onGetCheckNotInUnitWiseRegister);
    }
    private void requestAccessModel() {
        GetMyUnitBuzzRequestAccessModel requestAccessModel=new GetMyUnitBuzzRequestAccessModel();
        requestAccessModel.setFirstName(Utils.validateString(et_FirstName.getText().toString()));
        requestAccessModel.setLastName(Utils.validateString(et_LastName.getText().toString()));
        requestAccessModel.setEmailAddress(Utils.validateString(et_EmailAddress.getText().toString()));
        requestAccessModel.setPhoneNumber(Utils.validateString(et_Phone.getText().toString()));
        requestAccessModel.setComments(Utils.validateString(et_Comments.getText().toString()));
        requestAccessModel.setUnitNumber(Utils.validateString(et_UnitNumber.getText().toString()));

        // The director pair follows the last lookup, matching the pair that validateLoginDetails
        // required.
        if (unitNumberExists){
            requestAccessModel.setDirectorName(Utils.validateString(et_DirectorName.getText().toString()));
            requestAccessModel.setDirectorEmailAddress(Utils.validateString(et_DirectorEmail.getText().toString()));
        }else {
            requestAccessModel.setDirectorName(Utils.validateString(et_DirectorName1.getText().toString()));
            requestAccessModel.setDirectorEmailAddress(Utils.validateString(et_DirectorEmail1.getText().toString()));
        }

        // The device id from AndroidDeviceInfo, trimmed, is sent as the request's unique id.
        requestAccessModel.setUniqueId(AndroidDeviceInfo.getDeviceImeiNo(mContext).trim());

        if (!MkRankValue.equalsIgnoreCase("0")) {
            requestAccessModel.setMkRankId(MkRankValue);
        } else {
            requestAccessModel.setMkRankId("0");
        }
        // Comes from the last lookup, or is "" if none answered.
        requestAccessModel.setRequestAccessStatus(registrationStatus);

        // type Details
        GetMUBTypeLanguageCountryModel typeLanguageCountry = new GetMUBTypeLanguageCountryModel();
        // The request always carries language and country "1", whatever the stored preferences
        // hold, unlike getListOfRanks.
        typeLanguageCountry.setLanguageId("1");
        typeLanguageCountry.setCountryId("1");
        requestAccessModel.setTypeLanguageCountry(typeLanguageCountry);

        GetRequestAccessDetails getRequestAccessDetails=new GetRequestAccessDetails();
        // The reply is handled by onRequestAccessModel, which picks a dialog message from the
        // status text.
        getRequestAccessDetails.setOnResultListener(onRequestAccessModel);
        getRequestAccessDetails.getRequestAccess(getApplicationContext(), requestAccessModel);
    }

    /**
     * Confirming the dialog leaves for MainActivity and finishes this screen. Declining leaves the
     * form open.
     */
    private void showRequestAccessDialog(String message){
        UtilsClass.show_confirmationDialog(true, mContext, message, getString(R.string.requestAccessPageTitle), true, new PopupClickListener() {
            @Override
            public void onYesClickListener() {
                startActivity(new Intent(RequestAccessActivity.this, MainActivity.class));
                finish();
            }
            @Override
            public void onNoClickListener() {

            }
        });
    }


    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once.
     * Each failing field that calls requestFocus takes focus in turn, so the last one checked ends
     * up focused.
     */
    private boolean validateLoginDetails() {
        boolean response = true;

        if (!UtilsClass.isValidString(et_UnitNumber.getText().toString())) {
            et_UnitNumber.setError(getResources().getString(R.string.enterUnitNumber));
            et_UnitNumber.requestFocus();
            response = false;
        }
        if (!UtilsClass.isValidString(et_LastName.getText().toString())) {
            et_LastName.setError(getResources().getString(R.string.enterLastName));
            et_LastName.requestFocus();
            response = false;
        }
        // The spinner shows an error when no real rank is chosen, including when the rank list
        // never loaded.
        if (MkRankValue.equalsIgnoreCase("0")) {
            requestAccessMkRankSpinner.setError(getString(R.string.select_mk_rank));
            response = false;
        }
        if (!UtilsClass.isValidString(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getResources().getString(R.string.enterEmailAddress));
            et_EmailAddress.requestFocus();
            response = false;
        } else if (!UtilsClass.isValidEmail(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getString(R.string.enter_valid_email_error));
            et_EmailAddress.requestFocus();
            response = false;
        }

        if (!UtilsClass.isValidString(et_Phone.getText().toString())){
            et_Phone.requestFocus();
            et_Phone.setError(getResources().getString(R.string.enterPhoneNumber));
            response = false;
        }else if (!UtilsClass.isValidPhone(et_Phone.getText().toString())){
            et_Phone.requestFocus();
            et_Phone.setError(getString(R.string.invalid_phone_number));
            response = false;
        }


        // Phone is checked a second time. For an empty field, the error text ends as
        // phone_number_required, and this pass leaves focus where it is.
        if (!UtilsClass.isValidString(et_Phone.getText().toString())) {
            et_Phone.setError(getString(R.string.phone_number_required));
            response = false;
        } else if (!UtilsClass.isValidPhone(et_Phone.getText().toString())) {
            et_Phone.setError(getString(R.string.invalid_phone_number));
            response = false;
        }

        // Validation also switches which director layout is visible. Before any lookup, the pair
        // ending in 1 is shown and required.
        if (!unitNumberExists){
            unitNumberExistLayout.setVisibility(View.GONE);
            unitNumberNotExistLayout.setVisibility(View.VISIBLE);

            if (!UtilsClass.isValidString(et_DirectorName1.getText().toString())){
                et_DirectorName1.setError(getResources().getString(R.string.enterTheDirectorNameError));
                response=false;
            }
            if (!UtilsClass.isValidString(et_DirectorEmail1.getText().toString())){
                et_DirectorEmail1.setError(getResources().getString(R.string.enterTheDirectorEmailError));
                response=false;
            }
        }else{
            // For a unit number the lookup answered "UNITNOEXIST", the prefilled director pair is
            // not checked.
            unitNumberExistLayout.setVisibility(View.VISIBLE);
            unitNumberNotExistLayout.setVisibility(View.GONE);
        }

        return response;
    }





    private void initialization() {
        et_UnitNumber=findViewById(R.id.et_UnitNumber);
        et_FirstName=findViewById(R.id.et_FirstName);
        et_LastName=findViewById(R.id.et_LastName);
        et_EmailAddress=findViewById(R.id.et_EmailAddress);
        et_Phone=findViewById(R.id.et_Phone);
        et_Comments=findViewById(R.id.et_Comments);
        et_DirectorName=findViewById(R.id.et_DirectorName);
        et_DirectorEmail=findViewById(R.id.et_DirectorEmail);
        et_DirectorName1=findViewById(R.id.et_DirectorName1);
        et_DirectorEmail1=findViewById(R.id.et_DirectorEmail1);

        BackBtnImg=findViewById(R.id.BackBtnImg);
        signInSettingImg=findViewById(R.id.signInSettingImg);

        requestAccessMkRankSpinner=findViewById(R.id.requestAccessMkRankSpinner);
        requestSubmitBtn=findViewById(R.id.requestSubmitBtn);

        unitNumberExistLayout=findViewById(R.id.unitNumberExistLayout);
        unitNumberNotExistLayout=findViewById(R.id.unitNumberNotExistLayout);
        setMandatoryField();
    }


    /**
     * Only these six hints go through UtilsClass.setSpannableTv. The director pair ending in 1
     * keeps its layout hint.
     */
    private void setMandatoryField() {
        et_LastName.setHint(UtilsClass.setSpannableTv(getString(R.string.lastname)));
        et_UnitNumber.setHint(UtilsClass.setSpannableTv(getString(R.string.unit_numberMandatory)));
        et_EmailAddress.setHint(UtilsClass.setSpannableTv(getString(R.string.email)));
        et_Phone.setHint(UtilsClass.setSpannableTv(getString(R.string.phoneMandatory)));
        et_DirectorName.setHint(UtilsClass.setSpannableTv(getString(R.string.directorname)));
        et_DirectorEmail.setHint(UtilsClass.setSpannableTv(getString(R.string.directoremail)));
    }


    GetMkRankList.OnGetMkRankList onGetMkRankList=new GetMkRankList.OnGetMkRankList() {
        @Override
        public void onResultSuccess(Vector<UnitNumberRegisterModel> response) {
            // Both lists are rebuilt on each answer, so a repeated load replaces the spinner
            // contents instead of adding to them.
            MkRankList =new ArrayList<String>();
            MkRankId=new ArrayList<String>();
            if (response != null && response.size() > 0) {
                //add value for deafult selection
                MkRankList.add(getResources().getString(R.string.select_mk_rank));
                // Placeholder id "0" at index 0 keeps MkRankId aligned with MkRankList, so a
                // spinner position reads the matching id.
                MkRankId.add("0");
                for (int i=0;i<response.size();i++){
                    MkRankList.add(response.get(i).getMkRankLevel());
                    MkRankId.add(response.get(i).getMkRankId());
                }

                // With a null or empty response, no adapter is set and only the placeholder-free
                // empty lists remain.
                requestAccessMkRankSpinner.setAdapter(MkRankList);
            } else { Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong)); }
        }

        @Override
        public void onResultFail(int errorCode, String message, String status, String error) {
            Utils.responseError(mContext, errorCode, message, status, error);
        }
    };


    GetCheckNotInUnitWiseRegister.OnGetCheckNotInUnitWiseRegister onGetCheckNotInUnitWiseRegister=new GetCheckNotInUnitWiseRegister.OnGetCheckNotInUnitWiseRegister() {
        @Override
        public void onResultSuccess(UnitNumberRegisterModel response) {
            if (response!=null){
                registrationStatus=response.getRequestAccessStatus();
                // The number is recorded for any non-null answer, even an unrecognised status. The
                // deferred submit's second click then goes to validation instead of looking the
                // number up again.
                lookedUpUnitNumber=et_UnitNumber.getText().toString();
                // "UNITNOEXIST" marks unitNumberExists true and fills the first director pair from
                // the answer. "NOTINUNITWISE" marks it false and clears the second pair for the
                // user to type.
                if (response.getRequestAccessStatus().equalsIgnoreCase("UNITNOEXIST")){
                    unitNumberExists=true;
                    unitNumberExistLayout.setVisibility(View.VISIBLE);
                    unitNumberNotExistLayout.setVisibility(View.GONE);
                    et_DirectorName.setText(Utils.validateString(response.getDirectorName()));
                    et_DirectorEmail.setText(Utils.validateString(response.getEmailAddress()));
                }
                else if (response.getRequestAccessStatus().equalsIgnoreCase("NOTINUNITWISE")){
                    unitNumberExists=false;
                    unitNumberExistLayout.setVisibility(View.GONE);
                    unitNumberNotExistLayout.setVisibility(View.VISIBLE);
                    et_DirectorName1.setText("");
                    et_DirectorEmail1.setText("");
                }else{
                    Utils.SnackBar(mContext, getString(R.string.somethingWrong));
                }

                // Re-clicking submit runs its handler again. The unit number now equals
                // lookedUpUnitNumber, so this time the form is validated and sent.
                if (submitAfterLookup) {
                    submitAfterLookup = false;
                    requestSubmitBtn.performClick();
                }
            }else {
                // A null answer drops the deferred submit and leaves lookedUpUnitNumber unchanged,
                // so the next submit looks the number up again.
                submitAfterLookup = false;
                Utils.SnackBar(mContext, getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int errorCode, String message, String status, String error) {
            // A failed lookup also cancels the deferred submit, so a later answer from a
            // focus-triggered lookup does not send the form.
            submitAfterLookup = false;
            Utils.responseError(mContext, errorCode, message, status, error);
        }
    };


    GetRequestAccessDetails.OnRequestAccessModel onRequestAccessModel =new GetRequestAccessDetails.OnRequestAccessModel() {
        @Override
        public void onResultSuccess(String response) {
            if (response!=null){
                // Double quotes are stripped before matching, so a quoted reply such as "\"OPEN\""
                // is read as OPEN, and matching ignores case.
                String resp=response.replaceAll("\"","");
                if (resp.equalsIgnoreCase("REQUEST")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAlreadySent));

                }else if (resp.equalsIgnoreCase("FIRSTREQUEST")){
                    showRequestAccessDialog(getResources().getString(R.string.firstRequest));

                }else if (resp.equalsIgnoreCase("MUBNOTAGREE")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessMUBNotAgree));

                }else if (resp.equalsIgnoreCase("OPEN")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessSent));

                }else if (resp.equalsIgnoreCase("GRANT")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessAlreadyGranted));

                }else if (resp.equalsIgnoreCase("SUCCESS")){
                    // "SUCCESS" shows the same firstRequest message as "FIRSTREQUEST".
                    showRequestAccessDialog(getResources().getString(R.string.firstRequest));

                }else if (resp.equalsIgnoreCase("NOUNITNUMBER")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessNoUnitNumber));

                }else if (resp.equalsIgnoreCase("BLOCK")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessBlock));

                }else if (resp.equalsIgnoreCase("DENY")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessDeny));

                }else if (resp.equalsIgnoreCase("FAIL")){
                    showRequestAccessDialog(getResources().getString(R.string.requestAccessFail));

                }else {
                    // Any status not listed above shows only a snackbar and keeps the form open.
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }

            }else{
                Utils.SnackBar(getApplicationContext(), getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int errorCode, String message, String status, String error) {
            Utils.responseError(getApplicationContext(), errorCode, message, status, error);
        }
    };


    @Override
    public void onBackPressed() {
        // The superclass call closes this screen. MainActivity is then opened without the back
        // button's custom animations.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
