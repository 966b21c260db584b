/*
 * Displays one access request or contact and lets the user grant, deny, provide, block or remove
 * its access. onCreateView binds views in init, which picks the visible button group from the
 * status string, then fills the profile in loadValues and wires the listeners. Grant, deny and
 * provide clicks record the action in the static Btn_idValue, fetch permission details, and open a
 * form dialog; its submit runs an existence check before saveGrantProgress posts the change. Block
 * and remove ask for confirmation and then call blockAccess. A successful change sets
 * InviteAccessBaseFragment.isUpdated and sends a synthetic back key to leave the screen.
 */
package com.pelvonix.myunitbuzz.controller.invite_access;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.core.GetMUBTypeLanguageCountryModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GeneratePassword;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMyUnitBuzzRequestAccessPermissionsDetail;
import com.pelvonix.myunitbuzz.webservices.service_classes.MyUnitBuzzCheckExistsRequestStatus;
import com.pelvonix.myunitbuzz.webservices.service_classes.SaveAccessPermissionsDetails;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateContactStatus;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Most state lives in instance fields. Some are bound once in init; others are rebound each time a
 * popup opens, so the form fields point at the newest dialog. Network results arrive through
 * listener callbacks that mostly read those fields and the static action label, rather than values
 * captured when the button was tapped.
 */
public class InviteAccessDetailFragment extends Fragment {
    //parameters
    private static String GRANT = "GRANT";
    /**
     * Action codes sent to the server and compared with reply statuses. GRANT and DENY also drive
     * the button-group choice in init. BLOCK and REMOVE are the only codes passed to blockAccess.
     */
    private static String DENY = "DENY";
    private static String BLOCK = "BLOCK";
    private static String REMOVE = "REMOVE";
    /**
     * Request-source labels handed to saveGrantProgress. The pending-request grant and the deny
     * path send RequestAccess. Provide access and grant-from-deny send Contacts, which is also the
     * fallback source in getDialog.
     */
    private static String RequestAccess = "RequestAccess";
    private static String Contacts = "Contacts";
    /**
     * Static, so every instance shares it and it outlives this screen. It holds the clicked action
     * label and is read again after each asynchronous reply by the details callback and by
     * saveGrantProgress, so it must be set before getDialog runs.
     */
    private static String Btn_idValue;
    /**
     * Static request source resolved in getDialog and sent with the permission-details request. It
     * stays null until a grant, deny or provide button is tapped.
     */
    private static String RequestAccessFrom = null;

    /**
     * Set only by the three-argument constructor. init, loadValues, every dialog and every service
     * call read it.
     */
    private Context mContext;
    private View viewToLoad;

    /**
     * Created in init and reused for every network call on this screen. Each call path shows it
     * before the request and hides it in one of the callbacks.
     */
    private MaterialProgress materialProgress;

    //AlertDialog
    AnyTextView tvTitleDialog;
    /**
     * Popup views, rebound each time one of the four popups opens. saveGrantProgress and the
     * submit callbacks read them, so they refer to whichever dialog was opened most recently.
     */
    ImageView closeBtn;
    CheckBox cbSendPasswordEmail,cbSendPasswordText;
    AnyTextView generatePassword;
    AnyButton submitBtn;
    MaterialEditText et_RequestedOn,et_ReasonForDeny;
    LinearLayout passwordLayout,requestedOnLayout,reasonForDenyLayout,MkRankLayout;

    private boolean isInputValid = false;
    /**
     * Arms MaskingPhone. It is set when the raw phone text reaches 3, 6 or 10 characters, and
     * cleared just before the field is rewritten, so the nested text-change event from setText
     * does not format a second time.
     */
    private boolean flagPhoneMasking = false;
    MaterialEditText etName, etEmail, etPhone, etMkRank, etPassword;
    /**
     * Filled by a popup's submit handler just before the existence check. saveGrantProgress reads
     * both later and sends them as true or false strings.
     */
    private boolean isAddedToContact, isRequestTeamMember;

    private ImageView profileImage;
    private LinearLayout backImagelayout;
    private ImageView backBtnImage;

    private AnyTextView tvName;
    private LinearLayout emailLayout;
    private AnyTextView tvEmail;
    private LinearLayout phoneLayout;
    private AnyTextView tvPhone;
    private ImageView phoneIv;

    /**
     * Row for the formatted update timestamp. loadValues hides it when the timestamp is empty.
     */
    private LinearLayout ActivityOnLayout;
    private AnyTextView tvActivityOn;

    private LinearLayout mkRankLayout;

    private LinearLayout commentsLayout;
    private AnyTextView tvComments;

    private AnyTextView tvMkrank;

    /**
     * Outer container for every action button. init hides it when the model marks the viewer as
     * owner.
     */
    private LinearLayout buttonsLayout;
    private AnyButton blockBtn;
    /**
     * Made visible for GRANT status; it holds the block button.
     */
    private LinearLayout blockContactwithAccessLayout;

    private AnyButton grantDeniedBtn;
    private AnyButton removeBtn;
    /**
     * Made visible for DENY status; it offers grant again and remove.
     */
    private LinearLayout deniedAccessLayout;

    private AnyButton grantPendingBtn;
    private AnyButton denyBtn;
    /**
     * Made visible for OPEN status; it offers grant and deny.
     */
    private LinearLayout pendingRequestLayout;

    /**
     * Made visible for ADDREQUEST status; it offers provide access.
     */
    private LinearLayout teamMembersWithoutAccessLayout;
    private AnyButton provideAccessButtonBtn;
    /**
     * Status supplied by the constructor. init reads it once to choose the visible button group,
     * and the click handlers overwrite it afterwards.
     */
    private String statusStr;
    /**
     * Model passed in by the caller. loadValues, blockAccess, the phone button and
     * saveGrantProgress read this field. The popups instead use the freshly fetched model, whose
     * parameter shadows this name.
     */
    private GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel;

    /**
     * Leaves the context, model and status unset. init and loadValues dereference all three, so
     * the screen works only when the fragment is built with the three-argument constructor.
     */
    public InviteAccessDetailFragment() {
    }

    /**
     * Stores the context, model and status, and clears InviteAccessBaseFragment.isUpdated so that
     * it turns true only when an action on this screen succeeds.
     */
    public InviteAccessDetailFragment(Context context, GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel, String status) {
        this.mContext = context;
        this.getMyUnitBuzzRequestAccessModel = myUnitBuzzRequestAccessModel;
        this.statusStr = status;
        InviteAccessBaseFragment.isUpdated = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment machinery attaches the
        // returned view.
        viewToLoad = inflater.inflate(R.layout.fragment_invite_access_contact_detail, container, false);
        // Order matters. init creates materialProgress and binds every view, and loadValues and
        // both listener setups dereference them.
        init();
        loadValues();
        setListeners();
        setOnClickListeners();
        return viewToLoad;
    }

    /**
     * Wires the four request-style buttons. Each sets statusStr and the shared Btn_idValue label,
     * then calls getDialog. The label text is matched case-insensitively in getDialog,
     * getRequestAccessPermissionsDetail, the details callback and saveGrantProgress, so renaming
     * one label means renaming it in all of them.
     */
    private void setOnClickListeners() {
        grantDeniedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grant from the denied group. The label later routes to getGrantFromDenyPopUp and
                // a GRANT save with source Contacts.
                statusStr = "DENY";
                Btn_idValue = "Grant Access From Deny";
                getDialog();
            }
        });

        grantPendingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grant from the pending group. It routes to getGrantFromOpenPopUp and a GRANT
                // save with source RequestAccess.
                statusStr = "OPEN";
                Btn_idValue = "Grant Access From Open";
                getDialog();
            }
        });

        denyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deny from the pending group. Both the details request and the final save carry
                // DENY.
                statusStr = "OPEN";
                Btn_idValue = "Deny Access";
                getDialog();
            }
        });
        
        provideAccessButtonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Provide access for a team member who has none. The details request sends GRANT
                // and the save uses source Contacts.
                statusStr = "ADDREQUEST";
                Btn_idValue = "Provide Access";
                getDialog();
            }
        });
    }

    /**
     * Resolves the request source and starts the details fetch for the current label. All four
     * branches do the same work, and a label that matches none of them does nothing.
     */
    private void getDialog() {
        if (Btn_idValue.equalsIgnoreCase("Grant Access From Deny")) {
            // Uses the model's own source when it is a valid string; otherwise it falls back to
            // Contacts. For example, an empty source becomes Contacts.
            if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
                RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            else RequestAccessFrom = Contacts;
            // The fetch starts only when Utils.continuousClickCheck returns true. Otherwise the
            // tap is dropped and no progress is shown.
            if (Utils.continuousClickCheck()) {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        } else if (Btn_idValue.equalsIgnoreCase("Grant Access From Open")) {
            if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
                RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            else RequestAccessFrom = Contacts;
            if (Utils.continuousClickCheck()) {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        } else if (Btn_idValue.equalsIgnoreCase("Deny Access")) {
            if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
                RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            else RequestAccessFrom = Contacts;
            if (Utils.continuousClickCheck()) {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        } else if (Btn_idValue.equalsIgnoreCase("Provide Access")) {
            if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
                RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            else RequestAccessFrom = Contacts;
            if (Utils.continuousClickCheck()) {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        }
    }

    /**
     * Shows progress and asks the server for the permission details of this request id and source.
     * The action sent is DENY only for Deny Access; both grant labels and Provide Access send
     * GRANT. Every branch reports to the shared onGetMyUnitBuzzRequestAccessPermissionsDetail
     * callback, which then picks the popup.
     */
    private void getRequestAccessPermissionsDetail(String btnClicked) {
        if (btnClicked.equalsIgnoreCase("Grant Access From Deny")) {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail getMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            // The id comes from the constructor model field. Which popup opens depends on
            // Btn_idValue when the reply arrives, not on this method's argument.
            getMyUnitBuzzRequestAccessPermissionsDetail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId(), RequestAccessFrom, GRANT);
            getMyUnitBuzzRequestAccessPermissionsDetail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        } else if (btnClicked.equalsIgnoreCase("Grant Access From Open")) {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail getMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            getMyUnitBuzzRequestAccessPermissionsDetail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId(), RequestAccessFrom, GRANT);
            getMyUnitBuzzRequestAccessPermissionsDetail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        } else if (btnClicked.equalsIgnoreCase("Deny Access")) {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail getMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            getMyUnitBuzzRequestAccessPermissionsDetail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId(), RequestAccessFrom, DENY);
            getMyUnitBuzzRequestAccessPermissionsDetail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        }
        else if (btnClicked.equalsIgnoreCase("Provide Access")) {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail getMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            getMyUnitBuzzRequestAccessPermissionsDetail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId(), RequestAccessFrom, GRANT);
            getMyUnitBuzzRequestAccessPermissionsDetail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        }
    }

    /**
     * Shared result handler for the details fetch. It hides progress and opens the popup that
     * matches Btn_idValue, handing it the server's model rather than the one this screen was
     * opened with.
     */
    GetMyUnitBuzzRequestAccessPermissionsDetail.OnGetMyUnitBuzzRequestAccessPermissionsDetail onGetMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail.OnGetMyUnitBuzzRequestAccessPermissionsDetail() {
        @Override
        public void onResultSuccess(GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel) {
            materialProgress.hideProgress();
            // With a null model no popup opens and the user stays on the detail screen.
            if (myUnitBuzzRequestAccessModel != null) {
                if (Btn_idValue.equalsIgnoreCase("Grant Access From Deny")) {
                    getGrantFromDenyPopUp(myUnitBuzzRequestAccessModel);
                } else if (Btn_idValue.equalsIgnoreCase("Grant Access From Open")) {
                    getGrantFromOpenPopUp(myUnitBuzzRequestAccessModel);
                } else if (Btn_idValue.equalsIgnoreCase("Deny Access")) {
                    getDenyFromOpenPopUp(myUnitBuzzRequestAccessModel);
                }
                else if (Btn_idValue.equalsIgnoreCase("Provide Access")) {
                    getProvideAccessPopUp(myUnitBuzzRequestAccessModel);
                }
            }
        }

        @Override
        public void onResultFail(int code, String request, String headers, String message) {
            materialProgress.hideProgress();
            // The failure code and message are not shown here, only the generic error text.
            Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
        }
    };

    /**
     * Builds the provide-access form. The parameter shadows the field of the same name, so every
     * read here uses the fetched model, while saveGrantProgress later reads the field. The
     * requested-on and reason rows are hidden and the password row stays, because this path sends
     * a password.
     */
    private void getProvideAccessPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        // Stretches the dialog to the full window width; its height follows the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Rebinding these fields makes saveGrantProgress, the password generator and the phone
        // watcher act on this dialog's views.
        tvTitleDialog = dialog.findViewById(R.id.tv_titleDialog);

        closeBtn = dialog.findViewById(R.id.closeBtn);
        etName = dialog.findViewById(R.id.et_name);
        etEmail = dialog.findViewById(R.id.et_email);
        cbSendPasswordEmail = dialog.findViewById(R.id.cb_sendPasswordEmail);
        etPhone = dialog.findViewById(R.id.et_phone);
        cbSendPasswordText = dialog.findViewById(R.id.cb_sendPasswordText);
        etMkRank = dialog.findViewById(R.id.et_mkRank);
        etPassword = dialog.findViewById(R.id.et_password);
        et_RequestedOn = dialog.findViewById(R.id.et_RequestedOn);
        et_ReasonForDeny = dialog.findViewById(R.id.et_ReasonForDeny);
        generatePassword = dialog.findViewById(R.id.generatePassword);
        submitBtn = dialog.findViewById(R.id.submitBtn);

        requestedOnLayout = dialog.findViewById(R.id.requestedOnLayout);
        reasonForDenyLayout = dialog.findViewById(R.id.reasonForDenyLayout);

        //set features
        requestedOnLayout.setVisibility(View.GONE);
        reasonForDenyLayout.setVisibility(View.GONE);
        et_RequestedOn.setVisibility(View.GONE);
        et_ReasonForDeny.setVisibility(View.GONE);

        //client status
        if (getMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true")) {
            cbSendPasswordEmail.setChecked(true);
        }
        if (getMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true")) {
            cbSendPasswordText.setChecked(true);
        }
        tvTitleDialog.setText("Provide Access");
        submitBtn.setText("Provide Access");
        // First and last name are joined with a space before validation. The grant popups instead
        // use whichever part is present.
        etName.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getFirstName() + " " + getMyUnitBuzzRequestAccessModel.getLastName()));
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));
        // An empty rank level is shown as a dash.
        if (UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()))) {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        } else {
            etMkRank.setText("-");
        }
        // These calls run after the model-based checks above, so both boxes open checked whatever
        // the flags said.
        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);

        // Closing only dismisses the form; no request is made.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //generate Password
        generatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for a new password. Double quotes are stripped from the reply:
                // for example, a reply of "Ab12cd" with its quotes fills the field with Ab12cd. An
                // empty reply shows the generic error instead.
                materialProgress.showProgress();
                //generate password
                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
                    @Override
                    public void onResultSuccess(String password) {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(password)) {
                            String newString = password.replaceAll("\"", "");
                            etPassword.setText(newString);
                        } else {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int code, String request, String headers, String message) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, code, request, headers, message);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                // The reply writes into etPassword, which is the field of the popup bound most
                // recently.
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });

        //editText Listener
        setTextListeners();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs every check so that each bad field shows its own error. The
                // local flag becomes true only when the email is present and valid; the password
                // and phone checks can only clear it. Example: a valid email, the password abc12
                // and a valid phone give false with the minimum-length error, because five
                // characters is under six.
                boolean isInputValid = false;
                if (!UtilsClass.isValidString(etEmail.getText().toString())) {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else if (!UtilsClass.isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else {
                    isInputValid = true;
                }
                // The password must be non-empty and at least six characters long. A generated
                // password also lands in this field and goes through the same check.
                if (!Utils.isValidString(etPassword.getText().toString())) {
                    etPassword.setError(getString(R.string.enter_password));
                    isInputValid = false;
                } else if (etPassword.getText().toString().length() < 6) {
                    isInputValid = false;
                    etPassword.setError(getString(R.string.password_minimum));
                }
                // Phone is checked last, so when it fails it takes focus away from an earlier
                // email error.
                if (!UtilsClass.isValidString(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isInputValid = false;
                } else if (!UtilsClass.isValidPhone(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isInputValid = false;

                }

                etPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //if validation is success say yes then call save grant permission from contact
                if (isInputValid) {
                    // Builds the existence-check request from the form email and the fetched
                    // model's ids. The checkboxes are sent as their true or false strings.
                    materialProgress.showProgress();
                    GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                    // This first contact id is replaced by the rule further down, which blanks an
                    // id of 0 or an empty one.
                    getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getRequestAccessId());
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    // A request access id of 0 marks an entry with no request yet. It is flagged
                    // as added from contacts, and the contact id is sent in the request access id
                    // slot. For example, id 0 with contact id 42 sends 42 and sets
                    // isAddedToContact to true.
                    if (getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId().equalsIgnoreCase("0")) {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        isAddedToContact = false;
                    }
                    // Copies the team-member flag when present. Boolean.parseBoolean treats
                    // anything other than true, ignoring case, as false.
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember())) {
                        isRequestTeamMember = Boolean.parseBoolean(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                        getMyUnitBuzzRequestAccessModel1.setIsRequestTeamMember(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                    } else {
                        isRequestTeamMember = false;
                    }
                    // A contact id of 0, or an empty one, is sent as an empty string.
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0")) {
                        getMyUnitBuzzRequestAccessModel1.setContactId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        getMyUnitBuzzRequestAccessModel1.setContactId("");
                    }
                    // Existence check before saving. Status true moves on to saveGrantProgress and
                    // keeps the spinner up. Any other status hides progress and shows the generic
                    // error while the form stays open. A failed call also dismisses the form.
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus() {
                        @Override
                        public void onResultSuccess(SignInModel signInModel) {
                            if (signInModel.getStatus().equalsIgnoreCase("true")) {
                                // Provide access saves as GRANT with source Contacts and the typed
                                // password.
                                saveGrantProgress(etPassword.getText().toString(), dialog, cbSendPasswordEmail.isChecked() + "", cbSendPasswordText.isChecked() + "", GRANT, Contacts);
                            } else {
                                // Hides the spinner started on submit. The form stays open so the
                                // user can retry.
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int code, String request, String headers, String message) {
                            materialProgress.hideProgress();
                            dialog.dismiss();
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    });
                    // The result listener is registered above, before this call starts the
                    // request.
                    myUnitBuzzCheckExistsRequestStatus.getMyUnitBuzzCheckExistsRequestStatus(mContext, getMyUnitBuzzRequestAccessModel1);
                }
            }
        });

        dialog.show();

    }

    /**
     * Builds the deny form. The requested-on and reason rows are shown, the password row is
     * hidden, and submit skips the password checks. The requested-on text comes from the fetched
     * model's update timestamp.
     */
    private void getDenyFromOpenPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitleDialog = dialog.findViewById(R.id.tv_titleDialog);

        closeBtn = dialog.findViewById(R.id.closeBtn);
        etName = dialog.findViewById(R.id.et_name);
        etEmail = dialog.findViewById(R.id.et_email);
        cbSendPasswordEmail = dialog.findViewById(R.id.cb_sendPasswordEmail);
        etPhone = dialog.findViewById(R.id.et_phone);
        cbSendPasswordText = dialog.findViewById(R.id.cb_sendPasswordText);
        etMkRank = dialog.findViewById(R.id.et_mkRank);
        etPassword = dialog.findViewById(R.id.et_password);
        et_RequestedOn = dialog.findViewById(R.id.et_RequestedOn);
        et_ReasonForDeny = dialog.findViewById(R.id.et_ReasonForDeny);
        generatePassword = dialog.findViewById(R.id.generatePassword);
        submitBtn = dialog.findViewById(R.id.submitBtn);

        requestedOnLayout = dialog.findViewById(R.id.requestedOnLayout);
        reasonForDenyLayout = dialog.findViewById(R.id.reasonForDenyLayout);
        passwordLayout = dialog.findViewById(R.id.passwordLayout);

        //set features
        requestedOnLayout.setVisibility(View.VISIBLE);
        reasonForDenyLayout.setVisibility(View.VISIBLE);
        et_RequestedOn.setVisibility(View.VISIBLE);
        et_ReasonForDeny.setVisibility(View.VISIBLE);
        // Hiding the password row is why this popup's submit validates no password and saves with
        // an empty one.
        passwordLayout.setVisibility(View.GONE);

        //client status
        if (getMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true")) {
            cbSendPasswordEmail.setChecked(true);
        }
        if (getMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true")) {
            cbSendPasswordText.setChecked(true);
        }
        tvTitleDialog.setText("Deny Access");
        submitBtn.setText("Deny Access");
        etName.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getFirstName() + " " + getMyUnitBuzzRequestAccessModel.getLastName()));
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));
        if (UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()))) {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        } else {
            etMkRank.setText("-");
        }
        // If the timestamp does not parse, the stack trace is printed and date keeps its null
        // value before it passes through validateString.
        String date = null;
        try {
            date = UtilsClass.validateString(parseDatefromStringDate(getMyUnitBuzzRequestAccessModel.getUpdateTimeStamp()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        et_RequestedOn.setText(UtilsClass.validateString(date));

        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //generate Password
        generatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialProgress.showProgress();
                //generate password
                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
                    @Override
                    public void onResultSuccess(String password) {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(password)) {
                            String newString = password.replaceAll("\"", "");
                            etPassword.setText(newString);
                        } else {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int code, String request, String headers, String message) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, code, request, headers, message);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });

        //editText Listener
        setTextListeners();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInputValid = false;
                if (!UtilsClass.isValidString(etEmail.getText().toString())) {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else if (!UtilsClass.isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else {
                    isInputValid = true;
                }

                // Email and phone are the only fields checked here; the reason text is optional.
                if (!UtilsClass.isValidString(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isInputValid = false;
                } else if (!UtilsClass.isValidPhone(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isInputValid = false;

                }

                etPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //if validation is success check the request status, then save the denial
                if (isInputValid) {
                    materialProgress.showProgress();
                    GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                    getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    // The reason text goes with this existence-check request. saveGrantProgress
                    // builds its own model and does not copy comments.
                    getMyUnitBuzzRequestAccessModel1.setComments(Utils.validateString(et_ReasonForDeny.getText().toString()));
                    getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getRequestAccessId());
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    // Same id-0 substitution as in the provide form.
                    if (getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId().equalsIgnoreCase("0")) {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        isAddedToContact = false;
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember())) {
                        isRequestTeamMember = Boolean.parseBoolean(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                        getMyUnitBuzzRequestAccessModel1.setIsRequestTeamMember(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                    } else {
                        isRequestTeamMember = false;
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0")) {
                        getMyUnitBuzzRequestAccessModel1.setContactId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        getMyUnitBuzzRequestAccessModel1.setContactId("");
                    }
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus() {
                        @Override
                        public void onResultSuccess(SignInModel signInModel) {
                            if (signInModel.getStatus().equalsIgnoreCase("true")) {
                                // Deny saves with an empty password, DENY as both status and mail
                                // template, and source RequestAccess.
                                saveGrantProgress("", dialog, cbSendPasswordEmail.isChecked() + "", cbSendPasswordText.isChecked() + "", DENY, RequestAccess);
                            } else {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int code, String request, String headers, String message) {
                            materialProgress.hideProgress();
                            dialog.dismiss();
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    });
                    myUnitBuzzCheckExistsRequestStatus.getMyUnitBuzzCheckExistsRequestStatus(mContext, getMyUnitBuzzRequestAccessModel1);
                }
            }
        });

        dialog.show();
    }

    /**
     * Builds the grant form for a pending request. The name uses whichever parts are present, and
     * team-member requests show the requested-on row instead of rank. The timestamp block runs
     * last, so the requested-on row ends up visible only when the timestamp text is non-empty,
     * whatever the team-member branch chose.
     */
    private void getGrantFromOpenPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitleDialog = dialog.findViewById(R.id.tv_titleDialog);

        closeBtn = dialog.findViewById(R.id.closeBtn);
        etName = dialog.findViewById(R.id.et_name);
        etEmail = dialog.findViewById(R.id.et_email);
        cbSendPasswordEmail = dialog.findViewById(R.id.cb_sendPasswordEmail);
        etPhone = dialog.findViewById(R.id.et_phone);
        cbSendPasswordText = dialog.findViewById(R.id.cb_sendPasswordText);
        etMkRank = dialog.findViewById(R.id.et_mkRank);
        etPassword = dialog.findViewById(R.id.et_password);
        et_RequestedOn = dialog.findViewById(R.id.et_RequestedOn);
        et_ReasonForDeny = dialog.findViewById(R.id.et_ReasonForDeny);
        generatePassword = dialog.findViewById(R.id.generatePassword);
        submitBtn = dialog.findViewById(R.id.submitBtn);

        requestedOnLayout = dialog.findViewById(R.id.requestedOnLayout);
        reasonForDenyLayout = dialog.findViewById(R.id.reasonForDenyLayout);

        // The rank row is bound only by the two grant popups, which toggle it for team-member
        // requests.
        MkRankLayout = dialog.findViewById(R.id.MkRankLayout);

        //set features
        requestedOnLayout.setVisibility(View.GONE);
        reasonForDenyLayout.setVisibility(View.GONE);
        et_RequestedOn.setVisibility(View.GONE);
        et_ReasonForDeny.setVisibility(View.GONE);

        //client status
        if (getMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true")) {
            cbSendPasswordEmail.setChecked(true);
        }
        if (getMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true")) {
            cbSendPasswordText.setChecked(true);
        }
        tvTitleDialog.setText("Grant Access");
        submitBtn.setText("Grant Access");
        // A first name alone gives that name, both parts give them joined by a space, and a last
        // name alone gives the last name. With neither, the field is left untouched.
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getFirstName())) {
            etName.setText(Utils.validateString(getMyUnitBuzzRequestAccessModel.getFirstName()));
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getLastName())) {
            etName.setText(Utils.validateString(getMyUnitBuzzRequestAccessModel.getFirstName()) + " " + Utils.validateString(getMyUnitBuzzRequestAccessModel.getLastName()));
           }
        } else if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getLastName())) {
            etName.setText(Utils.validateString(getMyUnitBuzzRequestAccessModel.getLastName()));
        }
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));

        // A team-member request hides the rank row and shows requested-on. An absent or non-true
        // flag shows rank and hides requested-on.
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember())) {
            if (getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember().equalsIgnoreCase("true")) {
                MkRankLayout.setVisibility(View.GONE);
                requestedOnLayout.setVisibility(View.VISIBLE);
                et_RequestedOn.setVisibility(View.VISIBLE);
            } else {
                MkRankLayout.setVisibility(View.VISIBLE);
                requestedOnLayout.setVisibility(View.GONE);
                et_RequestedOn.setVisibility(View.GONE);
            }
        } else {
            MkRankLayout.setVisibility(View.VISIBLE);
            requestedOnLayout.setVisibility(View.GONE);
            et_RequestedOn.setVisibility(View.GONE);
        }
        if (UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()))) {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        } else {
            etMkRank.setText("-");
        }
        // Reformatted to MM/dd/yyyy hh:mm aa. When parsing fails, the raw validated string is kept
        // and still counts as valid text below.
        String dateTime = UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getUpdateTimeStamp());
        try {
            dateTime = parseDatefromStringDate(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This block overrides the requested-on visibility chosen by the team-member branch above.
        if (UtilsClass.isValidString(dateTime)) {
            requestedOnLayout.setVisibility(View.VISIBLE);
            et_RequestedOn.setVisibility(View.VISIBLE);
            et_RequestedOn.setText(dateTime);
        } else {
            requestedOnLayout.setVisibility(View.GONE);
            et_RequestedOn.setVisibility(View.GONE);
        }

        // Both boxes are forced on after the model flags are applied, as in the other popups.
        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //generate Password
        generatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialProgress.showProgress();
                //generate password
                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
                    @Override
                    public void onResultSuccess(String password) {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(password)) {
                            String newString = password.replaceAll("\"", "");
                            etPassword.setText(newString);
                        } else {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int code, String request, String headers, String message) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, code, request, headers, message);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });

        //editText Listener
        setTextListeners();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInputValid = false;
                if (!UtilsClass.isValidString(etEmail.getText().toString())) {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else if (!UtilsClass.isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else {
                    isInputValid = true;
                }
                if (!Utils.isValidString(etPassword.getText().toString())) {
                    etPassword.setError(getString(R.string.enter_password));
                    isInputValid = false;
                } else if (etPassword.getText().toString().length() < 6) {
                    isInputValid = false;
                    etPassword.setError(getString(R.string.password_minimum));
                }
                if (!UtilsClass.isValidString(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isInputValid = false;
                } else if (!UtilsClass.isValidPhone(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isInputValid = false;

                }

                etPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //if validation is success say yes then call save grant permission from contact
                if (isInputValid) {
                    materialProgress.showProgress();
                    GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                    getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getRequestAccessId());
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    if (getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId().equalsIgnoreCase("0")) {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        isAddedToContact = false;
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember())) {
                        isRequestTeamMember = Boolean.parseBoolean(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                        getMyUnitBuzzRequestAccessModel1.setIsRequestTeamMember(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                    } else {
                        isRequestTeamMember = false;
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0")) {
                        getMyUnitBuzzRequestAccessModel1.setContactId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        getMyUnitBuzzRequestAccessModel1.setContactId("");
                    }
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus() {
                        @Override
                        public void onResultSuccess(SignInModel signInModel) {
                            if (signInModel.getStatus().equalsIgnoreCase("true")) {
                                // A grant from a pending request saves as GRANT with source
                                // RequestAccess.
                                saveGrantProgress(etPassword.getText().toString(), dialog, cbSendPasswordEmail.isChecked() + "", cbSendPasswordText.isChecked() + "", GRANT, RequestAccess);
                            } else {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int code, String request, String headers, String message) {
                            materialProgress.hideProgress();
                            dialog.dismiss();
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    });
                    myUnitBuzzCheckExistsRequestStatus.getMyUnitBuzzCheckExistsRequestStatus(mContext, getMyUnitBuzzRequestAccessModel1);
                }
            }
        });

        dialog.show();
    }

    /**
     * Same form and rules as the pending-request grant, reached from a denied request. Only the
     * save differs: it uses source Contacts.
     */
    private void getGrantFromDenyPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitleDialog = dialog.findViewById(R.id.tv_titleDialog);

        closeBtn = dialog.findViewById(R.id.closeBtn);
        etName = dialog.findViewById(R.id.et_name);
        etEmail = dialog.findViewById(R.id.et_email);
        cbSendPasswordEmail = dialog.findViewById(R.id.cb_sendPasswordEmail);
        etPhone = dialog.findViewById(R.id.et_phone);
        cbSendPasswordText = dialog.findViewById(R.id.cb_sendPasswordText);
        etMkRank = dialog.findViewById(R.id.et_mkRank);
        etPassword = dialog.findViewById(R.id.et_password);
        et_RequestedOn = dialog.findViewById(R.id.et_RequestedOn);
        et_ReasonForDeny = dialog.findViewById(R.id.et_ReasonForDeny);
        generatePassword = dialog.findViewById(R.id.generatePassword);
        submitBtn = dialog.findViewById(R.id.submitBtn);

        requestedOnLayout = dialog.findViewById(R.id.requestedOnLayout);
        reasonForDenyLayout = dialog.findViewById(R.id.reasonForDenyLayout);

        MkRankLayout = dialog.findViewById(R.id.MkRankLayout);

        //set features
        requestedOnLayout.setVisibility(View.GONE);
        reasonForDenyLayout.setVisibility(View.GONE);
        et_RequestedOn.setVisibility(View.GONE);
        et_ReasonForDeny.setVisibility(View.GONE);

        //client status
        if (getMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true")) {
            cbSendPasswordEmail.setChecked(true);
        }
        if (getMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true")) {
            cbSendPasswordText.setChecked(true);
        }
        tvTitleDialog.setText("Grant Access");
        submitBtn.setText("Grant Access");
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getFirstName())) {
            etName.setText(Utils.validateString(getMyUnitBuzzRequestAccessModel.getFirstName()));
            if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getLastName())) {
                etName.setText(Utils.validateString(getMyUnitBuzzRequestAccessModel.getFirstName()) + " " + Utils.validateString(getMyUnitBuzzRequestAccessModel.getLastName()));

            }
        } else   if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getLastName())) {
            etName.setText(Utils.validateString(getMyUnitBuzzRequestAccessModel.getLastName()));
        }
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));

        // Same team-member rule as the pending grant form: true hides rank and shows requested-on.
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember())){
            if (getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember().equalsIgnoreCase("true")) {
                MkRankLayout.setVisibility(View.GONE);
                requestedOnLayout.setVisibility(View.VISIBLE);
                et_RequestedOn.setVisibility(View.VISIBLE);
            } else {
                MkRankLayout.setVisibility(View.VISIBLE);
                requestedOnLayout.setVisibility(View.GONE);
                et_RequestedOn.setVisibility(View.GONE);
            }
        }else {
            MkRankLayout.setVisibility(View.VISIBLE);
            requestedOnLayout.setVisibility(View.GONE);
            et_RequestedOn.setVisibility(View.GONE);
        }
        if (UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()))) {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        } else {
            etMkRank.setText("-");
        }
        // If the timestamp fails to parse, the unparsed text stays and is shown as it is.
        String dateTime = UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getUpdateTimeStamp());
        try {
            dateTime = parseDatefromStringDate(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (UtilsClass.isValidString(dateTime)) {
            requestedOnLayout.setVisibility(View.VISIBLE);
            et_RequestedOn.setVisibility(View.VISIBLE);
            et_RequestedOn.setText(dateTime);
        } else {
            requestedOnLayout.setVisibility(View.GONE);
            et_RequestedOn.setVisibility(View.GONE);
        }

        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //generate Password
        generatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialProgress.showProgress();
                //generate password
                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
                    @Override
                    public void onResultSuccess(String password) {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(password)) {
                            String newString = password.replaceAll("\"", "");
                            etPassword.setText(newString);
                        } else {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int code, String request, String headers, String message) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, code, request, headers, message);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });

        //editText Listener
        setTextListeners();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInputValid = false;
                if (!UtilsClass.isValidString(etEmail.getText().toString())) {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else if (!UtilsClass.isValidEmail(etEmail.getText().toString())) {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isInputValid = false;
                } else {
                    isInputValid = true;
                }
                if (!Utils.isValidString(etPassword.getText().toString())) {
                    etPassword.setError(getString(R.string.enter_password));
                    isInputValid = false;
                } else if (etPassword.getText().toString().length() < 6) {
                    isInputValid = false;
                    etPassword.setError(getString(R.string.password_minimum));
                }
                if (!UtilsClass.isValidString(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isInputValid = false;
                } else if (!UtilsClass.isValidPhone(etPhone.getText().toString())) {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isInputValid = false;

                }

                etPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //if validation is success say yes then call save grant permission from contact
                if (isInputValid) {
                    materialProgress.showProgress();
                    GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                    getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getRequestAccessId());
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    if (getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId().equalsIgnoreCase("0")) {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        isAddedToContact = false;
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember())) {
                        isRequestTeamMember = Boolean.parseBoolean(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                        getMyUnitBuzzRequestAccessModel1.setIsRequestTeamMember(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember());
                    } else {
                        isRequestTeamMember = false;
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0")) {
                        getMyUnitBuzzRequestAccessModel1.setContactId(getMyUnitBuzzRequestAccessModel.getContactId());
                    } else {
                        getMyUnitBuzzRequestAccessModel1.setContactId("");
                    }
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus() {
                        @Override
                        public void onResultSuccess(SignInModel signInModel) {
                            if (signInModel.getStatus().equalsIgnoreCase("true")) {
                                // A grant from deny saves as GRANT with source Contacts.
                                saveGrantProgress(etPassword.getText().toString(), dialog, cbSendPasswordEmail.isChecked() + "", cbSendPasswordText.isChecked() + "", GRANT, Contacts);
                            } else {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int code, String request, String headers, String message) {
                            materialProgress.hideProgress();
                            dialog.dismiss();
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    });
                    myUnitBuzzCheckExistsRequestStatus.getMyUnitBuzzCheckExistsRequestStatus(mContext, getMyUnitBuzzRequestAccessModel1);
                }
            }
        });

        dialog.show();

    }

    /**
     * Builds and posts the final save. Email and phone come from the dialog fields currently
     * bound; ids, rank and director name come from this screen's own model field; country,
     * language and user id come from SharedPreferenceValues. SUCCESS shows the success alert for
     * the current label and then leaves the screen. A status naming an existing state shows an
     * already-done alert and closes only the form. Anything else shows the generic error.
     */
    private void saveGrantProgress(String password, Dialog dialog, String sendMail, String sendText, String status, String requestAccessFrom) {
        GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
        // etEmail and etPhone belong to the most recently opened popup, which is the one whose
        // submit led here.
        getMyUnitBuzzRequestAccessModel1.setEmailAddress(etEmail.getText().toString());
        getMyUnitBuzzRequestAccessModel1.setPhoneNumber(etPhone.getText().toString());
        getMyUnitBuzzRequestAccessModel1.setIsSendMail(sendMail);
        getMyUnitBuzzRequestAccessModel1.setIsSendText(sendText);
        // The action code doubles as the mail template name.
        getMyUnitBuzzRequestAccessModel1.setMailTemplate(status);
        getMyUnitBuzzRequestAccessModel1.setMkRankLevel(getMyUnitBuzzRequestAccessModel.getMkRankLevel());
        getMyUnitBuzzRequestAccessModel1.setMkRankId(getMyUnitBuzzRequestAccessModel.getMkRankId());
        getMyUnitBuzzRequestAccessModel1.setStatus(status);
        // Country and language ids are wrapped in their own model and sent as strings.
        GetMUBTypeLanguageCountryModel typeLanguageCountry = new GetMUBTypeLanguageCountryModel();
        typeLanguageCountry.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));
        typeLanguageCountry.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
        getMyUnitBuzzRequestAccessModel1.setTypeLanguageCountry(typeLanguageCountry);
        // The team-member field is set to false here. The request's own flag travels separately as
        // IsRequestTeamMember.
        getMyUnitBuzzRequestAccessModel1.setTeamMember(false);
        getMyUnitBuzzRequestAccessModel1.setGetRquestAccessFrom(requestAccessFrom);
        getMyUnitBuzzRequestAccessModel1.setUserId(SharedPreferenceValues.mGetUserId());
        // Uses the model's request access id as it is, not the contact-id substitute that the
        // submit handler sent to the existence check.
        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId());
        getMyUnitBuzzRequestAccessModel1.setContactId(getMyUnitBuzzRequestAccessModel.getContactId());
        getMyUnitBuzzRequestAccessModel1.setPassword(password);
        getMyUnitBuzzRequestAccessModel1.setDirectorName(getMyUnitBuzzRequestAccessModel.getDirectorName());
        // Flags computed by the submit handler, sent as true or false strings.
        getMyUnitBuzzRequestAccessModel1.setIsAddToContact(String.valueOf(isAddedToContact));
        getMyUnitBuzzRequestAccessModel1.setIsRequestTeamMember(String.valueOf(isRequestTeamMember));

        SaveAccessPermissionsDetails saveAccessPermissionsDetails = new SaveAccessPermissionsDetails();
        saveAccessPermissionsDetails.setOnResultListener(new SaveAccessPermissionsDetails.OnSaveAccessPermissionsDetails() {
            @Override
            public void onResultSuccess(SignInModel signInModel) {
                // On success the spinner stays up until the user confirms the alert. Confirming
                // marks the list as updated, closes the form and leaves the screen.
                if (signInModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (Btn_idValue.equalsIgnoreCase("Grant Access From Deny") || Btn_idValue.equalsIgnoreCase("Grant Access From Open")) {
                        // Both grant labels share one success alert.
                        UtilsClass.commonAlertDialog(true, mContext,
                                mContext.getResources().getString(R.string.grant_access_successful),
                                mContext.getResources().getString(R.string.grant_access), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        materialProgress.hideProgress();
                                        InviteAccessBaseFragment.isUpdated = true;
                                        dialog.dismiss();
                                        pressBack();
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {
                                    }
                                });
                    } else if (Btn_idValue.equalsIgnoreCase("Deny Access")) {
                        UtilsClass.commonAlertDialog(true, mContext,
                                mContext.getResources().getString(R.string.grant_denied_successful),
                                mContext.getResources().getString(R.string.grant_denied), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        materialProgress.hideProgress();
                                        InviteAccessBaseFragment.isUpdated = true;
                                        dialog.dismiss();
                                        pressBack();
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {
                                    }
                                });
                    }else if (Btn_idValue.equalsIgnoreCase("Provide Access")) {
                        UtilsClass.commonAlertDialog(true, mContext,
                                mContext.getResources().getString(R.string.access_provided_successful),
                                mContext.getResources().getString(R.string.provide_access), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        materialProgress.hideProgress();
                                        InviteAccessBaseFragment.isUpdated = true;
                                        dialog.dismiss();
                                        pressBack();
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {
                                    }
                                });
                    }
                    else {
                        // A label matching no branch skips the alert and leaves at once, still
                        // marking the list as updated.
                        materialProgress.hideProgress();
                        InviteAccessBaseFragment.isUpdated = true;
                        dialog.dismiss();
                        pressBack();
                    }
                } else if (signInModel.getStatus().equalsIgnoreCase("GRANT")) {
                    UtilsClass.commonAlertDialog(true, mContext,
                            mContext.getResources().getString(R.string.access_already_granted),
                            mContext.getResources().getString(R.string.already_granted), true, new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.hideProgress();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNoBtnClickListener() {
                                }
                            });
                } else if (signInModel.getStatus().equalsIgnoreCase("DENY")) {
                    UtilsClass.commonAlertDialog(true, mContext,
                            mContext.getResources().getString(R.string.access_already_denied),
                            mContext.getResources().getString(R.string.already_denied), true, new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.hideProgress();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNoBtnClickListener() {
                                }
                            });
                } else if (signInModel.getStatus().equalsIgnoreCase("REMOVE")) {
                    UtilsClass.commonAlertDialog(true, mContext,
                            mContext.getResources().getString(R.string.access_already_removed),
                            mContext.getResources().getString(R.string.already_removed), true, new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.hideProgress();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNoBtnClickListener() {
                                }
                            });
                } else if (signInModel.getStatus().equalsIgnoreCase("ADDREQUEST")) {
                    UtilsClass.commonAlertDialog(true, mContext,
                            mContext.getResources().getString(R.string.add_request_exist),
                            mContext.getResources().getString(R.string.add_request_text), true, new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.hideProgress();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNoBtnClickListener() {
                                }
                            });
                } else if (signInModel.getStatus().equalsIgnoreCase("BLOCK")) {
                    UtilsClass.commonAlertDialog(true, mContext,
                            mContext.getResources().getString(R.string.access_already_blocked),
                            mContext.getResources().getString(R.string.already_blocked), true, new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.hideProgress();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNoBtnClickListener() {

                                }
                            });
                } else {
                    // For an unknown status the form stays open and only the spinner is removed.
                    materialProgress.hideProgress();
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int code, String request, String headers, String message) {
                materialProgress.hideProgress();
                dialog.dismiss();
                Utils.responseError(mContext, code, request, headers, message);
            }
        });
        // The listener is set before this call sends the request.
        saveAccessPermissionsDetails.getSaveAccessPermissionsDetails(mContext, getMyUnitBuzzRequestAccessModel1);
    }

    /**
     * Wires block, remove, back and call. Block and remove share the confirmation layout and
     * differ only in their texts and the code they pass to blockAccess.
     */
    private void setListeners() {
        blockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_dialog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                AnyTextView tvTitle = dialog.findViewById(R.id.tv_title);
                ImageView close = dialog.findViewById(R.id.closeBtn);
                AnyTextView tvMessage = dialog.findViewById(R.id.tv_message);
                LinearLayout yesBtn = dialog.findViewById(R.id.yesBtn);
                LinearLayout noBtn = dialog.findViewById(R.id.noBtn);
                AnyTextView tvYes = dialog.findViewById(R.id.tv_yes);
                AnyTextView tvNo = dialog.findViewById(R.id.tv_no);

                // The texts come from string resources, so the same layout serves both
                // confirmations.
                tvTitle.setText(mContext.getResources().getString(R.string.block_title));
                tvMessage.setText(mContext.getResources().getString(R.string.block_message));
                tvYes.setText(mContext.getResources().getString(R.string.yes_block));
                tvNo.setText(mContext.getResources().getString(R.string.no_block));

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation closes right away while blockAccess runs with its own
                        // spinner.
                        blockAccess(BLOCK);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_dialog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                AnyTextView tvTitle = dialog.findViewById(R.id.tv_title);
                ImageView close = dialog.findViewById(R.id.closeBtn);
                AnyTextView tvMessage = dialog.findViewById(R.id.tv_message);
                LinearLayout yesBtn = dialog.findViewById(R.id.yesBtn);
                LinearLayout noBtn = dialog.findViewById(R.id.noBtn);
                AnyTextView tvYes = dialog.findViewById(R.id.tv_yes);
                AnyTextView tvNo = dialog.findViewById(R.id.tv_no);

                tvTitle.setText(mContext.getResources().getString(R.string.remove_title));
                tvMessage.setText(mContext.getResources().getString(R.string.remove_message1));
                tvYes.setText(mContext.getResources().getString(R.string.yes_remove));
                tvNo.setText(mContext.getResources().getString(R.string.no_remove));

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as block, with the REMOVE code.
                        blockAccess(REMOVE);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        backImagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through a synthetic back key, so the host activity's normal back handling
                // closes the screen.
                pressBack();
            }
        });

        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone row is visible only when loadValues found a number, so the icon does
                // nothing otherwise.
                if (phoneLayout.getVisibility() == View.VISIBLE) {
                    // Uses the model's raw number, which Utils.isValidPhone checks before dialing.
                    String phoneNumber = getMyUnitBuzzRequestAccessModel.getPhoneNumber();
                    //first check sim state
                    TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    int SIM_STATE = tm.getSimState();
                    // Absent, card error, restricted, network-locked, PIN-required and unknown SIM
                    // states all report that no SIM is available. Only SIM_STATE_READY can dial.
                    // Any other state, such as PUK required, gets the same no-SIM message through
                    // the final branch.
                    if (SIM_STATE == TelephonyManager.SIM_STATE_ABSENT || SIM_STATE == TelephonyManager.SIM_STATE_CARD_IO_ERROR || SIM_STATE == TelephonyManager.SIM_STATE_CARD_RESTRICTED || SIM_STATE == TelephonyManager.SIM_STATE_NETWORK_LOCKED || SIM_STATE == TelephonyManager.SIM_STATE_PIN_REQUIRED ||
                            SIM_STATE == TelephonyManager.SIM_STATE_UNKNOWN) {
                        popAlertDialog("", getString(R.string.SimCardNotAvailable));
                    } else if (SIM_STATE == TelephonyManager.SIM_STATE_READY) {
                        // An invalid number shows the call-not-allowed message instead of dialing.
                        if (Utils.isValidPhone(phoneNumber)) {
                            Utils.callPhoneIntent(mContext, phoneNumber);
                        } else {
                            popAlertDialog("", getString(R.string.CallNotAllowed));
                        }
                    } else {
                        popAlertDialog("", getString(R.string.SimCardNotAvailable));
                    }
                }

            }
        });
    }

    /**
     * Attaches the masking watcher to whatever etPhone is currently bound, which is why each popup
     * calls it after rebinding its views.
     */
    private void setTextListeners() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MaskingPhone(etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Formats the phone field in place as digits are typed, in steps keyed to digit counts of 3, 6
     * and 10. The flag is armed by the raw text length and fires on the stripped count. setText
     * re-enters this method through the watcher, and clearing the flag first stops a second
     * rewrite. Each rewrite moves the cursor to the end.
     */
    private void MaskingPhone(MaterialEditText etPhone) {
        String dgts = etPhone.getText().toString();
        // Removes every character other than letters, digits and underscore, so brackets, spaces
        // and dashes drop out of the count.
        String strDigits = dgts.replaceAll("\\W", "");
        // Trace: typing 555 gives raw length 3, arms the flag and becomes (555). Typing 1 gives
        // (555)1, raw length 6, which arms the flag again. After 23 there are six digits, so the
        // text becomes (555) 123. Raw length 10 at (555) 1234 arms the flag, and ten digits at
        // (555) 1234567 turn it into (555) 123-4567.
        if (dgts.length() == 3 || dgts.length() == 6 || dgts.length() == 10) {
            flagPhoneMasking = true;
        }
        // Cleared before setText, because setText fires onTextChanged again and would otherwise
        // reformat the new text.
        if (strDigits.length() == 3 && flagPhoneMasking) {
            flagPhoneMasking = false;
            String format = String.format("(%s)", strDigits.substring(0, 3));
            etPhone.setText(format);
            etPhone.setSelection(etPhone.getText().length());
        } else if (strDigits.length() == 6 && flagPhoneMasking) {
            flagPhoneMasking = false;
            String format = String.format("(%s) %s", strDigits.substring(0, 3), strDigits.substring(3, 6));
            etPhone.setText(format);
            etPhone.setSelection(etPhone.getText().length());
        } else if (strDigits.length() == 10 && flagPhoneMasking) {
            flagPhoneMasking = false;
            String format = String.format("(%s) %s-%s", strDigits.substring(0, 3), strDigits.substring(3, 6), strDigits.substring(6, 10));
            etPhone.setText(format);
            etPhone.setSelection(etPhone.getText().length());
        }
    }

    /**
     * Shows a non-cancelable alert with one OK button that only dismisses it. The title is applied
     * after create, and the callers here pass an empty title.
     */
    private void popAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(mContext.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.show();
    }

    /**
     * Sends a block or remove status for this request through UpdateContactStatus, using the
     * screen's own model. The reply body is read as text. The spinner shown here is hidden when
     * the user confirms the success alert, or at once on an unrecognised reply, a read error or a
     * failed call.
     */
    private void blockAccess(final String status) {
        materialProgress.showProgress();

        UpdateContactStatus updateContactStatus = new UpdateContactStatus();
        updateContactStatus.setOnResultListener(new UpdateContactStatus.OnUpdateContactStatus() {
            @Override
            public void onResultSuccess(ResponseBody responseBody) {
                String responseStr = null;
                try {
                    // An OkHttp response body can be read only once, so its text is kept in
                    // responseStr.
                    responseStr = responseBody.string();
                    // Substring match, so any body containing SUCCESS, quoted or not, counts as
                    // success.
                    if (responseStr.contains("SUCCESS")) {
                        if (status.equalsIgnoreCase("BLOCK")) {
                            UtilsClass.commonAlertDialog(true, mContext,
                                    mContext.getResources().getString(R.string.access_blocked_successful),
                                    mContext.getResources().getString(R.string.block_access), true, new CommonDialogClickListener() {
                                        @Override
                                        public void onYesBtnClickListener() {
                                            materialProgress.hideProgress();
                                            InviteAccessBaseFragment.isUpdated = true;
                                            // Confirming marks the list for refresh and leaves the
                                            // screen.
                                            pressBack();
                                        }

                                        @Override
                                        public void onNoBtnClickListener() {
                                        }
                                    });
                        } else if (status.equalsIgnoreCase("REMOVE")) {
                            UtilsClass.commonAlertDialog(true, mContext,
                                    mContext.getResources().getString(R.string.access_removed_successful),
                                    mContext.getResources().getString(R.string.remove_access), true, new CommonDialogClickListener() {
                                        @Override
                                        public void onYesBtnClickListener() {
                                            materialProgress.hideProgress();
                                            InviteAccessBaseFragment.isUpdated = true;
                                            pressBack();
                                        }

                                        @Override
                                        public void onNoBtnClickListener() {
                                        }
                                    });
                        }
                    } else {
                        materialProgress.hideProgress();
                        Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                    }
                } catch (IOException e) {
                    // A failure while reading the body is handled like an unrecognised reply.
                    e.printStackTrace();
                    materialProgress.hideProgress();
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int code, String request, String headers, String message) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, code, request, headers, message);
            }
        });
        // The id, source and status are each passed through validateString before sending.
        updateContactStatus.getUpdateContactStatus(mContext, UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId()), UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()), UtilsClass.validateString(status));
    }


    /**
     * Sends a full back key press, down then up, to the host activity so its normal back handling
     * closes this screen. getActivity must be non-null, so the fragment has to be attached.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Fills the profile section from the constructor model. The photo loads only when an image
     * path exists. Email, phone, rank, date and comments each show their row only when the value
     * is non-empty.
     */
    private void loadValues() {
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getImagePath())) {
            // The stored image path is relative and is appended to a fixed image base address.
            String imagePath = "https://storage.example/images/" + getMyUnitBuzzRequestAccessModel.getImagePath();
            // Glide loads the image as a bitmap, falls back to image_default on error, and caches
            // the original download on disk.
            Glide
                    .with(mContext)
                    .load(imagePath)
                    .asBitmap()
                    .error(R.drawable.image_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(profileImage);
            profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Both name parts are joined by a space, otherwise whichever single part exists is used.
        // If neither exists, tv_Name keeps its layout text.
        String name = "";
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getFirstName())) {
            if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getLastName())) {
                name = Utils.validateString(getMyUnitBuzzRequestAccessModel.getFirstName()) + " " + Utils.validateString(getMyUnitBuzzRequestAccessModel.getLastName());
            } else {
                name = Utils.validateString(getMyUnitBuzzRequestAccessModel.getFirstName());
            }
        } else if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getLastName())) {
            name = Utils.validateString(getMyUnitBuzzRequestAccessModel.getLastName());
        }
        if(UtilsClass.isValidString(name)) {
            tvName.setText(name);
        }
        String emailId = UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress());
        if (UtilsClass.isValidString(emailId)) {
            emailLayout.setVisibility(View.VISIBLE);
            tvEmail.setText(emailId);
        } else {
            emailLayout.setVisibility(View.GONE);
        }

        // The phone row's visibility also decides whether the call icon reacts.
        String phoneNumber = UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber());
        if (UtilsClass.isValidString(phoneNumber)) {
            phoneLayout.setVisibility(View.VISIBLE);
            tvPhone.setText(phoneNumber);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
        // Rank is tested as the model returns it, with no validateString pass.
        String mkRank = getMyUnitBuzzRequestAccessModel.getMkRankLevel();
        if (UtilsClass.isValidString(mkRank)) {
            mkRankLayout.setVisibility(View.VISIBLE);
            tvMkrank.setText(mkRank);
        } else {
            mkRankLayout.setVisibility(View.GONE);
        }

        // When parsing fails, the raw timestamp text is shown instead, as long as it is non-empty.
        String date = UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getUpdateTimeStamp());
        try {
            date = parseDatefromStringDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (UtilsClass.isValidString(date)) {
            ActivityOnLayout.setVisibility(View.VISIBLE);
            tvActivityOn.setText(date);
        } else {
            ActivityOnLayout.setVisibility(View.GONE);
        }

        String comments = UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getComments());
        if (UtilsClass.isValidString(comments)) {
            commentsLayout.setVisibility(View.VISIBLE);
            tvComments.setText(comments);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the detail views and creates materialProgress, then sets visibility. The owner flag
     * hides every button. The status makes one group visible: GRANT shows block; DENY shows
     * grant-again and remove; OPEN shows grant and deny; ADDREQUEST shows provide access. Any
     * other status makes no group visible here.
     */
    private void init() {
        // Created before anything else because every network path shows and hides it.
        materialProgress = new MaterialProgress(mContext);

        profileImage = viewToLoad.findViewById(R.id.profileImage);
        backImagelayout = viewToLoad.findViewById(R.id.backImagelayout);
        backBtnImage = viewToLoad.findViewById(R.id.backBtnImage);

        tvName = viewToLoad.findViewById(R.id.tv_Name);

        emailLayout = viewToLoad.findViewById(R.id.emailLayout);
        tvEmail = viewToLoad.findViewById(R.id.tv_email);
        phoneLayout = viewToLoad.findViewById(R.id.phoneLayout);
        tvPhone = viewToLoad.findViewById(R.id.tv_phone);
        phoneIv = viewToLoad.findViewById(R.id.phoneIv);

        ActivityOnLayout = viewToLoad.findViewById(R.id.ActivityOnLayout);
        tvActivityOn = viewToLoad.findViewById(R.id.tv_activityOn);

        mkRankLayout = viewToLoad.findViewById(R.id.mkRankLayout);
        tvMkrank = viewToLoad.findViewById(R.id.tv_Mkrank);

        commentsLayout = viewToLoad.findViewById(R.id.commentsLayout);
        tvComments = viewToLoad.findViewById(R.id.tv_comments);

        buttonsLayout = viewToLoad.findViewById(R.id.buttonsLayout);

        blockContactwithAccessLayout = viewToLoad.findViewById(R.id.blockContactwithAccessLayout);
        blockBtn = viewToLoad.findViewById(R.id.blockBtn);

        deniedAccessLayout = viewToLoad.findViewById(R.id.deniedAccessLayout);
        grantDeniedBtn = viewToLoad.findViewById(R.id.grantDeniedBtn);
        removeBtn = viewToLoad.findViewById(R.id.removeBtn);

        pendingRequestLayout = viewToLoad.findViewById(R.id.pendingRequestLayout);
        grantPendingBtn = viewToLoad.findViewById(R.id.grantPendingBtn);
        denyBtn = viewToLoad.findViewById(R.id.denyBtn);

        teamMembersWithoutAccessLayout = viewToLoad.findViewById(R.id.teamMembersWithoutAccessLayout);
        provideAccessButtonBtn = viewToLoad.findViewById(R.id.provideAccessButtonBtn);

        // getIsOwner is compared directly, so the model must carry a value.
        if (getMyUnitBuzzRequestAccessModel.getIsOwner().equalsIgnoreCase("true")) {
            buttonsLayout.setVisibility(View.GONE);
        } else {
            buttonsLayout.setVisibility(View.VISIBLE);
        }

        // Compared ignoring case, so grant or Grant also select the block group.
        if (statusStr.equalsIgnoreCase(GRANT)) { //grant
            blockContactwithAccessLayout.setVisibility(View.VISIBLE);
        } else if (statusStr.equalsIgnoreCase(DENY)) { //denied
            deniedAccessLayout.setVisibility(View.VISIBLE);
        } else if (statusStr.equalsIgnoreCase("OPEN")) { //pending
            pendingRequestLayout.setVisibility(View.VISIBLE);
        } else if (statusStr.equalsIgnoreCase("ADDREQUEST")) { // teammembers without access
            teamMembersWithoutAccessLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reformats a server timestamp from the pattern yyyy-MM-dd'T'HH:mm:ss into MM/dd/yyyy hh:mm
     * aa. Both formats use English and the default time zone, so no zone shift happens between
     * parse and format. Example: a time part of 14:07:30 becomes 02:07 PM, with the seconds
     * dropped. Text after the seconds is ignored by parse, while text that does not match the
     * pattern throws ParseException, which every caller catches.
     */
    private String parseDatefromStringDate(String date) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date parseDate = dateFormat.parse(date);
        date = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH).format(parseDate);
        return date;
    }
}
