/*
 * Shows one contact's details and lets the user act on that contact. onCreateView binds the views,
 * fetches the contact by contact_id, and attaches the tap handlers. The fetch result fills the
 * detail rows and stores the email address, phone number and formatted address that the mail, call
 * and map handlers read later. When the signed-in user is an owner viewing someone else, the fetch
 * also picks one access panel to show from the contact's status. Block and remove each go through
 * a confirmation dialog and then a status update. Provide access fetches the request-access
 * details, opens a form dialog, checks the request status and saves the permissions; successful
 * block, remove and provide-access steps replace the screen with ChatDetailFragment.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.MapsActivity;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.core.GetMUBTypeLanguageCountryModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GeneratePassword;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetContactInformation;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMyUnitBuzzRequestAccessPermissionsDetail;
import com.pelvonix.myunitbuzz.webservices.service_classes.MyUnitBuzzCheckExistsRequestStatus;
import com.pelvonix.myunitbuzz.webservices.service_classes.SaveAccessPermissionsDetails;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateContactStatus;

import java.io.IOException;
import java.text.ParseException;
import java.util.Vector;

import okhttp3.ResponseBody;

/**
 * Fragment built either by the ten-argument constructor, which supplies contact_id and the objects
 * handed on to the next screen, or by the no-argument constructor. With the no-argument
 * constructor, contact_id stays "" and the contact fetch is made with that empty id.
 */
public class IndividualChatDetailFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; every lookup in initialization searches it, so it must
     * be inflated before initialization runs.
     */
    private View viewToLoad;
    private CollapsingToolbarLayout toolbar_layout;
    /**
     * The "present" icons do more than show state: the mail and call handlers act only while the
     * matching icon is VISIBLE, and getContactInformation sets that visibility from the fetched
     * data.
     */
    private ImageView backBtnImage, profileImage, emailPresentIcon, noEmailPresentIcon, noPhoneNumberPresentIcon, phoneNumberPresentIcon, noMapPresentIcon, mapPresentIcon;
    private LinearLayout backImagelayout, denyOrBlockAccessLayout, emailLayout, birthdayLayout, anniversaryLayout, recruitedLayout, consultantNumberLayout,
            unitNumberLayout, recruiterNumberLayout, recruiterNameLayout, careerProgressLayout, inviteAccessLayout, grantAccessLayout, provideAccessLayout, openAccessLayout,
            mapLayout, callLayout, mailLayout;
    private AnyTextView consultantBirthday, consultantAnniversary, recruitedDate, consultantNumber, unitNumber, recruiterNumber, tv_email, recruiterName, careerProgress, consultantName, inviteAccessTextView;
    /**
     * Whatever the constructor stores here is replaced by initialization, so every show and hide
     * call goes to the indicator created there on mContext.
     */
    private MaterialProgress materialProgress;
    private Button grantAccessFromDenyBtn, blockAccessButton, removeAccessButton, provideAccessButton, grantAccessFromOpenBtn, denyFromOpenBtn;
    /**
     * Comes from the constructor or, when null, from the host activity in onCreateView.
     * changeFragment casts it to AppCompatActivity, so it has to be one.
     */
    private Context mContext;
    /**
     * Holds the most recent contact fetch result; the tap handlers read the copies kept in
     * emailAddress, phoneNumber and consultantLocation instead.
     */
    GetTeamMembersDetailModel teamMembersDetailModel;
    /**
     * Armed by MaskingPhone when the displayed text reaches 3, 6 or 10 characters, and cleared
     * after one reformat, so each formatting step runs once.
     */
    private boolean flagPhoneMasking = false;
    /**
     * Literal values sent to the web services. popAlertDialog also compares its status argument
     * against BLOCK and REMOVE to decide whether pressing OK leaves the screen.
     */
    private static String RequestAccess = "RequestAccess", Contacts = "Contacts", GRANT = "GRANT", BLOCK = "BLOCK", DENY = "DENY", REMOVE = "REMOVE";
    private Vector<GetActiveTeamMemberModel> teamMemberDetailVector;
    GroupsListModel groupsListModelFinal;
    /**
     * contact_id starts as "" and is the id used for the contact fetch, the provide-access lookup
     * and the status update, and it is handed to ChatDetailFragment. phoneNumber stays "" until
     * the fetch finds a valid number.
     */
    String contact_id = "", ContactName, phoneNumber = "", messageString, listType;
    /**
     * Both stay empty until the fetch fills them; the map handler ignores taps while
     * consultantLocation is still empty.
     */
    String emailAddress = "", consultantLocation = "";
    /**
     * Not read here except to hand it to ChatDetailFragment after a successful block, remove or
     * grant.
     */
    GetActiveTeamMemberModel getActiveTeamMemberModel;
    /**
     * Points at the submit button of the provide-access dialog and is reassigned each time that
     * dialog is built.
     */
    AnyButton submitBtn;
    /**
     * Set on submit: true when the fetched request-access id is "0", otherwise false.
     * saveGrantProgress sends it as the string "true" or "false".
     */
    private boolean isAddedToContact;
    ViewPager viewPager;
    Bundle bundle;


    /**
     * Stores the caller's objects and makes no calls, so all loading starts in onCreateView. A
     * null context is allowed because onCreateView then falls back to the host activity.
     */
    public IndividualChatDetailFragment(Context mContext, MaterialProgress materialProgress, ViewPager viewPager, GroupsListModel groupsListModelFinal, GetActiveTeamMemberModel getActiveTeamMemberModel, Bundle bundle, String listType, String messageString,  String contact_id, String contactName) {
        this.mContext = mContext;
        this.contact_id=contact_id;
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.viewPager = viewPager;
        this.groupsListModelFinal = groupsListModelFinal;
        this.bundle = bundle;
        this.listType=listType;
        this.messageString=messageString;
        this.getActiveTeamMemberModel=getActiveTeamMemberModel;
        this.ContactName = contactName;
    }

    /**
     * Android recreates fragments through a public no-argument constructor. On that path every
     * field keeps its default, mContext is filled in onCreateView, and contact_id stays "".
     */
    public IndividualChatDetailFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewToLoad = inflater.inflate(R.layout.fragment_individual_chat_detail, container, false);
        // Needed before initialization, which builds the progress indicator from mContext.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Must come before the fetch and the listeners: both use the view fields bound here, and
        // the fetch shows the progress indicator created here.
        initialization();
        // With no connection the fetch is skipped and the rows keep their layout defaults, but the
        // tap handlers are still attached below.
        if (UtilsClass.checkInternetToast(mContext)) {
            getContactInformation();
        }
        setOnClickListeners();
        return viewToLoad;
    }

    /**
     * Sends a BACK key down event and then a BACK key up event to the host activity, so the
     * activity handles them as a physical back press.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Attaches every tap handler. The mail, call and map handlers read state that the asynchronous
     * contact fetch fills in, so a tap before the fetch finishes sees layout defaults and empty
     * strings.
     */
    private void setOnClickListeners() {

        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContactInformation makes this icon visible only when the contact has a valid
                // email address, so a tap without an email does nothing.
                if (emailPresentIcon.getVisibility() == View.VISIBLE) {
                    String emailAddressString = emailAddress;
                    // A stored address that fails the email check gets an alert with a single OK
                    // button instead of the compose action.
                    boolean IsValid = Utils.isValidEmail(emailAddressString);
                    if (IsValid) {
                        Utils.sendEmail(mContext, emailAddressString);
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.invalid_email)
                                .setNegativeButton(R.string.OkButton, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).create().show();
                    }
                }
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is visible only when at least one of the contact's four phone numbers
                // passed validation, and phoneNumber then holds the first one that passed.
                if (phoneNumberPresentIcon.getVisibility() == View.VISIBLE) {
                    String phoneNumberString = phoneNumber;
                    // A call is placed only when the SIM state is READY. Every other state, listed
                    // or not, reaches the default branch and shows the SIM-not-available alert.
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    int simState = telephonyManager.getSimState();
                    switch (simState) {
                        case TelephonyManager.SIM_STATE_READY:
                            if (Utils.isValidPhone(phoneNumberString)) {
                                Utils.callPhoneIntent(mContext, phoneNumberString);
                            } else {
                                // The empty status string means pressing OK on this alert only
                                // closes it, with no change of screen.
                                popAlertDialog("", getString(R.string.CallNotAllowed), "");
                            }
                            break;
                        case TelephonyManager.SIM_STATE_ABSENT:
                        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        // These cases fall through to default and behave the same as any unlisted
                        // state.
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                        default:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");
                            break;
                    }
                }
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty location means no address was loaded, so the tap is ignored; otherwise
                // MapsActivity gets the formatted address in the "consultantLocation" extra.
                if(!consultantLocation.equalsIgnoreCase(""))
                startActivity(new Intent(mContext, MapsActivity.class).putExtra("consultantLocation", consultantLocation));
            }
        });

        backBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Replaces the screen with the chat list instead of popping the back stack; see
               // changeFragment.
               changeFragment();
            }
        });

        blockAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built on every tap. The window is stretched to full
                // width with wrapped height so the layout is not shrunk to the default dialog
                // width.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_dialog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                AnyTextView tvTitle = dialog.findViewById(R.id.tv_title);
                ImageView closeBtn = dialog.findViewById(R.id.closeBtn);
                AnyTextView tvMessage = dialog.findViewById(R.id.tv_message);
                LinearLayout yesBtn = dialog.findViewById(R.id.yesBtn);
                LinearLayout noBtn = dialog.findViewById(R.id.noBtn);
                AnyTextView tvYes = dialog.findViewById(R.id.tv_yes);
                AnyTextView tvNo = dialog.findViewById(R.id.tv_no);
                tvTitle.setText(getString(R.string.block));
                tvMessage.setText(getString(R.string.block_message));
                tvYes.setText(getString(R.string.yes_block));
                tvNo.setText(getString(R.string.no_block));
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status update is sent only when online, but the dialog closes either
                        // way; on success, blockAccess's alert takes over navigation.
                        if (UtilsClass.checkInternetToast(mContext))
                            blockAccess(BLOCK);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        removeAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the block confirmation layout with the remove texts; confirming sends the
                // REMOVE status.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_dialog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                AnyTextView tvTitle = dialog.findViewById(R.id.tv_title);
                ImageView closeBtn = dialog.findViewById(R.id.closeBtn);
                AnyTextView tvMessage = dialog.findViewById(R.id.tv_message);
                LinearLayout yesBtn = dialog.findViewById(R.id.yesBtn);
                LinearLayout noBtn = dialog.findViewById(R.id.noBtn);
                AnyTextView tvYes = dialog.findViewById(R.id.tv_yes);
                AnyTextView tvNo = dialog.findViewById(R.id.tv_no);
                tvTitle.setText(getString(R.string.block));
                tvMessage.setText(getString(R.string.remove_message));
                tvYes.setText(R.string.remove_yes);
                tvNo.setText(R.string.no_remove);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UtilsClass.checkInternetToast(mContext)) {
                            if (UtilsClass.checkInternetToast(mContext))
                                blockAccess(REMOVE);
                        }
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });


        provideAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the request-access details for this contact as type Contacts with
                // status GRANT. The provide-access form is built only when that result arrives, in
                // onGetMyUnitBuzzRequestAccessPermissionsDetail.
                if (UtilsClass.checkInternetToast(mContext)) {
                    GetMyUnitBuzzRequestAccessPermissionsDetail myUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
                    myUnitBuzzRequestAccessPermissionsDetail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, contact_id, Contacts, GRANT);
                    myUnitBuzzRequestAccessPermissionsDetail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
                }
            }
        });
    }

    /**
     * Replaces whatever fills dashboardContainer with a new ChatBaseFragment. Nothing is added to
     * the back stack, so back does not return here, and the cast fails with ClassCastException if
     * mContext is not an AppCompatActivity.
     */
    private void changeFragment() {
        FragmentTransaction ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
        ChatBaseFragment chatBaseFragment = new ChatBaseFragment(mContext);
        ft.replace(R.id.dashboardContainer, chatBaseFragment);
        ft.commit();
    }

    /**
     * Handles the provide-access lookup. On success it stores the returned model in the fragment
     * field, which saveGrantProgress reads, then builds and shows the form dialog; a null model
     * only hides the progress. On failure the error goes to Utils.responseError.
     */
    GetMyUnitBuzzRequestAccessPermissionsDetail.OnGetMyUnitBuzzRequestAccessPermissionsDetail onGetMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail.OnGetMyUnitBuzzRequestAccessPermissionsDetail() {
        @Override
        public void onResultSuccess(GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel) {
            IndividualChatDetailFragment.this.myUnitBuzzRequestAccessModel = new GetMyUnitBuzzRequestAccessModel();
            // saveGrantProgress reads ranks, ids and director name from this field, while the
            // submit handler below reads the same object through the callback parameter.
            IndividualChatDetailFragment.this.myUnitBuzzRequestAccessModel = myUnitBuzzRequestAccessModel;
            materialProgress.hideProgress();
            if (myUnitBuzzRequestAccessModel != null) {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_extended_layout);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Kept in fragment fields instead of locals because MaskingPhone and
                // saveGrantProgress read etPhone, etEmail and etPassword from outside this
                // callback.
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
                // This form only grants access, so the requested-on and deny-reason rows and their
                // inputs are hidden.
                requestedOnLayout.setVisibility(View.GONE);
                reasonForDenyLayout.setVisibility(View.GONE);
                et_RequestedOn.setVisibility(View.GONE);
                et_ReasonForDeny.setVisibility(View.GONE);
                // Compared as strings without regard to case, so only "true" in any case ticks a
                // box.
                if (myUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true")) {
                    cbSendPasswordEmail.setChecked(true);
                }
                if (myUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true")) {
                    cbSendPasswordText.setChecked(true);
                }
                tvTitleDialog.setText(getString(R.string.provide_access));
                submitBtn.setText(getString(R.string.provide_access));
                // First and last names are joined with a space before validateString, so
                // validateString sees the combined string.
                etName.setText(UtilsClass.validateString(myUnitBuzzRequestAccessModel.getFirstName() + " " + myUnitBuzzRequestAccessModel.getLastName()));
                etEmail.setText(UtilsClass.validateString(myUnitBuzzRequestAccessModel.getEmailAddress()));
                etPhone.setText(UtilsClass.validateString(myUnitBuzzRequestAccessModel.getPhoneNumber()));
                // The rank is shown only when it passes the string check; otherwise the hipen
                // resource is shown.
                if (UtilsClass.isValidString(UtilsClass.validateString(myUnitBuzzRequestAccessModel.getMkRankLevel()))) {
                    etMkRank.setText(UtilsClass.validateString(myUnitBuzzRequestAccessModel.getMkRankLevel()));
                } else {
                    etMkRank.setText(getString(R.string.hipen));
                }
                cbSendPasswordEmail.setChecked(true);
                cbSendPasswordText.setChecked(true);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Asks the server for a new password. A valid reply has every double-quote
                // character removed before it goes into the password field, so a reply of "Ab12cd"
                // wrapped in quotes becomes Ab12cd; an invalid reply shows a snackbar.
                generatePassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialProgress.showProgress();
                        GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
                            @Override
                            public void onResultSuccess(String generatedPassword) {
                                materialProgress.hideProgress();
                                if (Utils.isValidString(generatedPassword)) {
                                    String result = generatedPassword.replaceAll("\"", "");
                                    etPassword.setText(result);

                                } else {
                                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                                }
                            }

                            @Override
                            public void onResultFail(int errorCode, String title, String message, String statusCode) {
                                materialProgress.hideProgress();
                                Utils.responseError(mContext, errorCode, title, message, statusCode);
                            }
                        };
                        if (UtilsClass.checkInternetToast(mContext)) {
                            GeneratePassword generatePassword = new GeneratePassword();
                            generatePassword.generateNewPassword(mContext);
                            generatePassword.setOnResultListener(onGeneratePassword);
                        }
                    }
                });
                // Attaches the phone-formatting watcher so the number is masked as the user types;
                // see MaskingPhone.
                setTextListeners();

                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isDataEntered becomes true only if the email checks pass, and the
                        // password and phone checks can only set it back to false. For example, a
                        // valid email with the five-character password abc12 gets the
                        // minimum-length error and nothing is sent. All failing fields get their
                        // error in one pass, and the phone check runs last, so its requestFocus
                        // wins.
                        boolean isDataEntered = false;
                        if (!UtilsClass.isValidString(etEmail.getText().toString())) {
                            etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                            etEmail.requestFocus();
                        } else if (!UtilsClass.isValidEmail(etEmail.getText().toString())) {
                            etEmail.setError(getString(R.string.enter_valid_email_error));
                            etEmail.requestFocus();
                        } else {
                            isDataEntered = true;
                        }
                        if (!Utils.isValidString(etPassword.getText().toString())) {
                            etPassword.setError(getString(R.string.enter_password));
                            isDataEntered = false;
                        } else if (etPassword.getText().toString().length() < 6) {
                            etPassword.setError(getString(R.string.password_minimum));
                            isDataEntered = false;
                        }
                        if (!UtilsClass.isValidString(etPhone.getText().toString())) {
                            etPhone.requestFocus();
                            etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                            isDataEntered = false;
                        } else if (!UtilsClass.isValidPhone(etPhone.getText().toString())) {
                            etPhone.requestFocus();
                            etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                            isDataEntered = false;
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
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                        // Passing validation starts the progress indicator, which stays visible
                        // through the status check and, on success, through the save as well.
                        if (isDataEntered) {
                            materialProgress.showProgress();
                            GetMyUnitBuzzRequestAccessModel mUnitBuzzRequestAccessModel = new GetMyUnitBuzzRequestAccessModel();
                            mUnitBuzzRequestAccessModel.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                            mUnitBuzzRequestAccessModel.setContactId(Utils.validateString(myUnitBuzzRequestAccessModel.getContactId()));
                            mUnitBuzzRequestAccessModel.setMyUnitBuzzRequestAccessId(myUnitBuzzRequestAccessModel.getRequestAccessId());
                            mUnitBuzzRequestAccessModel.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                            mUnitBuzzRequestAccessModel.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                            // A fetched request-access id of "0" marks the contact as new:
                            // isAddedToContact becomes true and the contact id is sent in place of
                            // the access id.
                            if (myUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId().equalsIgnoreCase("0")) {
                                isAddedToContact = true;
                                mUnitBuzzRequestAccessModel.setMyUnitBuzzRequestAccessId(myUnitBuzzRequestAccessModel.getContactId());
                            } else {
                                isAddedToContact = false;
                            }
                            // The contact id is sent only when it is a valid string other than
                            // "0"; otherwise an empty string goes out.
                            if (Utils.isValidString(myUnitBuzzRequestAccessModel.getContactId()) && !myUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0")) {
                                mUnitBuzzRequestAccessModel.setContactId(myUnitBuzzRequestAccessModel.getContactId());
                            } else {
                                mUnitBuzzRequestAccessModel.setContactId("");
                            }
                            // A status of "true" in any case moves on to saveGrantProgress with
                            // the password, both checkbox states as "true" or "false", GRANT and
                            // Contacts. Any other status hides the progress and keeps the dialog
                            // open so the user can retry, while a request failure also closes the
                            // dialog.
                            MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                            myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus() {
                                @Override
                                public void onResultSuccess(SignInModel signInModel) {
                                    if (signInModel.getStatus().equalsIgnoreCase("true")) {
                                        if (UtilsClass.checkInternetToast(mContext)) {
                                            saveGrantProgress(etPassword.getText().toString(), dialog, cbSendPasswordEmail.isChecked() + "", cbSendPasswordText.isChecked() + "", GRANT, Contacts);
                                        }
                                    } else {
                                        materialProgress.hideProgress();
                                        Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                                    }
                                }

                                @Override
                                public void onResultFail(int errorCode, String title, String message, String statusCode) {
                                    materialProgress.hideProgress();
                                    dialog.dismiss();
                                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                                }
                            });
                            // The result listener is attached above, before this request is sent.
                            myUnitBuzzCheckExistsRequestStatus.getMyUnitBuzzCheckExistsRequestStatus(mContext, mUnitBuzzRequestAccessModel);
                        }
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onResultFail(int errorCode, String title, String message, String statusCode) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, errorCode, title, message, statusCode);
        }

    };

    /**
     * Widgets and model of the provide-access dialog. They stay null until the first successful
     * lookup builds that dialog, so MaskingPhone and saveGrantProgress can only run after that.
     */
    AnyTextView tvTitleDialog, generatePassword;
    ImageView closeBtn;
    MaterialEditText etName, etEmail, etPhone, etPassword, et_RequestedOn, etMkRank, et_ReasonForDeny;
    CheckBox cbSendPasswordEmail, cbSendPasswordText;
    LinearLayout requestedOnLayout, reasonForDenyLayout;
    /**
     * Set only by the provide-access lookup, and read through this. inside saveGrantProgress,
     * where a local of the same name hides it.
     */
    GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel;

    /**
     * Builds the save request from the dialog's current email and phone text and from the two
     * checkbox flags, which arrive as strings. The String parameters named cbSendPasswordEmail and
     * cbSendPasswordText hide the CheckBox fields of the same names, and the local model hides the
     * field, so every this.myUnitBuzzRequestAccessModel read gets the fetched model.
     */
    private void saveGrantProgress(String password, Dialog dialog, String cbSendPasswordEmail, String cbSendPasswordText, String grant, String requestAccessFrom) {
        GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel = new GetMyUnitBuzzRequestAccessModel();
        myUnitBuzzRequestAccessModel.setEmailAddress(etEmail.getText().toString());
        myUnitBuzzRequestAccessModel.setPhoneNumber(etPhone.getText().toString());
        myUnitBuzzRequestAccessModel.setIsSendMail(cbSendPasswordEmail);
        myUnitBuzzRequestAccessModel.setIsSendText(cbSendPasswordText);
        // The same value, GRANT from the only caller, is used as both the mail template and the
        // status.
        myUnitBuzzRequestAccessModel.setMailTemplate(grant);
        myUnitBuzzRequestAccessModel.setMkRankLevel(this.myUnitBuzzRequestAccessModel.getMkRankLevel());
        myUnitBuzzRequestAccessModel.setMkRankId(this.myUnitBuzzRequestAccessModel.getMkRankId());
        myUnitBuzzRequestAccessModel.setStatus(grant);
        GetMUBTypeLanguageCountryModel typeLanguageCountryModel = new GetMUBTypeLanguageCountryModel();
        // Country, language and user come from stored preferences, not from the dialog or the
        // fetched model.
        typeLanguageCountryModel.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));
        typeLanguageCountryModel.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
        myUnitBuzzRequestAccessModel.setTypeLanguageCountry(typeLanguageCountryModel);
        myUnitBuzzRequestAccessModel.setTeamMember(false);
        myUnitBuzzRequestAccessModel.setGetRquestAccessFrom(requestAccessFrom);
        myUnitBuzzRequestAccessModel.setUserId(SharedPreferenceValues.mGetUserId());
        // Both ids are copied from the fetched model; the "0" case chosen on submit reaches the
        // server only through IsAddToContact.
        myUnitBuzzRequestAccessModel.setMyUnitBuzzRequestAccessId(this.myUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId());
        myUnitBuzzRequestAccessModel.setContactId(this.myUnitBuzzRequestAccessModel.getContactId());
        myUnitBuzzRequestAccessModel.setPassword(password);
        myUnitBuzzRequestAccessModel.setDirectorName(this.myUnitBuzzRequestAccessModel.getDirectorName());
        myUnitBuzzRequestAccessModel.setIsAddToContact(String.valueOf(isAddedToContact));

        SaveAccessPermissionsDetails saveAccessPermissionsDetails = new SaveAccessPermissionsDetails();
        SaveAccessPermissionsDetails.OnSaveAccessPermissionsDetails onSaveAccessPermissionsDetails = new SaveAccessPermissionsDetails.OnSaveAccessPermissionsDetails() {
            @Override
            public void onResultSuccess(SignInModel signInModel) {
                // Only a status of "SUCCESS", in any case, counts. The dialog then closes and the
                // screen is replaced with a ChatDetailFragment built from this fragment's stored
                // fields and a null bundle; any other status keeps the dialog open and shows a
                // snackbar.
                if (signInModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext,materialProgress,viewPager,groupsListModelFinal,getActiveTeamMemberModel,null,listType,contact_id,"",false,"","");
                    ft.replace(R.id.dashboardContainer, chatDetailFragment);
                    ft.commit();

                } else {
                    materialProgress.hideProgress();
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int errorCode, String title, String message, String statusCode) {
                materialProgress.hideProgress();
                // A request failure closes the dialog and reports through Utils.responseError
                // instead of the generic snackbar.
                dialog.dismiss();
                Utils.responseError(mContext, errorCode, title, message, statusCode);
            }
        };
        // The listener is attached before the request is sent.
        saveAccessPermissionsDetails.setOnResultListener(onSaveAccessPermissionsDetails);
        saveAccessPermissionsDetails.getSaveAccessPermissionsDetails(mContext, myUnitBuzzRequestAccessModel);

    }
    /**
     * Reformats the phone field on every text change through MaskingPhone.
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
            public void afterTextChanged(Editable editable) {
            }
        });

    }
    /**
     * Formats a US-style number in three steps as the user types. The check uses the digits left
     * after removing every non-word character. Typing 555 gives "(555)". Further typing reaches
     * "(555)1" (six characters, which arms the flag) and then "(555)123", which has six digits and
     * becomes "(555) 123". Ten characters arm the flag again, and at ten digits the text becomes
     * "(555) 123-4567".
     */
    private void MaskingPhone(MaterialEditText editText) {
        String phone = editText.getText().toString();
        String nomascaraphone = phone.replaceAll("\\W", "");
        // Arming depends on the displayed length, including the brackets and spaces already added,
        // while the reformat below depends on the digit count. The flag carries an arming over
        // until the digit count catches up.
        if (phone.length() == 3 || phone.length() == 6 || phone.length() == 10) {
            flagPhoneMasking = true;
        }
        // The flag is cleared before setText because setText fires the watcher again and re-enters
        // this method. At that point the new text, such as "(555)", neither re-arms the flag nor
        // triggers another reformat.
        if (nomascaraphone.length() == 3 && flagPhoneMasking) {
            flagPhoneMasking = false;
            editText.setText(String.format("(%s)", nomascaraphone.substring(0, 3)));
            // setText leaves the cursor at the start of the field, so it is moved back to the end
            // to let typing continue.
            editText.setSelection(editText.getText().length());
        } else if (nomascaraphone.length() == 6 && flagPhoneMasking) {
            flagPhoneMasking = false;
            editText.setText(String.format("(%s) %s", nomascaraphone.substring(0, 3), nomascaraphone.substring(3, 6)));
            editText.setSelection(editText.getText().length());
        } else if (nomascaraphone.length() == 10 && flagPhoneMasking) {
            flagPhoneMasking = false;
            editText.setText(String.format("(%s) %s-%s", nomascaraphone.substring(0, 3), nomascaraphone.substring(3, 6), nomascaraphone.substring(6, 10)));
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Sends the BLOCK or REMOVE status for contact_id as type Contacts. On success it looks for
     * the substring "SUCCESS", case-sensitive, in the response body, then shows an alert whose OK
     * button leaves the screen. OkHttp's ResponseBody.string() consumes the body, so it is read
     * only once, and an IOException while reading shows the generic snackbar.
     */
    private void blockAccess(final String statusStr) {
        materialProgress.showProgress();
        UpdateContactStatus updateContactStatus = new UpdateContactStatus();
        UpdateContactStatus.OnUpdateContactStatus onUpdateContactStatus = new UpdateContactStatus.OnUpdateContactStatus() {
            @Override
            public void onResultSuccess(ResponseBody responseBody) {
                materialProgress.hideProgress();
                try {
                    if (responseBody.string().contains("SUCCESS")) {
                        // Only BLOCK and REMOVE get an alert. Any other status that succeeds shows
                        // nothing, and the progress is already hidden.
                        if (statusStr.equalsIgnoreCase(BLOCK)) {
                            popAlertDialog(getString(R.string.block_title), mContext.getResources().getString(R.string.unit_career_blocked_successfully), statusStr);
                        } else if (statusStr.equalsIgnoreCase(REMOVE)) {
                            popAlertDialog(getString(R.string.remove_title), mContext.getResources().getString(R.string.unit_career_removed_successfully), statusStr);
                        }
                    } else {
                        materialProgress.hideProgress();
                        Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int errorCode, String title, String message, String statusCode) {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }
        };
        updateContactStatus.setOnResultListener(onUpdateContactStatus);
        // Each argument goes through validateString before it is sent.
        String contactId = UtilsClass.validateString(contact_id);
        String contactType = UtilsClass.validateString(Contacts);
        String status = UtilsClass.validateString(statusStr);
        updateContactStatus.getUpdateContactStatus(mContext, contactId, contactType, status);
    }


    /**
     * Builds a dialog that cannot be cancelled and has a single "Ok" button. Pressing OK replaces
     * the screen with ChatDetailFragment only when statusString is BLOCK or REMOVE, ignoring case;
     * any other value, such as the "" used by the call handler, only closes the dialog. The title
     * is set on the built dialog, and callers may pass an empty one.
     */
    private void popAlertDialog(String title, String message, final String statusString) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (statusString.equalsIgnoreCase(BLOCK) || statusString.equalsIgnoreCase(REMOVE)) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext,materialProgress,viewPager,groupsListModelFinal,getActiveTeamMemberModel,null,listType,contact_id,"",false,"","");
                            ft.replace(R.id.dashboardContainer, chatDetailFragment);
                            ft.commit();
                        }
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Fetches the contact and fills the screen. Each optional row is shown with its value when the
     * field passes Utils.isValidString and hidden otherwise. The same pass stores the email, phone
     * and address used by the tap handlers and chooses which access panel to show.
     */
    private void getContactInformation() {
        materialProgress.showProgress();
        GetContactInformation contactInformation = new GetContactInformation();
        GetContactInformation.OnGetContactInformation onResultListener = new GetContactInformation.OnGetContactInformation() {
            @Override
            public void onResultSuccess(GetTeamMembersDetailModel teamMembersDetailModel) {
                materialProgress.hideProgress();
                IndividualChatDetailFragment.this.teamMembersDetailModel = teamMembersDetailModel;
                materialProgress.hideProgress();
                if (teamMembersDetailModel != null) {
                    if (Utils.isValidString(teamMembersDetailModel.getImagePath())) {
                        // Loaded only when an image path is present, by appending it to a fixed
                        // base address. Glide loads it as a bitmap, falls back to image_default on
                        // error and caches the source on disk.
                        String image_url = "https://images.example/profile/" + teamMembersDetailModel.getImagePath();
                        Glide.with(mContext).load(image_url)
                                .asBitmap()
                                .error(R.drawable.image_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(profileImage);
                        profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getDateOfBirth())) {
                        birthdayLayout.setVisibility(View.VISIBLE);
                        consultantBirthday.setText(Utils.validateString(teamMembersDetailModel.getDateOfBirth()));
                    } else {
                        birthdayLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getAnniversariesDate())) {
                        anniversaryLayout.setVisibility(View.VISIBLE);
                        consultantAnniversary.setText(Utils.validateString(teamMembersDetailModel.getAnniversariesDate()));
                    } else {
                        anniversaryLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getRecruitedDate())) {
                        recruitedLayout.setVisibility(View.VISIBLE);
                        // The recruited row is already visible here; if the date cannot be parsed,
                        // the exception is printed and the row keeps its layout text.
                        try {
                            recruitedDate.setText(Utils.validateString(Utils.parseDatefromStringDate(teamMembersDetailModel.getRecruitedDate())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        recruitedLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getConsultantNumber())) {
                        consultantNumberLayout.setVisibility(View.VISIBLE);
                        consultantNumber.setText(Utils.validateString(teamMembersDetailModel.getConsultantNumber()));
                    } else {
                        consultantNumberLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getUnitNumber())) {
                        unitNumberLayout.setVisibility(View.VISIBLE);
                        unitNumber.setText(Utils.validateString(teamMembersDetailModel.getUnitNumber()));
                    } else {
                        unitNumberLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getRecruiterNumber())) {
                        recruiterNumberLayout.setVisibility(View.VISIBLE);
                        recruiterNumber.setText(Utils.validateString(teamMembersDetailModel.getRecruiterNumber()));

                    } else {
                        recruiterNumberLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getRecruiterName())) {
                        recruiterNameLayout.setVisibility(View.VISIBLE);
                        recruiterName.setText(Utils.validateString(teamMembersDetailModel.getRecruiterName()));
                    } else {
                        recruiterNameLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getCareerProgress())) {
                        careerProgressLayout.setVisibility(View.VISIBLE);
                        careerProgress.setText(Utils.validateString(teamMembersDetailModel.getCareerProgress()));
                    } else {
                        careerProgressLayout.setVisibility(View.GONE);
                    }
                    // Both names give "First Last". Only a last name gives that name alone.
                    // Without a valid last name, the first name is shown through validateString.
                    if (Utils.isValidString(teamMembersDetailModel.getLastName())) {
                        if (Utils.isValidString(teamMembersDetailModel.getFirstName())) {
                            consultantName.setText(Utils.validateString(teamMembersDetailModel.getFirstName()) + " " + Utils.validateString(teamMembersDetailModel.getLastName()));
                        } else {
                            consultantName.setText(Utils.validateString(teamMembersDetailModel.getLastName()));
                        }
                    } else {
                        consultantName.setText(Utils.validateString(teamMembersDetailModel.getFirstName()));
                    }
                    // Access panels are considered only when the contact is not the signed-in user
                    // and only for owners. Status, compared without case, maps as follows: DENY or
                    // BLOCK to the deny-or-block panel, GRANT to the grant panel, ADDREQUEST or
                    // REMOVE to the provide panel, and OPEN to the open panel. Any other status
                    // leaves the panels as the layout set them.
                    if (!SharedPreferenceValues.mGetContactId().equalsIgnoreCase(Utils.validateString(teamMembersDetailModel.getContactId()))) {
                        if (SharedPreferenceValues.mIsOwner()) {
                            inviteAccessTextView.setVisibility(View.VISIBLE);
                            if (Utils.isValidString(teamMembersDetailModel.getStatus()) && (teamMembersDetailModel.getStatus().equalsIgnoreCase("DENY") || teamMembersDetailModel.getStatus().equalsIgnoreCase("BLOCK"))) {
                                denyOrBlockAccessLayout.setVisibility(View.VISIBLE);
                                grantAccessLayout.setVisibility(View.GONE);
                                provideAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.GONE);
                            } else if (Utils.isValidString(teamMembersDetailModel.getStatus()) && teamMembersDetailModel.getStatus().equalsIgnoreCase("GRANT")) {
                                grantAccessLayout.setVisibility(View.VISIBLE);
                                denyOrBlockAccessLayout.setVisibility(View.GONE);
                                provideAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.GONE);
                            } else if (Utils.isValidString(teamMembersDetailModel.getStatus()) && (teamMembersDetailModel.getStatus().equalsIgnoreCase("ADDREQUEST") || teamMembersDetailModel.getStatus().equalsIgnoreCase("REMOVE"))) {
                                provideAccessLayout.setVisibility(View.VISIBLE);
                                grantAccessLayout.setVisibility(View.GONE);
                                denyOrBlockAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.GONE);
                            } else if (Utils.isValidString(teamMembersDetailModel.getStatus()) && teamMembersDetailModel.getStatus().equalsIgnoreCase("OPEN")) {
                                grantAccessLayout.setVisibility(View.GONE);
                                denyOrBlockAccessLayout.setVisibility(View.GONE);
                                provideAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Viewing one's own contact hides the invite section.
                        inviteAccessLayout.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getEmailAddress())) {
                        // Stored for the mail handler, which checks emailPresentIcon before using
                        // it.
                        emailAddress=teamMembersDetailModel.getEmailAddress();
                        emailPresentIcon.setVisibility(View.VISIBLE);
                        tv_email.setText(teamMembersDetailModel.getEmailAddress());
                        emailLayout.setVisibility(View.VISIBLE);
                        mailLayout.setVisibility(View.VISIBLE);
                    } else {
                        mailLayout.setVisibility(View.GONE);
                        emailPresentIcon.setVisibility(View.GONE);
                        emailLayout.setVisibility(View.GONE);
                    }
                    // The call row is shown when at least one of the four numbers passes both
                    // checks, matching the selection below, which takes the first valid number in
                    // the order home, work, other, mobile. For example, an invalid home number and
                    // a valid work number select the work number.
                    if ((Utils.isValidString(teamMembersDetailModel.getHomePhoneNumber()) && Utils.isValidPhone(teamMembersDetailModel.getHomePhoneNumber())) || (Utils.isValidString(teamMembersDetailModel.getWorkPhoneNumber()) && Utils.isValidPhone(teamMembersDetailModel.getWorkPhoneNumber())) || (Utils.isValidString(teamMembersDetailModel.getOtherPhoneNumber()) && Utils.isValidPhone(teamMembersDetailModel.getOtherPhoneNumber())) || (Utils.isValidString(teamMembersDetailModel.getMobile()) && Utils.isValidPhone(teamMembersDetailModel.getMobile()))) {
                        phoneNumberPresentIcon.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.VISIBLE);
                    } else {
                        callLayout.setVisibility(View.GONE);
                        phoneNumberPresentIcon.setVisibility(View.GONE);
                    }
                    if (Utils.isValidString(teamMembersDetailModel.getHomePhoneNumber()) && Utils.isValidPhone(teamMembersDetailModel.getHomePhoneNumber())) {
                        phoneNumber = teamMembersDetailModel.getHomePhoneNumber();
                    } else if (Utils.isValidString(teamMembersDetailModel.getWorkPhoneNumber()) && Utils.isValidPhone(teamMembersDetailModel.getWorkPhoneNumber())) {
                        phoneNumber = teamMembersDetailModel.getWorkPhoneNumber();
                    } else if (Utils.isValidString(teamMembersDetailModel.getOtherPhoneNumber()) && Utils.isValidPhone(teamMembersDetailModel.getOtherPhoneNumber())) {
                        phoneNumber = teamMembersDetailModel.getOtherPhoneNumber();
                    } else if (Utils.isValidString(teamMembersDetailModel.getMobile()) && Utils.isValidPhone(teamMembersDetailModel.getMobile())) {
                        phoneNumber = teamMembersDetailModel.getMobile();
                    }

                    // A non-null address object shows the map row and joins address lines one and
                    // two, city, state and zip through FormatUSAddress. Each part first goes
                    // through validateString, so missing parts do not reach the formatter as null.
                    if (teamMembersDetailModel.getContactsAddress() != null) {
                        mapPresentIcon.setVisibility(View.VISIBLE);
                        mapLayout.setVisibility(View.VISIBLE);
                        consultantLocation = Utils.FormatUSAddress(Utils.validateString(teamMembersDetailModel.getContactsAddress().getAddress1()), Utils.validateString(teamMembersDetailModel.getContactsAddress().getAddress2()), Utils.validateString(teamMembersDetailModel.getContactsAddress().getCity()), Utils.validateString(teamMembersDetailModel.getContactsAddress().getState()), Utils.validateString(teamMembersDetailModel.getContactsAddress().getZip()));
                    } else {
                        mapLayout.setVisibility(View.GONE);
                        noMapPresentIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A successful call that returns no model only shows the generic snackbar.
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }
            }
            @Override
            public void onResultFail(int errorCode, String title, String message, String statusCode) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, title, message, statusCode);
            }
        };
        // The listener is attached before the request is sent with contact_id.
        contactInformation.setOnResultListener(onResultListener);
        contactInformation.getOnGetContactInformation(mContext, contact_id);
    }


    /**
     * Binds every view field from viewToLoad, so it must run after the inflate in onCreateView.
     * Its last step builds the progress indicator from mContext, so mContext has to be set before
     * this runs.
     */
    private void initialization() {
        toolbar_layout = viewToLoad.findViewById(R.id.toolbar_layout);
        backBtnImage = viewToLoad.findViewById(R.id.backBtnImage);
        profileImage = viewToLoad.findViewById(R.id.profileImage);
        backImagelayout = viewToLoad.findViewById(R.id.backImagelayout);

        birthdayLayout = viewToLoad.findViewById(R.id.birthdayLayout);
        anniversaryLayout = viewToLoad.findViewById(R.id.anniversaryLayout);
        recruitedLayout = viewToLoad.findViewById(R.id.recruitedLayout);
        consultantNumberLayout = viewToLoad.findViewById(R.id.consultantNumberLayout);
        unitNumberLayout = viewToLoad.findViewById(R.id.unitNumberLayout);
        recruiterNumberLayout = viewToLoad.findViewById(R.id.recruiterNumberLayout);
        recruiterNameLayout = viewToLoad.findViewById(R.id.recruiterNameLayout);
        careerProgressLayout = viewToLoad.findViewById(R.id.careerProgressLayout);
        inviteAccessLayout = viewToLoad.findViewById(R.id.inviteAccessLayout);
        consultantBirthday = viewToLoad.findViewById(R.id.consultantBirthday);
        consultantAnniversary = viewToLoad.findViewById(R.id.consultantAnniversary);
        recruitedDate = viewToLoad.findViewById(R.id.recruitedDate);
        consultantNumber = viewToLoad.findViewById(R.id.consultantNumber);
        unitNumber = viewToLoad.findViewById(R.id.unitNumber);
        recruiterNumber = viewToLoad.findViewById(R.id.recruiterNumber);
        tv_email = viewToLoad.findViewById(R.id.tv_email);
        recruiterName = viewToLoad.findViewById(R.id.recruiterName);
        careerProgress = viewToLoad.findViewById(R.id.careerProgress);
        consultantName = viewToLoad.findViewById(R.id.consultantName);
        grantAccessFromDenyBtn = viewToLoad.findViewById(R.id.grantAccessFromDenyBtn);
        blockAccessButton = viewToLoad.findViewById(R.id.blockAccessButton);
        removeAccessButton = viewToLoad.findViewById(R.id.removeAccessButton);
        provideAccessButton = viewToLoad.findViewById(R.id.provideAccessButton);
        grantAccessFromOpenBtn = viewToLoad.findViewById(R.id.grantAccessFromOpenBtn);
        denyFromOpenBtn = viewToLoad.findViewById(R.id.denyFromOpenBtn);
        denyOrBlockAccessLayout = viewToLoad.findViewById(R.id.denyOrBlockAccessLayout);
        emailLayout = viewToLoad.findViewById(R.id.emailLayout);
        grantAccessLayout = viewToLoad.findViewById(R.id.grantAccessLayout);
        provideAccessLayout = viewToLoad.findViewById(R.id.provideAccessLayout);
        openAccessLayout = viewToLoad.findViewById(R.id.openAccessLayout);
        inviteAccessTextView = viewToLoad.findViewById(R.id.inviteAccessTextView);
        noEmailPresentIcon = viewToLoad.findViewById(R.id.noEmailPresentIcon);
        emailPresentIcon = viewToLoad.findViewById(R.id.emailPresentIcon);
        noPhoneNumberPresentIcon = viewToLoad.findViewById(R.id.noPhoneNumberPresentIcon);
        phoneNumberPresentIcon = viewToLoad.findViewById(R.id.phoneNumberPresentIcon);
        noMapPresentIcon = viewToLoad.findViewById(R.id.noMapPresentIcon);
        mapPresentIcon =viewToLoad.findViewById(R.id.mapPresentIcon);
        mapLayout = viewToLoad.findViewById(R.id.mapLayout);
        callLayout = viewToLoad.findViewById(R.id.callLayout);
        mailLayout = viewToLoad.findViewById(R.id.mailLayout);
        // Replaces any indicator passed to the constructor, so every later show and hide call uses
        // this one.
        materialProgress = new MaterialProgress(mContext);
    }

}
