/*
 * Adds a person either as a plain contact or as a team member with a rank, sending the entered
 * details to the server as an access request and showing the result in a dialog. Views are bound
 * in initialization, then setOnClickListener attaches every handler; the Add button runs
 * validateUserDetails and then addContactOrTeamMember. Four web-service classes report back
 * through the listener fields at the end of the class. radioButtonType is the shared state that
 * decides whether a rank is sent and which dialog title is shown. The host Context must be a
 * DashboardActivity, because the drawer button casts to it.
 */
package com.pelvonix.myunitbuzz.controller.invite_access;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetMUBTypeLanguageCountryModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.UnitNumberRegisterModel;
import com.pelvonix.myunitbuzz.utils.AndroidDeviceInfo;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyCheckBox;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.CheckEmailAddressExists;
import com.pelvonix.myunitbuzz.webservices.service_classes.GeneratePassword;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMkRankList;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetRequestAccessDetails;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Fragment holding the add-contact form; all server calls and their replies run through the
 * listener fields declared below.
 */
public class AddNewContactFragment extends Fragment {

    private View viewToLoad;
    private Context mContext;
    /**
     * Spinner dialog shown before the generate-password, rank-list and add requests, and hidden
     * again in both the success and fail branches of their listeners.
     */
    private MaterialProgress materialProgress;
    private ImageView drawerMenuBtn;
    private MaterialEditText et_FirstName, et_LastName, et_EmailAddress, et_PhoneNumber,
            et_Password, et_Comments;
    private LinearLayout generatePasswordLayout;
    private AnyTextView generatePassword;
    private AnyCheckBox emailNotificationCheckBox, textNotificationCheckBox;
    private RadioButton contactsRadioButton, teamMemberRadioButton;
    private MaterialSpinner addTeamMemberMkRankSpinner;
    private Button addButton;
    /**
     * Rank labels shown in the spinner; built only by onGetMkRankList and kept index-aligned with
     * MkRankId.
     */
    private ArrayList<String> MkRankList;
    private ArrayList<String> MkRankId;
    /**
     * emailAddress holds the email text read at the last focus change. MkRankValue holds the rank
     * id of the last spinner pick and is not reset by clearAllValues or a new rank fetch.
     */
    private String emailAddress = "", MkRankValue = "";
    /**
     * Set when the raw phone text reaches length 3, 6 or 10 and cleared just before MaskingPhone
     * rewrites the text, so the rewrite it triggers is not formatted again.
     */
    boolean flagPhoneMasking = false;
    /**
     * Takes only the values "Contacts" or "Team Member"; read by addContactOrTeamMember,
     * commonAlert and the request-access listener.
     */
    String radioButtonType = "Contacts";

    /**
     * getActivity() returns null while the fragment is not yet attached, so mContext usually stays
     * null here and is filled in onCreateView.
     */
    public AddNewContactFragment() {
        mContext = getActivity();
    }

    /**
     * Takes the Context directly so it is available before onCreateView runs.
     */
    public AddNewContactFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inflates the form, makes sure mContext is set, then binds views before attaching listeners,
     * because the listeners use the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.fragment_add_new_contact, container, false);

        // Falls back to the attached activity when neither constructor supplied a usable Context.
        if (mContext == null) {
            mContext = getActivity();
        }

        initialization();

        setOnClickListener();

        return viewToLoad;
    }

    /**
     * Looks up every view from the inflated layout; must run before setOnClickListener, which
     * dereferences these fields.
     */
    private void initialization() {
        materialProgress = new MaterialProgress(mContext);

        drawerMenuBtn = viewToLoad.findViewById(R.id.drawerMenuBtn);

        et_FirstName = viewToLoad.findViewById(R.id.et_FirstName);
        et_LastName = viewToLoad.findViewById(R.id.et_LastName);
        et_EmailAddress = viewToLoad.findViewById(R.id.et_EmailAddress);
        et_PhoneNumber = viewToLoad.findViewById(R.id.et_PhoneNumber);
        et_Password = viewToLoad.findViewById(R.id.et_Password);
        et_Comments = viewToLoad.findViewById(R.id.et_Comments);
        generatePasswordLayout = viewToLoad.findViewById(R.id.generatePasswordLayout);
        generatePassword = viewToLoad.findViewById(R.id.generatePassword);

        // Adds the underline bit to the existing paint flags with OR, so the other flags are kept.
        generatePassword.setPaintFlags(generatePassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);  /* underline */

        contactsRadioButton = viewToLoad.findViewById(R.id.contactsRadioButton);
        teamMemberRadioButton = viewToLoad.findViewById(R.id.teamMemberRadioButton);
        addTeamMemberMkRankSpinner = viewToLoad.findViewById(R.id.addTeamMemberMkRankSpinner);
        addButton = viewToLoad.findViewById(R.id.addButton);

        emailNotificationCheckBox = viewToLoad.findViewById(R.id.emailNotificationCheckBox);
        textNotificationCheckBox = viewToLoad.findViewById(R.id.textNotificationCheckBox);
    }

    /**
     * Wires each view to its handler. Network calls start from email focus changes, the
     * team-member radio button, the generate-password row and the Add button.
     */
    private void setOnClickListener() {

        // Opens the navigation drawer by casting mContext to DashboardActivity; any other host
        // type throws ClassCastException here.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });

        // Runs on both gaining and losing focus, so a valid email can be checked against the
        // server more than once.
        et_EmailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stores the current text in the field, whether or not it passes the checks below.
                emailAddress = et_EmailAddress.getText().toString();
                // The server check runs only for non-empty, well-formed addresses; otherwise the
                // email notification checkbox keeps its current visibility.
                if (Utils.isValidString(emailAddress) && Utils.isValidEmail(emailAddress)) {
                    GetMyUnitBuzzRequestAccessModel model = new GetMyUnitBuzzRequestAccessModel();
                    model.setUserId(SharedPreferenceValues.mGetUserId());
                    // A new contact has no contact id or request-access id yet, so both are sent
                    // as "0".
                    model.setContactId("0");
                    model.setEmailAddress(emailAddress);
                    model.setMyUnitBuzzRequestAccessId("0");

                    CheckEmailAddressExists checkEmailAddressExists = new CheckEmailAddressExists();
                    checkEmailAddressExists.checkIfEmailAlreadyExists(mContext, model);
                    checkEmailAddressExists.setOnResultListener(onCheckEmailAddressExists);
                }
            }
        });

        // Choosing team member shows the rank spinner and fetches the rank list again on every
        // click.
        teamMemberRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTeamMemberMkRankSpinner.setVisibility(View.VISIBLE);
                radioButtonType = "Team Member";
                // The rank list is loaded lazily here, so MkRankId stays null until the first
                // successful fetch.
                getListOfRanks();
            }
        });

        // Switching back to contacts only hides the spinner; MkRankValue and the loaded ranks are
        // kept.
        contactsRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonType = "Contacts";
                addTeamMemberMkRankSpinner.setVisibility(View.GONE);
            }
        });

        // Asks the server for a password; onGeneratePassword writes it into the password field.
        generatePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialProgress.showProgress();

                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });

        // Validation runs first, and the && short-circuits, so continuousClickCheck is reached
        // only when every field passes.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateUserDetails() && Utils.continuousClickCheck()) {
                    addContactOrTeamMember();
                }
            }
        });

        // Spinner positions line up with MkRankId, so the prompt at position 0 yields "0" and
        // position 2 yields the second rank's id.
        addTeamMemberMkRankSpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, View view) {
                MkRankValue = String.valueOf(MkRankId.get(position));
            }
        });

        // Shows the text-notification checkbox only while the phone field holds a valid number;
        // the same rule is applied again in validateUserDetails.
        et_PhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (Utils.isValidString(et_PhoneNumber.getText().toString()) && Utils.isValidPhone(et_PhoneNumber.getText().toString())) {
                    textNotificationCheckBox.setVisibility(View.VISIBLE);
                } else {
                    textNotificationCheckBox.setVisibility(View.GONE);
                }
            }
        });

        // Formats the number on tap as well as on every text change.
        et_PhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaskingPhone(et_PhoneNumber);
            }
        });

        // Only onTextChanged does work. MaskingPhone calls setText, which re-enters this watcher,
        // and flagPhoneMasking keeps that nested call from formatting again.
        et_PhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MaskingPhone(et_PhoneNumber);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the request from the form, the stored user id, unit number, language and country, and
     * the device id, then shows the progress dialog and sends it. onRequestAccessModel handles the
     * reply.
     */
    private void addContactOrTeamMember() {
        GetMyUnitBuzzRequestAccessModel model = new GetMyUnitBuzzRequestAccessModel();
        model.setFirstName(Utils.validateString(et_FirstName.getText().toString()));
        model.setLastName(Utils.validateString(et_LastName.getText().toString()));
        model.setEmailAddress(Utils.validateString(et_EmailAddress.getText().toString()));
        model.setPhoneNumber(Utils.validateString(et_PhoneNumber.getText().toString()));
        model.setComments(Utils.validateString(et_Comments.getText().toString()));
        // Unlike the other fields, the password is sent exactly as typed, without passing through
        // Utils.validateString.
        model.setPassword(et_Password.getText().toString());
        model.setUserId(SharedPreferenceValues.mGetUserId());
        // The device id is trimmed, so surrounding whitespace is not sent.
        model.setUniqueId(AndroidDeviceInfo.getDeviceImeiNo(mContext).trim());
        model.setUnitNumber(SharedPreferenceValues.mGetUnitNumber());
        // Both notification choices are sent as the strings "true" or "false", not as booleans.
        if (emailNotificationCheckBox.isChecked()) {
            model.setIsSendMail("true");
        } else {
            model.setIsSendMail("false");
        }
        if (textNotificationCheckBox.isChecked()) {
            model.setIsSendText("true");
        } else {
            model.setIsSendText("false");
        }
        model.setRequestFrom("WEB");
        // Only the team-member branch sets a rank id; a plain contact request carries none.
        if (radioButtonType.equalsIgnoreCase("Contacts")) {
            model.setTeamMember(false);
        } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
            model.setTeamMember(true);
            // Both branches send the value of MkRankValue, so choosing the prompt (id "0") and not
            // choosing a rank are passed on unchanged.
            if (MkRankValue.equalsIgnoreCase("0")) {
                model.setMkRankId("0");
            } else {
                model.setMkRankId(MkRankValue);
            }
        }

        // Language and country ids come from shared preferences and are converted to strings for
        // the nested model.
        GetMUBTypeLanguageCountryModel mubTypeLanguageCountryModel = new GetMUBTypeLanguageCountryModel();
        mubTypeLanguageCountryModel.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
        mubTypeLanguageCountryModel.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));

        model.setTypeLanguageCountry(mubTypeLanguageCountryModel);

        materialProgress.showProgress();
        GetRequestAccessDetails getRequestAccessDetails = new GetRequestAccessDetails();
        getRequestAccessDetails.getRequestAccess(mContext, model);
        getRequestAccessDetails.setOnResultListener(onRequestAccessModel);
    }

    /**
     * Shows a result dialog whose Yes button clears the form only when statusStr is SUCCESS; every
     * other status leaves the entries in place so they can be edited and resent.
     */
    private void commonAlert(String statusStr, String title, String message) {
        if (radioButtonType.equalsIgnoreCase("Contacts")) {
            UtilsClass.commonAlertDialog(true, mContext, message, title, true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {
                    // Compared case-insensitively, matching how onRequestAccessModel matched the
                    // same status.
                    if (statusStr.equalsIgnoreCase("SUCCESS")) {
                        clearAllValues();
                    }
                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
            UtilsClass.commonAlertDialog(true, mContext, message, title, true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {
                    if (statusStr.equalsIgnoreCase("SUCCESS")) {
                        clearAllValues();
                    }
                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        }
    }

    /**
     * Resets the form after a successful add: empties every text field, hides the optional
     * controls and goes back to the contacts mode.
     */
    private void clearAllValues() {
        et_FirstName.setText("");
        et_LastName.setText("");
        et_EmailAddress.setText("");
        et_PhoneNumber.setText("");
        et_Comments.setText("");
        et_Password.setText("");

        // Both notification checkboxes are hidden. The text box reappears when the phone field's
        // focus changes or on the next validation; the email box reappears after the next server
        // email check.
        textNotificationCheckBox.setVisibility(View.GONE);

        emailNotificationCheckBox.setVisibility(View.GONE);

        addTeamMemberMkRankSpinner.setVisibility(View.GONE);

        // radioButtonType is set by hand because setChecked does not call the click listeners that
        // normally update it.
        contactsRadioButton.setChecked(true);
        radioButtonType = "Contacts";

        teamMemberRadioButton.setChecked(false);

        // Puts the cursor back in the first field ready for the next entry.
        et_FirstName.requestFocus();
    }

    /**
     * Checks last name, email, phone and password, in that order, without stopping at the first
     * failure. Every failing field gets its error, and focus ends on the last failing one. Returns
     * true only if no check failed.
     */
    private boolean validateUserDetails() {
        // Starts true and is set to false by any failing check.
        boolean isError = true;

        if (!UtilsClass.isValidString(et_LastName.getText().toString())) {
            et_LastName.setError(getResources().getString(R.string.enter_lastname_error));
            et_LastName.requestFocus();
            isError = false;
        }

        // An empty email gets the "enter" message; a non-empty but malformed one gets the "valid
        // email" message.
        if (!UtilsClass.isValidString(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getResources().getString(R.string.enterEmailAddress));
            et_EmailAddress.requestFocus();
            isError = false;
        } else if (!UtilsClass.isValidEmail(et_EmailAddress.getText().toString())) {
            et_EmailAddress.setError(getString(R.string.enter_valid_email_error));
            et_EmailAddress.requestFocus();
            isError = false;
        }

        // Same two-step rule as email: missing number first, then format.
        if (!UtilsClass.isValidString(et_PhoneNumber.getText().toString())) {
            et_PhoneNumber.requestFocus();
            et_PhoneNumber.setError(getResources().getString(R.string.enterPhoneNumber));
            isError = false;
        } else if (!UtilsClass.isValidPhone(et_PhoneNumber.getText().toString())) {
            et_PhoneNumber.requestFocus();
            et_PhoneNumber.setError(getResources().getString(R.string.enter_invalid_phone_error));
            isError = false;
        }

        // An empty password also fails the length check below, whose message then replaces this
        // one.
        if (!UtilsClass.isValidString(et_Password.getText().toString())) {
            et_Password.setError(getResources().getString(R.string.enterPassword));
            et_Password.requestFocus();
            isError = false;
        }

        // Requires at least 6 characters after validateString, so a 5-character password fails and
        // a 6-character one passes.
        if (UtilsClass.validateString(et_Password.getText().toString()).length() < 6) {
            et_Password.setError(getResources().getString(R.string.password_minimum));
            et_Password.requestFocus();
            isError = false;
        }

        // Side effect: refreshes the text-notification checkbox from the phone field in the same
        // way as the focus listener.
        if (Utils.isValidString(et_PhoneNumber.getText().toString()) && Utils.isValidPhone(et_PhoneNumber.getText().toString())) {
            textNotificationCheckBox.setVisibility(View.VISIBLE);
        } else {
            textNotificationCheckBox.setVisibility(View.GONE);
        }

        // True means every check passed.
        return isError;
    }

    /**
     * Formats a 10-digit number as (AAA) BBB-CCCC while it is typed. Typing 123 gives raw length
     * 3, which sets the flag, and 3 digits, so the text becomes (123). Typing 456 then gives
     * (123)456, where the flag is still set from length 6, so it becomes (123) 456. After 7890,
     * the 10 digits become (123) 456-7890.
     */
    public void MaskingPhone(MaterialEditText editText) {
        String str = editText.getText().toString();
        // \W removes every character that is not a letter, digit or underscore, so brackets,
        // spaces and hyphens are dropped before digits are counted.
        String str_zero_after = str.replaceAll("\\W", "");

        // The flag depends on the raw text length, so it can stay set across keystrokes until a
        // digit count of 3, 6 or 10 uses it.
        if (str.length() == 3 || str.length() == 6 || str.length() == 10) {
            flagPhoneMasking = true;
        }

        // The flag is cleared before setText. The watcher call that setText triggers sees (123),
        // which has length 5, so the flag stays false and the text is not changed again.
        if (str_zero_after.length() == 3 && flagPhoneMasking) {
            flagPhoneMasking = false;
            String str_1 = str_zero_after.substring(0, 3);
            editText.setText("(" + str_1 + ")");
            // Moves the cursor to the end, since replacing the text would otherwise leave it in
            // the wrong place for further typing.
            editText.setSelection(editText.getText().length());
        } else if (str_zero_after.length() == 6 && flagPhoneMasking) {
            flagPhoneMasking = false;
            String str_1 = str_zero_after.substring(0, 3);
            String str_2 = str_zero_after.substring(3, 6);
            editText.setText("(" + str_1 + ") " + str_2);
            editText.setSelection(editText.getText().length());
        } else if (str_zero_after.length() == 10 && flagPhoneMasking) {
            flagPhoneMasking = false;
            String str_1 = str_zero_after.substring(0, 3);
            String str_2 = str_zero_after.substring(3, 6);
            String str_3 = str_zero_after.substring(6, 10);
            editText.setText("(" + str_1 + ") " + str_2 + "-" + str_3);
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Requests ranks for the stored language and country; onGetMkRankList fills the spinner.
     */
    private void getListOfRanks() {
        materialProgress.showProgress();
        GetMkRankList getMkRankList = new GetMkRankList();
        getMkRankList.getListOfMkRanks(mContext, String.valueOf(SharedPreferenceValues.mGetLanguageId()),
                String.valueOf(SharedPreferenceValues.mGetCountryId()));
        getMkRankList.setOnResultListener(onGetMkRankList);
    }

    /**
     * Maps the server status to a dialog message, with the title chosen from radioButtonType at
     * reply time, not at send time. Any unrecognised status only shows a generic snackbar.
     */
    GetRequestAccessDetails.OnRequestAccessModel onRequestAccessModel = new GetRequestAccessDetails.OnRequestAccessModel() {
        @Override
        public void onResultSuccess(String statusStr) {
            // Hidden first, so the dialog or snackbar that follows is not covered by the spinner.
            materialProgress.hideProgress();

            // Statuses are compared case-insensitively; for example "Grant" is handled like GRANT.
            if (statusStr.equalsIgnoreCase("SUCCESS")) {
                // Each status block repeats the same Contacts or Team Member split and changes
                // only the message string.
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.contact_added));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.teammember_added));
                }
            } else if (statusStr.equalsIgnoreCase("GRANT")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessAlreadyGranted));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessAlreadyGranted));
                }
            } else if (statusStr.equalsIgnoreCase("REQUEST")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAlreadySent));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAlreadySent));
                }
            } else if (statusStr.equalsIgnoreCase("FIRSTREQUEST")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.firstRequest));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.firstRequest));
                }
            } else if (statusStr.equalsIgnoreCase("MUBNOTAGREE")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessMUBNotAgree));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessMUBNotAgree));
                }
            } else if (statusStr.equalsIgnoreCase("OPEN")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessSent));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessSent));
                }
            } else if (statusStr.equalsIgnoreCase("NOUNITNUMBER")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessNoUnitNumber));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessNoUnitNumber));
                }
            } else if (statusStr.equalsIgnoreCase("BLOCK")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessBlock));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessBlock));
                }
            } else if (statusStr.equalsIgnoreCase("DENY")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessDeny));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessDeny));
                }
            } else if (statusStr.equalsIgnoreCase("FAIL")) {
                if (radioButtonType.equalsIgnoreCase("Contacts")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewContact),
                            mContext.getString(R.string.requestAccessFail));
                } else if (radioButtonType.equalsIgnoreCase("Team Member")) {
                    commonAlert(statusStr, mContext.getString(R.string.addNewTeamMember),
                            mContext.getString(R.string.requestAccessFail));
                }
            } else {
                // No dialog is shown for an unknown status, so the form entries are kept.
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }
        }

        // Transport or server errors are passed to Utils.responseError with their code and texts.
        @Override
        public void onResultFail(int responseCode, String errorTitle,
                                 String errorMessage, String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, errorTitle, errorMessage, error);
        }
    };

    /**
     * Fills the password field with the generated value, or shows a snackbar when the reply is
     * empty.
     */
    GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
        @Override
        public void onResultSuccess(String output) {
            materialProgress.hideProgress();
            if (Utils.isValidString(output)) {
                // Removes every double-quote character, so a reply such as "abc123" with quotes
                // becomes abc123.
                output = output.replaceAll("\"", "");

                et_Password.setText(output);
            } else
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
        }

        @Override
        public void onResultFail(int responseCode, String errorTitle,
                                 String errorMessage, String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, errorTitle, errorMessage, error);
        }
    };

    /**
     * Turns the fetched ranks into the spinner's label and id lists.
     */
    GetMkRankList.OnGetMkRankList onGetMkRankList = new GetMkRankList.OnGetMkRankList() {
        @Override
        public void onResultSuccess(Vector<UnitNumberRegisterModel> rkModels) {
            // Hidden before the lists are built, for both empty and non-empty results.
            materialProgress.hideProgress();
            // Both lists are rebuilt on every successful fetch and stay parallel. Index 0 is the
            // prompt with id "0", so a spinner position is also an index into MkRankId. Ranks A
            // (id 5) and B (id 7) give [prompt, A, B] and ["0", "5", "7"].
            // On a null or empty result the lists and the spinner keep their previous contents,
            // and only a snackbar is shown.
            if (rkModels != null && rkModels.size() > 0) {
                MkRankList = new ArrayList<>();

                MkRankId = new ArrayList<>();

                // The prompt text gets id "0" so it can be told apart from a real rank after a
                // pick.
                MkRankList.add(getResources().getString(R.string.select_mk_rank));

                MkRankId.add("0");

                for (int i = 0; i < rkModels.size(); i++) {
                    MkRankList.add(rkModels.get(i).getMkRankLevel());

                    MkRankId.add(rkModels.get(i).getMkRankId());
                }

                // Each successful fetch replaces the spinner's items with the rebuilt label list.
                addTeamMemberMkRankSpinner.setAdapter(MkRankList);

            } else {
                Utils.SnackBar(mContext, getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int responseCode, String errorTitle, String errorMessage,
                                 String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, errorTitle, errorMessage, error);
        }
    };

    /* check Email address */
    CheckEmailAddressExists.OnCheckEmailAddressExists onCheckEmailAddressExists = new CheckEmailAddressExists.OnCheckEmailAddressExists() {
        // Reacts to the email-exists check; only the exact text true, in any letter case, shows
        // the checkbox.
        @Override
        public void onResultSuccess(String output) {
            if (output.equalsIgnoreCase("true")) {
                /*
                 * true = email notification checkbox show
                 */
                emailNotificationCheckBox.setVisibility(View.VISIBLE);
            } else {
                /*
                 * false = email notification checkbox hide
                 */
                emailNotificationCheckBox.setVisibility(View.GONE);
                // Any reply other than true also shows the generic error snackbar.
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }
        }

        // Errors are passed to Utils.responseError, as in the other listeners.
        @Override
        public void onResultFail(int responseCode, String errorTitle,
                                 String errorMessage, String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, errorTitle, errorMessage, error);
        }
    };
}
