/*
 * Runs a sign-up form in which each list depends on the one before it. On view creation it fetches
 * the countries. Choosing a country fetches that country's languages, and the first language then
 * fetches positions for the current countryCode and language id. The language and position
 * spinners carry a prompt at index 0, so spinner index i maps to model-list entry i-1, while the
 * country spinner has no prompt and maps one to one. Register validates the fields, checks that
 * the email is available, and submits a DirectorRegisterModel only when the availability result is
 * "true"; a success status then swaps in SignInFragment.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.DirectorRegisterModel;
import com.pelvonix.myunitbuzz.core.RegistrationModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DirectorRegister;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetAllCountry;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetCountryLanguagesByCountryCode;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetPositionbyCountryIdandLanguageId;
import com.pelvonix.myunitbuzz.webservices.service_classes.IsUserAvailable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each server model list beside a display list of strings for its spinner; the pairs must
 * stay in step, because the spinner index picks the model when the form is submitted.
 */
public class RegistrationFragment extends Fragment {

    private View viewToLoad;
    private Context mContext;

    private MaterialProgress materialProgress;
    private ImageView backBtn;
    private MaterialEditText et_firstname, et_lastName, et_email, et_phone, et_marykayId;
    private MaterialSpinner countrySpinner, languageSpinner, positionSpinner;
    private Button registerBtn;
    private Button cancelBtn;

    /**
     * allCountryModelList and countryNameList are filled together in the same order, so a country
     * spinner index is a direct index into either list.
     */
    private List<RegistrationModel> allCountryModelList;
    private ArrayList<String> countryNameList;
    /**
     * LanguageList and positionList start with a prompt string, which makes them one entry longer
     * than getLanguagesModelList and getPositionModelList.
     */
    private ArrayList<String> LanguageList;
    private List<RegistrationModel> getLanguagesModelList;
    private ArrayList<String> positionList;
    private List<RegistrationModel> getPositionModelList;
    private String firstName, lastName, email, phone, marykayId, country, language, position;
    private String countryCode;
    /**
     * Server id of the language whose positions were last requested; the language spinner listener
     * compares against it to skip a repeated fetch.
     */
    private int languageId;

    /**
     * Shared between successive MaskingPhone calls: it is set when the raw text reaches a length
     * of 3, 6 or 10, and cleared once the text has been reformatted.
     */
    private Boolean flag = false;

    /**
     * Holds the country spinner index last used to load languages, not a server country id; it
     * starts at 0 to match the first country, which is loaded automatically.
     */
    private int countryId = 0;

    /**
     * The fragment is not attached yet at construction, so getActivity() gives null here;
     * onCreateView fills mContext in later.
     */
    public RegistrationFragment() {
        mContext = getActivity();
    }

    /**
     * Callers can supply the context up front; onCreateView only falls back to getActivity() when
     * this value is null.
     */
    public RegistrationFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.fragment_registration, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }

        // The order matters: initialization binds the views and creates materialProgress, which
        // loadValues and every later callback use.
        initialization();
        loadValues();
        setOnClickListeners();

        return viewToLoad;
    }

    private void loadValues() {
        materialProgress.showProgress();

        // The country list reaches onGetAllCountry, which hides the progress shown above and
        // starts the language and position chain.
        GetAllCountry getAllCountry = new GetAllCountry();
        getAllCountry.getAllCountry(mContext);
        getAllCountry.setOnResultListener(onGetAllCountry);
    }

    /**
     * Reads every field and flags each invalid one with its own error, so the user sees all the
     * problems at once; register is called only when every check passes.
     */
    private void getIsUserAvailable() {
        firstName = UtilsClass.validateString(et_firstname.getText().toString());
        lastName = UtilsClass.validateString(et_lastName.getText().toString());
        email = et_email.getText().toString().trim();
        phone = UtilsClass.validateString(et_phone.getText().toString());
        marykayId = UtilsClass.validateString(et_marykayId.getText().toString());
        if (countryNameList != null && countryNameList.size() > 0) {
            // The country spinner has no prompt entry, so its selected index is used directly.
            country = countryNameList.get(countrySpinner.getSelectedItemPosition());
        }
        // The size > 1 and != 0 guards keep the prompt at index 0 from being stored as a real
        // language; the same rule applies to position below.
        if (LanguageList != null && LanguageList.size() > 1 && languageSpinner.getSelectedItemPosition() != 0)
            language = LanguageList.get(languageSpinner.getSelectedItemPosition());
        if (positionList != null && positionList.size() > 1 && positionSpinner.getSelectedItemPosition() != 0)
            position = positionList.get(positionSpinner.getSelectedItemPosition());

        if (!UtilsClass.isValidString(firstName)) {
            et_firstname.setError(getString(R.string.enter_firstname_error));
        }
        if (!UtilsClass.isValidString(lastName)) {
            et_lastName.setError(getString(R.string.enter_lastname_error));
        }
        if (!UtilsClass.isValidString(email)) {
            et_email.setError(getString(R.string.enterEmailAddress));
        } else if (!UtilsClass.isValidEmail(email)) {
            et_email.setError(getString(R.string.enter_valid_email_error));
        }
        if (!UtilsClass.isValidString(et_phone.getText().toString())) {
            et_phone.setError(getString(R.string.phone_number_required));
        } else if (!UtilsClass.isValidPhone(et_phone.getText().toString())) {
            et_phone.setError(getString(R.string.invalid_phone));
        }
        // Index 0 means the prompt is still selected, which counts as no choice.
        if (languageSpinner.getSelectedItemPosition() == 0) {
            languageSpinner.setError(getString(R.string.select_language_error));
        }

        if (positionSpinner.getSelectedItemPosition() == 0) {
            positionSpinner.setError(getString(R.string.select_position_error));
        }
        // Final gate for submission. It uses the values read above, and both spinners must be off
        // their prompts; the progress shown here is hidden by whichever availability callback
        // arrives.
        if (UtilsClass.isValidString(firstName) && UtilsClass.isValidString(lastName)
                && UtilsClass.isValidEmail(email)
                && UtilsClass.isValidPhone(phone) && languageSpinner.getSelectedItemPosition() != 0 && positionSpinner.getSelectedItemPosition() != 0) {
            if (UtilsClass.isValidEmail(email)) {
                //   Register Now
                materialProgress.showProgress();
                register();
            } else {
                et_email.setError(getString(R.string.invalid_email));
            }
        }
    }

    /**
     * Runs two requests in a chain: first the email availability check, and only when that passes,
     * the registration call built from the current field values and spinner selections.
     */
    private void register() {
        IsUserAvailable isUserAvailable = new IsUserAvailable();
        isUserAvailable.setOnResultListener(new IsUserAvailable.OnIsUserAvailable() {
            @Override
            public void onResultSuccess(String result) {
                materialProgress.hideProgress();
                // A result of "true" (compared case-insensitively) means the email is free; any
                // other string leads to the email-exists dialog.
                if (result.equalsIgnoreCase("true")) {

                    DirectorRegisterModel directorRegisterModel = new DirectorRegisterModel();
                    directorRegisterModel.setFirstName(firstName);
                    directorRegisterModel.setLastName(lastName);
                    directorRegisterModel.setEmailAddress(email);
                    directorRegisterModel.setPhoneNumber(phone);
                    directorRegisterModel.setMaryKayId(marykayId);
                    // Country uses the spinner index as is, while language and position subtract 1
                    // for the prompt; for example, language spinner index 2 reads
                    // getLanguagesModelList entry 1.
                    directorRegisterModel.setCountry(allCountryModelList.get(countrySpinner.getSelectedItemPosition()).getCountryId());
                    directorRegisterModel.setLanguage(getLanguagesModelList.get(languageSpinner.getSelectedItemPosition() - 1).getLanguageId());
                    directorRegisterModel.setPosition(getPositionModelList.get(positionSpinner.getSelectedItemPosition() - 1).getPositionId());
                    DirectorRegister directorRegister = new DirectorRegister();
                    directorRegister.setOnResultListener(new DirectorRegister.OnDirectorRegister() {
                        @Override
                        public void onResultSuccess(DirectorRegisterModel directorRegisterModel) {
                            if (directorRegisterModel != null) {
                                // Success is decided by comparing the returned status type,
                                // case-insensitively, to the localized success string resource.
                                if (directorRegisterModel.getStatusType().equalsIgnoreCase(getString(R.string.success))) {
                                    materialProgress.hideProgress();
                                    popAlertDialog(getString(R.string.registration_completed), getString(R.string.registration_successful_message));
                                    Fragment fragment = null;
                                    fragment = new SignInFragment(mContext);
                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    // Requests one pop for each entry present when the loop
                                    // starts, so the back stack is emptied before SignInFragment
                                    // replaces this fragment.
                                    for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                                        fm.popBackStack();
                                    }
                                    FragmentTransaction fragmentTransaction = fm
                                            .beginTransaction();
                                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                            R.anim.enter_from_left, R.anim.exit_to_right);
                                    // The replace is committed without addToBackStack, so the back
                                    // key will not return to this form.
                                    fragmentTransaction
                                            .replace(R.id.mainActivityBaseContainer, fragment).commit();
                                } else {
                                    materialProgress.hideProgress();
                                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                                }
                            } else {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String errorDetail) {
                            materialProgress.hideProgress();
                            Utils.responseError(mContext, errorCode, errorTitle, errorMessage, errorDetail);
                        }
                    });
                    directorRegister.getDirectorRegister(mContext, directorRegisterModel);
                } else {
                    materialProgress.hideProgress();
                    popAlertDialog(getString(R.string.email_exists), getString(R.string.email_exists_message));
                }
            }

            @Override
            public void onResultFail(int errorCode, String errorTitle, String errorMessage, String errorDetail) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, errorTitle, errorMessage, errorDetail);
            }
        });
        isUserAvailable.getIsUserAvailable(mContext, email);
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button just dismisses it, and the title is
     * set on the built dialog rather than on the builder.
     */
    private void popAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Handles the country list: it hides the progress from loadValues, rebuilds countryNameList,
     * and, when there is at least one country, loads the languages for index 0.
     */
    private GetAllCountry.OnGetAllCountry onGetAllCountry = new GetAllCountry.OnGetAllCountry() {
        @Override
        public void onResultSuccess(List<RegistrationModel> registrationModelList) {
            materialProgress.hideProgress();
            if (registrationModelList != null) {
                countryNameList = new ArrayList<>();
                allCountryModelList = registrationModelList;
                if (allCountryModelList != null && allCountryModelList.size() > 0) {
                    // Preloads countryCode from the first country; getLanguageList(0) sets the
                    // same value again before it sends its request.
                    countryCode = allCountryModelList.get(0).getCountryCode();
                    for (RegistrationModel registrationModel : allCountryModelList) {
                        countryNameList.add(registrationModel.getCountryName());
                    }
                }
                if (countryNameList != null && countryNameList.size() > 0) {
                    countrySpinner.setAdapter(countryNameList);
                    // Starts the chain for the default country: languages first, then positions
                    // for the first language.
                    getLanguageList(0);
                }

            } else {
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int errorCode, String Title, String errorMessage, String path) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, errorCode, Title, errorMessage, path);
        }
    };

    private void setOnClickListeners() {
        // Checks whether the email is available as soon as the field loses focus, so a taken
        // address is reported before Register is pressed.
        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // email is refreshed on every focus change, both gaining and losing focus, which
                // keeps the field in sync with what register later sends.
                email = et_email.getText().toString().trim();
                if (!hasFocus) {

                    if (UtilsClass.isValidEmail(email)) {
                        IsUserAvailable isUserAvailable = new IsUserAvailable();
                        isUserAvailable.setOnResultListener(new IsUserAvailable.OnIsUserAvailable() {
                            @Override
                            public void onResultSuccess(String result) {
                                if (result != null) {
                                    // Any result other than "true" means the address is taken. A
                                    // "true" result shows nothing.
                                    if (!result.equalsIgnoreCase("true")) {
                                        materialProgress.hideProgress();
                                        popAlertDialog(getString(R.string.email_exists), getString(R.string.email_exists_message));
                                    }
                                } else {
                                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                                }
                            }

                            @Override
                            public void onResultFail(int errorCode, String errorTitle, String errorMessage, String errorDetail) {
                                Utils.responseError(mContext, errorCode, errorTitle, errorMessage, errorDetail);
                            }
                        });
                        isUserAvailable.getIsUserAvailable(mContext, email);
                    } else {
                        et_email.setError(getString(R.string.invalid_email));
                    }
                }

            }
        });

        // Reformats the phone field on every change; MaskingPhone's own setText runs this watcher
        // again, and the cleared flag stops a second reformat.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MaskingPhone(et_phone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getIsUserAvailable runs only when Utils.continuousClickCheck() returns true.
                if (Utils.continuousClickCheck()) {
                    getIsUserAvailable();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });

        countrySpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, View view) {
                // Picking the country that is already loaded does not refetch languages.
                if (countryId != position) {
                    getLanguageList(position);
                }
            }
        });
        languageSpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, View view) {
                // Index 0 is the prompt. A real language loads its positions only when its server
                // id differs from languageId.
                if (position > 0) {
                    if (getLanguagesModelList.get(position - 1).getLanguageId() != languageId) {
                        languageId = getLanguagesModelList.get(position - 1).getLanguageId();
                        getPositionList(languageId);
                    }
                } else {
                    // Picking the prompt clears the positions and falls back to the first
                    // language's positions; the cleared list is shown at once and replaced when
                    // the request returns.
                    if (positionList != null && positionSpinner != null) {
                        positionList.clear();
                        if (getLanguagesModelList != null && getLanguagesModelList.size() > 0) {
                            languageId = getLanguagesModelList.get(0).getLanguageId();
                            getPositionList(languageId);
                        }
                        positionSpinner.setAdapter(positionList);
                    }
                }
            }
        });
    }

    /**
     * Uses the countryCode field together with the given language id, so getLanguageList must have
     * set countryCode first. The parameter hides the languageId field inside this method.
     */
    private void getPositionList(final int languageId) {
        GetPositionbyCountryIdandLanguageId getPositions = new GetPositionbyCountryIdandLanguageId();
        getPositions.setOnResultListener(new GetPositionbyCountryIdandLanguageId.OnGetPositionbyCountryIdandLanguageId() {
            @Override
            public void onResultSuccess(List<RegistrationModel> registrationModelList) {
                if (registrationModelList != null) {
                    positionList = new ArrayList<>();
                    getPositionModelList = registrationModelList;
                    // The prompt follows the language id: 2 picks the select_position_spanish
                    // string, 3 the select_position_french string, and any other id the default
                    // prompt.
                    if (languageId == 2) {
                        positionList.add(getString(R.string.select_position_spanish));
                    } else if (languageId == 3) {
                        positionList.add(getString(R.string.select_position_french));
                    } else {
                        positionList.add(getString(R.string.select_postion));
                    }

                    if (getPositionModelList != null && getPositionModelList.size() > 0) {
                        for (RegistrationModel registrationModel : getPositionModelList) {
                            positionList.add(registrationModel.getPositionName());
                        }
                    }
                    if (positionList != null && positionList.size() > 0) {
                        positionSpinner.setAdapter(positionList);
                    }
                } else {
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int errorCode, String Title, String errorMessage, String path) {
                Utils.responseError(mContext, errorCode, Title, errorMessage, path);
            }
        });
        // The positions service starts its request through its method named getIsUserAvailable,
        // passing countryCode and the language id.
        getPositions.getIsUserAvailable(mContext, countryCode, languageId);
    }

    /**
     * Adds mask characters as digits arrive. For example, typing 555 gives "(555)"; typing 123
     * after that gives "(555) 123"; typing four more digits gives "(555) 123-4567". The cursor is
     * moved to the end after each rewrite.
     */
    public void MaskingPhone(MaterialEditText editText_phone_number) {
        String entry = editText_phone_number.getText().toString();
        // \W strips every character outside letters, digits and underscore, so cleanPhone counts
        // only what was typed, without the brackets, space or dash.
        String cleanPhone = entry.replaceAll("\\W", "");

        // The raw length, mask included, arms the flag. "(555)1" has length 6 but only four clean
        // digits, so the flag stays set until the clean count reaches 6 at "(555)123".
        if (entry.length() == 3 || entry.length() == 6 || entry.length() == 10) {
            flag = true;
        }
        // Clearing the flag before setText stops the re-entrant watcher call from formatting the
        // same text again.
        if (cleanPhone.length() == 3 && flag) {
            flag = false;
            editText_phone_number.setText(String.format("(%s)",
                    cleanPhone.substring(0, 3)));
            editText_phone_number.setSelection(editText_phone_number
                    .getText().length());
        } else if (cleanPhone.length() == 6 && flag) {
            flag = false;
            editText_phone_number.setText(String.format("(%s) %s",
                    cleanPhone.substring(0, 3),
                    cleanPhone.substring(3, 6)));
            editText_phone_number.setSelection(editText_phone_number
                    .getText().length());
        } else if (cleanPhone.length() == 10 && flag) {
            flag = false;
            editText_phone_number.setText(String.format("(%s) %s-%s",
                    cleanPhone.substring(0, 3),
                    cleanPhone.substring(3, 6),
                    cleanPhone.substring(6, 10)));
            editText_phone_number.setSelection(editText_phone_number
                    .getText().length());
        }

    }

    /**
     * Loads the languages for the country at this spinner index, then the positions for the first
     * language. Meanwhile it resets the position spinner to just its prompt, so a stale position
     * from the previous country cannot stay selected.
     */
    private void getLanguageList(int position) {
        // Recorded before the request starts, so a repeat click on the same country is skipped
        // while the request is still running.
        countryId = position;
        countryCode = allCountryModelList.get(position).getCountryCode();
        GetCountryLanguagesByCountryCode getCountryLanguages = new GetCountryLanguagesByCountryCode();
        getCountryLanguages.setOnResultListener(new GetCountryLanguagesByCountryCode.OnGetCountryLanguagesByCountryCode() {
            @Override
            public void onResultSuccess(List<RegistrationModel> registrationModelList) {
                if (registrationModelList != null) {
                    LanguageList = new ArrayList<>();
                    // Copies the response into a new list, so later index lookups use this
                    // fragment's own list.
                    getLanguagesModelList = new ArrayList<>();
                    getLanguagesModelList.addAll(registrationModelList);
                    // Prompt at index 0, which is why language lookups elsewhere subtract 1.
                    LanguageList.add(getString(R.string.select_language));
                    if (getLanguagesModelList != null && getLanguagesModelList.size() > 0) {
                        for (RegistrationModel registrationModel : getLanguagesModelList) {
                            LanguageList.add(registrationModel.getLanguageName());
                        }
                    }
                    if (LanguageList != null && LanguageList.size() > 0) {
                        languageSpinner.setAdapter(LanguageList);
                    }
                    // Positions are loaded for the first real language even though the spinner
                    // still shows the prompt.
                    if (getLanguagesModelList != null && getLanguagesModelList.size() > 0) {
                        languageId = getLanguagesModelList.get(0).getLanguageId();
                        getPositionList(languageId);
                    }
                } else {
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int errorCode, String Title, String errorMessage, String path) {
                Utils.responseError(mContext, errorCode, Title, errorMessage, path);
            }
        });
        getCountryLanguages.getIsUserAvailable(mContext, countryCode);
        // Runs right after the language request is sent; it needs positionList to exist, so the
        // first country load skips it.
        if (positionList != null && positionSpinner != null) {
            positionList.clear();
            positionList.add(getString(R.string.select_postion));
            positionSpinner.setAdapter(positionList);
        }
    }

    /**
     * Sends a back key down and up to the activity, so the form closes the same way the hardware
     * back key would close it.
     */
    public void pressBack() {

        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void initialization() {

        // Must exist before loadValues shows progress; it is created with the context resolved in
        // onCreateView.
        materialProgress = new MaterialProgress(mContext);
        backBtn = viewToLoad.findViewById(R.id.backBtn);

        et_firstname = viewToLoad.findViewById(R.id.et_firstname);
        et_lastName = viewToLoad.findViewById(R.id.et_lastName);
        et_email = viewToLoad.findViewById(R.id.et_email);
        et_phone = viewToLoad.findViewById(R.id.et_phone);
        et_marykayId = viewToLoad.findViewById(R.id.et_marykayId);

        countrySpinner = viewToLoad.findViewById(R.id.countrySpinner);
        languageSpinner = viewToLoad.findViewById(R.id.languageSpinner);
        registerBtn = viewToLoad.findViewById(R.id.registerBtn);
        cancelBtn = viewToLoad.findViewById(R.id.cancelBtn);

        positionSpinner = viewToLoad.findViewById(R.id.positionSpinner);

        setMandatoryField();
    }

    /**
     * Required fields get their hints through UtilsClass.setSpannableTv, while the optional ID
     * field gets a plain string hint.
     */
    private void setMandatoryField() {
        et_firstname.setHint(UtilsClass.setSpannableTv(getString(R.string.firstname)));
        et_lastName.setHint(UtilsClass.setSpannableTv(getString(R.string.lastname)));
        et_phone.setHint(UtilsClass.setSpannableTv(getString(R.string.phoneMandatory)));
        et_email.setHint(UtilsClass.setSpannableTv(getString(R.string.email)));
        et_marykayId.setHint(getString(R.string.marykayid));
    }
}
