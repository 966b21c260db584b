/*
 * Shows one consultant's detail screen and lets an owner change that consultant's access.
 * onCreateView binds the views, requests the consultant's details and wires the click handlers.
 * The details callback fills the profile rows, picks which access-action panel is visible from the
 * consultant's status, and stores the email, phone number, address and model that the mail, call,
 * chat and map actions read later. Each access button records a Btn_idValue, fetches permission
 * details, opens a matching pop-up, and on submit runs an existence check and then a save request.
 * Block and remove take a shorter path through a confirmation dialog and a contact-status update,
 * and finished actions return to the career path list by replacing the dashboard container.
 */
package com.pelvonix.myunitbuzz.controller.unit_carrer_path;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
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
import com.pelvonix.myunitbuzz.webservices.service_classes.GetConsultantDetails;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMyUnitBuzzRequestAccessPermissionsDetail;
import com.pelvonix.myunitbuzz.webservices.service_classes.MyUnitBuzzCheckExistsRequestStatus;
import com.pelvonix.myunitbuzz.webservices.service_classes.SaveAccessPermissionsDetails;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateContactStatus;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import okhttp3.ResponseBody;

/**
 * Most state lives in instance fields shared between the click handlers and the asynchronous
 * callbacks. The pop-up view fields are reassigned every time a pop-up opens, so code that reads
 * them always sees the views of the most recently opened dialog. The consultant model arrives only
 * after the details request completes, and most actions depend on it.
 */
public class UnitCareerPathDetailFragment extends Fragment
{
    /**
     * Root view inflated in onCreateView; every lookup in initialization searches inside it, so
     * initialization can only run after inflation has set this field.
     */
    private View viewToLoad;
    private LinearLayout birthdayLayout, anniversaryLayout, recruitedLayout, unitNumberLayout, recruiterNumberLayout, consultantNumberLayout, recruiterNameLayout, careerProgressLayout, backImagelayout;
    private LinearLayout denyOrBlockAccessLayout, grantAccessLayout, provideAccessLayout, openAccessLayout, chatLayout;
    private AnyTextView consultantBirthday, consultantAnniversary, recruitedDate, consultantNumber, unitNumber, recruiterNumber, recruiterName, careerProgress, consultantName;
    /**
     * Guard for MaskingPhone. It is raised when the raw text length reaches 3, 6 or 10 and lowered
     * as soon as a reformat is applied. Because the reformat itself calls setText, which fires the
     * watchers again, the lowered flag stops that nested call from formatting a second time.
     */
    private boolean flagPhoneMasking = false;
    /**
     * Pop-up views: closeBtn, the two send-password checkboxes, submitBtn and the text fields
     * below are rebound by each pop-up method. saveGrantProgress and the phone watchers read
     * etEmail, etPhone and the checkboxes through these fields, so they always act on the dialog
     * that opened last.
     */
    ImageView closeBtn;
    CheckBox cbSendPasswordEmail, cbSendPasswordText;
    AnyButton submitBtn;
    AnyTextView generatePassword,tvTitleDialog;
    MaterialEditText etName, etEmail, etPhone, etPassword, et_RequestedOn, et_ReasonForDeny,etMkRank;
    /**
     * contact_id comes from the constructor and is used for the details request, the chat screen
     * and blockAccess. The other three start empty and are filled by the details callback; the
     * mail and call handlers gate on icon visibility and the map handler on an empty check before
     * using them.
     */
    String contact_id = "", phoneNumber = "", emailAddress = "", consultantLocation = "";
    /**
     * Set by each pop-up's submit handler, true when the fetched access id is "0", and sent by
     * saveGrantProgress as the text "true" or "false".
     */
    private boolean isAddedToContact;

    private ImageView backBtnImage, profileImage,emailPresentIcon, noEmailPresentIcon, phoneNumberPresentIcon, noPhoneNumberPresentIcon
            ,  chatPresentIcon, noChatPresentIcon , mapPresentIcon , noMapPresentIcon ;
    private CollapsingToolbarLayout toolbar_layout;
    private LinearLayout inviteAccessLayout, mailLayout,  callLayout, mapLayout;
    private AnyTextView inviteAccessTextView;
    private Button grantAccessFromDenyBtn, blockAccessButton, removeAccessButton, provideAccessButton, grantAccessFromOpenBtn, denyFromOpenBtn;
    /**
     * Created in initialization; shown before each network request and hidden in that request's
     * callbacks or, after a successful save, when the user confirms the result alert.
     */
    private MaterialProgress materialProgress;
    private Context mContext;
    /**
     * Consultant details, assigned only in onGetConsultantDetails. The chat handler, getDialog,
     * getRequestAccessPermissionsDetail and saveGrantProgress all read it, so they expect the
     * details request to have finished first.
     */
    GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel;
    /**
     * Holds one of four literal labels set by the access buttons. getDialog,
     * getRequestAccessPermissionsDetail, the permissions callback and saveGrantProgress each
     * compare it to the same literals with equalsIgnoreCase, so changing one label means changing
     * every comparison.
     */
    private String Btn_idValue;
    LinearLayout requestedOnLayout, reasonForDenyLayout, passwordLayout , MkRankLayout;
    /**
     * Status and source words sent to the server and compared with statuses it returns. They are
     * static and not final, so they are shared by every instance and could be reassigned.
     */
    private static String DENY = "DENY", BLOCK = "BLOCK",  RequestAccess = "RequestAccess", Contacts = "Contacts";
    /**
     * RequestAccessFrom is static, so one value is shared by all instances of this fragment.
     * getDialog and the pop-ups set it from the model's request-access-from value, falling back to
     * Contacts when that value is not valid, and getRequestAccessPermissionsDetail sends it as a
     * request parameter.
     */
    private static String  REMOVE = "REMOVE", RequestAccessFrom;
    private static String GRANT = "GRANT";
    private Vector<GetActiveTeamMemberModel> teamMemberDetailVector;
    private String statusStr;
    private String orderByTag;
    private String contactName = "";

    /**
     * Public no-argument constructor, which the Fragment framework uses when it recreates a
     * fragment. Built this way, mContext and orderByTag stay null and contact_id stays empty.
     */
    public UnitCareerPathDetailFragment()
    {

    }

    /**
     * Stores the context used for dialogs, services and requests, the contact whose details are
     * shown, and orderByTag. orderByTag is handed unchanged to every UnitCareerPathFragment built
     * when leaving this screen.
     */
    public UnitCareerPathDetailFragment(Context mContext, String contact_id, String orderByTag)
    {
        this.mContext = mContext;
        this.contact_id = contact_id;
        this.orderByTag = orderByTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching (attachToRoot false); the fragment attaches the returned view
        // itself.
        viewToLoad = inflater.inflate(R.layout.career_path_detail_layout, container, false);
        // Order matters: initialization creates materialProgress, and getDetailValues shows it
        // immediately; setOnClickListeners needs every view already bound. Moving either call
        // earlier would reach fields that are still null.
        initialization();
        getDetailValues();
        setOnClickListeners();
        return viewToLoad;
    }

    private void setOnClickListeners()
    {
        // Mail action. It only runs when emailPresentIcon is visible, which the details callback
        // sets only after a valid email string arrived and stored in emailAddress. The address is
        // then checked for format: a well-formed one goes to Utils.sendEmail, and a malformed one
        // shows an alert whose OK button only cancels it.
        mailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (emailPresentIcon.getVisibility() == View.VISIBLE)
                {
                    String emailStr = emailAddress;
                    if (Utils.isValidEmail(emailStr))
                    {
                        Utils.sendEmail(mContext, emailStr);
                    }
                    else
                    {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.invalid_email)
                                .setNegativeButton(R.string.OkButton, new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        dialog.cancel();
                                    }
                                });
                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                }
            }
        });

        // Call action. It is gated on the phone icon, which the details callback shows only when
        // at least one of the four numbers is valid. The SIM state then decides the outcome: only
        // SIM_STATE_READY tries to call, and absent, unknown, network-locked, PIN- or PUK-locked
        // and any other state all show the same SimCardNotAvailable message.
        callLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (phoneNumberPresentIcon.getVisibility() == View.VISIBLE)
                {
                    String phoneNumberStr = phoneNumber;
                    // The TelephonyManager is fetched from mContext on every tap, so the SIM state
                    // is read fresh each time rather than cached.
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                    /*
                         * Calling 'getSimState()' method on the instance of
                          * TelephonyManager Class, that returns constant
                          * indicating state of the device SIM card in a slot.
                         */
                    switch (telephonyManager.getSimState())
                    {
                        /*
                        * SimState = "No Sim Card Available"
                        */
                        case TelephonyManager.SIM_STATE_ABSENT:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");

                            break;

                        /*
                        * SimState = "Unknown"
                        */
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");
                            break;

                        /*
                        * SimState = "Network Locked"
                        */
                        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");
                            break;

                        /*
                        * SimState = "PIN Required to access SIM"
                        */
                        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");

                            break;

                        /*
                        * SimState = "PUK Required to access SIM"
                        */
                        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");

                            break;

                        /*
                        * SimState = "Ready"
                        */
                        case TelephonyManager.SIM_STATE_READY:
                            // phoneNumber was picked by the details callback as the first valid
                            // number among home, work, other and mobile. A ready SIM with a number
                            // that fails isValidPhone shows CallNotAllowed instead of dialing.
                            if (Utils.isValidPhone(phoneNumberStr))
                            {
                                Utils.callPhoneIntent(mContext, phoneNumberStr);
                            }
                            else
                            {
                                popAlertDialog("", getString(R.string.CallNotAllowed), "");
                            }
                            break;

                        default:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable), "");
                            break;
                    }
                }
            }
        });

        // Chat action. The chat icon is visible only when the consultant's status is GRANT and the
        // consultant is not the signed-in contact. It copies the id, names, image fields, status
        // and career progress from the details model into a GetActiveTeamMemberModel, each passed
        // through validateString, for the chat screen.
        chatLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (chatPresentIcon.getVisibility() == View.VISIBLE)
                {
                    GetActiveTeamMemberModel getActiveTeamMemberModel = new GetActiveTeamMemberModel();
                    getActiveTeamMemberModel.setContact_Id(contact_id);
                    getActiveTeamMemberModel.setFirst_Name(Utils.validateString(myUnitBuzzRequestAccessModel.getFirstName()));
                    getActiveTeamMemberModel.setLast_Name(Utils.validateString(myUnitBuzzRequestAccessModel.getLastName()));
                    getActiveTeamMemberModel.setImage_Path(Utils.validateString(myUnitBuzzRequestAccessModel.getImagePath()));
                    getActiveTeamMemberModel.setImage_Name(Utils.validateString(myUnitBuzzRequestAccessModel.getImageName()));
                    getActiveTeamMemberModel.setStatus(Utils.validateString(myUnitBuzzRequestAccessModel.getStatus()));
                    getActiveTeamMemberModel.setCarrierProgress(Utils.validateString(myUnitBuzzRequestAccessModel.getCareerProgress()));

                    // Display name rules: both names valid gives "first last", only the first name
                    // gives it alone, and only the last name gives it alone. When neither is
                    // valid, contactName keeps its previous value, which starts as an empty
                    // string.
                    if (Utils.isValidString(myUnitBuzzRequestAccessModel.getFirstName()))
                    {
                        if (Utils.isValidString(myUnitBuzzRequestAccessModel.getLastName()))
                        {
                            contactName = myUnitBuzzRequestAccessModel.getFirstName() + " " + myUnitBuzzRequestAccessModel.getLastName();
                        }
                        else
                        {
                            contactName = myUnitBuzzRequestAccessModel.getFirstName();
                        }
                    }
                    else
                    {
                        if (Utils.isValidString(myUnitBuzzRequestAccessModel.getLastName()))
                        {
                            contactName = myUnitBuzzRequestAccessModel.getLastName();
                        }
                    }
                    // Opens the chat as an "INDIVIDUAL" conversation with this contact's id, name
                    // and image path. Unlike the other navigations in this class, it is added to
                    // the back stack, so pressing back returns to this detail screen.
                    getFragmentManager().beginTransaction().replace(R.id.dashboardContainer, new ChatDetailFragment(mContext, materialProgress, null, null, getActiveTeamMemberModel, null, "INDIVIDUAL", getActiveTeamMemberModel.getContact_Id(), contactName, false, getActiveTeamMemberModel.getImage_Path(), "")).addToBackStack("").commit();
                }
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The map opens only when consultantLocation is non-empty. That happens only when
                // the details included an address object, which the details callback formats with
                // Utils.FormatUSAddress and hands to MapsActivity under the "consultantLocation"
                // extra.
                if (!consultantLocation.equalsIgnoreCase(""))
                {
                    startActivity(new Intent(mContext, MapsActivity.class).putExtra("consultantLocation", consultantLocation));
                }
            }
        });

        // Back button: replaces this screen with a new list fragment built with the same
        // orderByTag, without a back stack entry, which is the same move changeFragment makes.
        backBtnImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, orderByTag));
                transaction.commit();
            }
        });

        // Each of the four access buttons sets statusStr and Btn_idValue, then calls getDialog.
        // Btn_idValue alone drives every later step: deny-from-open and grant-from-open both set
        // statusStr to "OPEN" and differ only in their label.
        grantAccessFromDenyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                statusStr = DENY;
                Btn_idValue = "Grant Access From Deny";
                getDialog();
            }
        });

        grantAccessFromOpenBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                statusStr = "OPEN";
                Btn_idValue = "Grant Access From Open";
                getDialog();
            }
        });

        denyFromOpenBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                statusStr = "OPEN";
                Btn_idValue = "Deny Access";
                getDialog();
            }
        });

        provideAccessButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                statusStr = "ADDREQUEST";
                Btn_idValue = "Provide Access";
                getDialog();
            }
        });

        // Block action. A confirmation dialog is filled with the block strings; close and No only
        // dismiss it, and Yes calls blockAccess(BLOCK) before dismissing. Nothing is sent to the
        // server until Yes is pressed.
        blockAccessButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AnyTextView tv_title = dialog.findViewById(R.id.tv_title);
                ImageView closeBtn = dialog.findViewById(R.id.closeBtn);
                AnyTextView tv_message = dialog.findViewById(R.id.tv_message);
                LinearLayout yesBtn = dialog.findViewById(R.id.yesBtn);
                LinearLayout noBtn = dialog.findViewById(R.id.noBtn);
                AnyTextView tv_yes = dialog.findViewById(R.id.tv_yes);
                AnyTextView tv_no = dialog.findViewById(R.id.tv_no);

                tv_title.setText(mContext.getResources().getString(R.string.block_title));
                tv_message.setText(mContext.getResources().getString(R.string.block_message));
                tv_yes.setText(mContext.getResources().getString(R.string.yes_block));
                tv_no.setText(mContext.getResources().getString(R.string.no_block));

                closeBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });

                yesBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        blockAccess(BLOCK);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // Remove action. It uses the same confirmation layout and flow as block, but with the
        // remove strings and blockAccess(REMOVE).
        removeAccessButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.confirmation_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AnyTextView tv_title = dialog.findViewById(R.id.tv_title);
                ImageView closeBtn = dialog.findViewById(R.id.closeBtn);
                AnyTextView tv_message = dialog.findViewById(R.id.tv_message);
                LinearLayout yesBtn = dialog.findViewById(R.id.yesBtn);
                LinearLayout noBtn = dialog.findViewById(R.id.noBtn);
                AnyTextView tv_yes = dialog.findViewById(R.id.tv_yes);
                AnyTextView tv_no = dialog.findViewById(R.id.tv_no);

                tv_title.setText(mContext.getResources().getString(R.string.remove_title));
                tv_message.setText(mContext.getResources().getString(R.string.remove_message1));
                tv_yes.setText(mContext.getResources().getString(R.string.yes_remove));
                tv_no.setText(mContext.getResources().getString(R.string.no_remove));

                closeBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });

                yesBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        blockAccess(REMOVE);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Routes the chosen action to the permissions fetch. All four branches do the same thing: set
     * RequestAccessFrom from the details model's request-access-from value, or Contacts when it is
     * not valid, then fetch only if Utils.continuousClickCheck returns true. A Btn_idValue
     * matching none of the labels does nothing.
     */
    private void getDialog()
    {
        if (Btn_idValue.equalsIgnoreCase("Grant Access From Deny"))
        {
            if (Utils.isValidString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
            {
                RequestAccessFrom = Utils.validateString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            }
            else
            {
                RequestAccessFrom = Contacts;
            }
            // Utils.continuousClickCheck gates the request, so the fetch and its pop-up only start
            // when that check passes; a tap it rejects is simply dropped.
            if (Utils.continuousClickCheck())
            {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        }
        else if (Btn_idValue.equalsIgnoreCase("Grant Access From Open"))
        {
            if (Utils.isValidString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
            {
                RequestAccessFrom = Utils.validateString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            }
            else
            {
                RequestAccessFrom = Contacts;
            }
            if (Utils.continuousClickCheck())
            {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        }
        else if (Btn_idValue.equalsIgnoreCase("Deny Access"))
        {
            if (Utils.isValidString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
            {
                RequestAccessFrom = Utils.validateString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            }
            else
            {
                RequestAccessFrom = Contacts;
            }
            if (Utils.continuousClickCheck())
            {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        }
        else if (Btn_idValue.equalsIgnoreCase("Provide Access"))
        {
            if (Utils.isValidString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
            {
                RequestAccessFrom = Utils.validateString(myUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
            }
            else
            {
                RequestAccessFrom = Contacts;
            }
            if (Utils.continuousClickCheck())
            {
                getRequestAccessPermissionsDetail(Btn_idValue);
            }
        }
    }

    /**
     * Starts the permission-detail request for the details model's contact id and the current
     * RequestAccessFrom. "Deny Access" sends DENY as the action, and the three other labels send
     * GRANT. Progress is shown here and hidden by onGetMyUnitBuzzRequestAccessPermissionsDetail.
     */
    private void getRequestAccessPermissionsDetail(String btnIdValue)
    {
        if (btnIdValue.equalsIgnoreCase("Grant Access From Deny"))
        {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail detail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            detail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, myUnitBuzzRequestAccessModel.getContactId(), RequestAccessFrom, GRANT);
            detail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        }
        else if (btnIdValue.equalsIgnoreCase("Grant Access From Open"))
        {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail detail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            detail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, myUnitBuzzRequestAccessModel.getContactId(), RequestAccessFrom, GRANT);
            detail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        }
        else if (btnIdValue.equalsIgnoreCase("Deny Access"))
        {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail detail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            detail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, myUnitBuzzRequestAccessModel.getContactId(), RequestAccessFrom, DENY);
            detail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        }
        else if (btnIdValue.equalsIgnoreCase("Provide Access"))
        {
            materialProgress.showProgress();
            GetMyUnitBuzzRequestAccessPermissionsDetail detail = new GetMyUnitBuzzRequestAccessPermissionsDetail();
            detail.getGetMyUnitBuzzRequestAccessPermissionsDetail(mContext, myUnitBuzzRequestAccessModel.getContactId(), RequestAccessFrom, GRANT);
            detail.setOnResultListener(onGetMyUnitBuzzRequestAccessPermissionsDetail);
        }
    }

    /**
     * Permissions callback. It hides progress and opens the pop-up that matches Btn_idValue,
     * handing it the freshly fetched model. A null model ends with progress hidden and no pop-up
     * or message. A failure shows the generic somethingWrong snackbar, not the server's text.
     */
    GetMyUnitBuzzRequestAccessPermissionsDetail.OnGetMyUnitBuzzRequestAccessPermissionsDetail onGetMyUnitBuzzRequestAccessPermissionsDetail = new GetMyUnitBuzzRequestAccessPermissionsDetail.OnGetMyUnitBuzzRequestAccessPermissionsDetail()
    {
        @Override
        public void onResultSuccess(GetMyUnitBuzzRequestAccessModel model)
        {
            materialProgress.hideProgress();
            GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel = model;
            if (getMyUnitBuzzRequestAccessModel != null)
            {
                if (Btn_idValue.equalsIgnoreCase("Grant Access From Deny"))
                {
                    getGrantFromDenyPopUp(getMyUnitBuzzRequestAccessModel);
                }
                else if (Btn_idValue.equalsIgnoreCase("Grant Access From Open"))
                {
                    getGrantFromOpenPopUp(getMyUnitBuzzRequestAccessModel);
                }
                else if (Btn_idValue.equalsIgnoreCase("Deny Access"))
                {
                    getDenyFromOpenPopUp(getMyUnitBuzzRequestAccessModel);
                }
                else if (Btn_idValue.equalsIgnoreCase("Provide Access"))
                {
                    getProvideAccessPopUp(getMyUnitBuzzRequestAccessModel);
                }
            }
        }

        @Override
        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
        {
            materialProgress.hideProgress();
            Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
        }
    };

    /**
     * Deny pop-up. It uses the shared extended confirmation layout, shows the requested-on and
     * reason rows, and hides the password row. On a successful check it saves an empty password
     * with DENY as both status and mail template.
     */
    private void getDenyFromOpenPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        requestedOnLayout.setVisibility(View.VISIBLE);
        reasonForDenyLayout.setVisibility(View.VISIBLE);
        et_RequestedOn.setVisibility(View.VISIBLE);
        et_ReasonForDeny.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        // The model's send flags can check the boxes here, but both boxes are checked
        // unconditionally a few lines below, so the dialog always opens with both checked.
        if (getMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true"))
        {
            cbSendPasswordEmail.setChecked(true);
        }
        if (getMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true"))
        {
            cbSendPasswordText.setChecked(true);
        }
        tvTitleDialog.setText(getString(R.string.deny_access));
        submitBtn.setText(getString(R.string.deny_access));
        // Name, email and phone are filled from the fetched permissions model, not from the
        // details model shown on the screen.
        etName.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getFirstName() + " " + getMyUnitBuzzRequestAccessModel.getLastName()));
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));
        // The MK rank field shows the rank level when it is valid after validateString, and
        // otherwise the hipen string resource.
        if(UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel())))
        {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        }
        else
        {
            etMkRank.setText(getString(R.string.hipen));
        }
        // The requested-on text comes from the model's update timestamp through
        // parseDatefromStringDate. A ParseException is printed and leaves requestedOnDate null,
        // and the field then gets validateString of that null.
        String requestedOnDate = null;
        try
        {
            requestedOnDate = UtilsClass.validateString(parseDatefromStringDate(getMyUnitBuzzRequestAccessModel.getUpdateTimeStamp()));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        et_RequestedOn.setText(UtilsClass.validateString(requestedOnDate));
        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);
        // RequestAccessFrom is recomputed here from the fetched model, overriding the value
        // getDialog took from the details model.
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
        {
            RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
        }
        else
        {
            RequestAccessFrom = Contacts;
        }

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // Generate-password action. It shows progress, requests a new password and, on success,
        // strips every double quote before showing it; for example a response of "\"abc123\""
        // fills the field with abc123. An empty result shows somethingWrong, and a failure shows
        // the server error through responseError.
        generatePassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                materialProgress.showProgress();

                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword()
                {
                    @Override
                    public void onResultSuccess(String s)
                    {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(s))
                        {
                            String password = s.replaceAll("\"", "");
                            etPassword.setText(password);
                        }
                        else
                        {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                    {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });
        // Attaches the masking watcher to this dialog's phone field as soon as the dialog is
        // built, so typing formats the number before submit is ever pressed.
        setTextListeners();
        // Submit validation runs every check instead of stopping at the first failure, so each bad
        // field shows its own error. Phone calls requestFocus last: with an empty email and an
        // invalid phone, both show errors and the phone field ends up focused.
        submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean isAllFill = true;
                String emailAddress = etEmail.getText().toString();
                if (!UtilsClass.isValidString(emailAddress))
                {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidEmail(emailAddress))
                {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                String phoneNumber = etPhone.getText().toString();
                if (!UtilsClass.isValidString(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidPhone(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isAllFill = false;
                }
                // Each press attaches one more masking watcher to etPhone. Every watcher calls
                // MaskingPhone on the same field, and the shared flagPhoneMasking keeps the
                // reformat to a single pass per length boundary.
                etPhone.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }
                });
                // The check model takes the email from the edited field, the deny reason as
                // comments, and the checkbox states as "true" or "false" text.
                if (isAllFill)
                {
                    materialProgress.showProgress();
                    final GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                    getMyUnitBuzzRequestAccessModel1.setComments(Utils.validateString(et_ReasonForDeny.getText().toString()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    // Access id rule: a fetched access id of "0" means the check uses the contact
                    // id instead and isAddedToContact becomes true. For example, access id "0"
                    // with contact id "42" sends "42". The contact id sent is the fetched contact
                    // id when valid and not "0", and the request-access id otherwise.
                    String isRequestMsgId = getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId();
                    if (isRequestMsgId.equalsIgnoreCase("0"))
                    {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    }
                    else
                    {
                        isAddedToContact =false;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId());
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0"))
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    }
                    else
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getRequestAccessId()));
                    }

                    // Existence check before saving. A "true" status continues to
                    // saveGrantProgress. Any other status hides progress and shows a snackbar but
                    // leaves the dialog open, so the user can retry. A failure dismisses the
                    // dialog.
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus()
                    {
                        @Override
                        public void onResultSuccess(SignInModel signInModel)
                        {
                            String status = signInModel.getStatus();
                            if (status.equalsIgnoreCase("true"))
                            {
                                // Deny save: empty password, DENY as both status and mail
                                // template, and RequestAccess as the source. The checkbox states
                                // are read again at callback time.
                                saveGrantProgress("", dialog, "" + cbSendPasswordEmail.isChecked(), "" + cbSendPasswordText.isChecked(),DENY, DENY, RequestAccess);
                            }
                            else
                            {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                        {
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
     * Grant-from-open pop-up. The requested-on row is shown and the reason row hidden; the
     * password row stays visible, and submit requires a password of at least six characters.
     */
    private void getGrantFromOpenPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        generatePassword = dialog.findViewById(R.id.generatePassword);
        submitBtn = dialog.findViewById(R.id.submitBtn);
        requestedOnLayout = dialog.findViewById(R.id.requestedOnLayout);
        reasonForDenyLayout = dialog.findViewById(R.id.reasonForDenyLayout);
        et_ReasonForDeny = dialog.findViewById(R.id.et_ReasonForDeny);
        tvTitleDialog.setText(getString(R.string.grant_access));
        submitBtn.setText(getString(R.string.grant_access));
        requestedOnLayout.setVisibility(View.VISIBLE);
        et_RequestedOn.setVisibility(View.VISIBLE);
        et_ReasonForDeny.setVisibility(View.GONE);
        reasonForDenyLayout.setVisibility(View.GONE);

        if (getMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true"))
        {
            cbSendPasswordEmail.setChecked(true);
        }
        if (getMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true"))
        {
            cbSendPasswordText.setChecked(true);
        }
        etName.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getFirstName() + " " + getMyUnitBuzzRequestAccessModel.getLastName()));
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));
        String requestedOnDate = null;
        try
        {
            requestedOnDate = UtilsClass.validateString(parseDatefromStringDate(getMyUnitBuzzRequestAccessModel.getUpdateTimeStamp()));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        et_RequestedOn.setText(UtilsClass.validateString(requestedOnDate));
        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);
        // Both checkboxes are forced on after the model's flags were applied, and the MK rank
        // falls back to the hipen string when the level is not valid.
        if(UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel())))
        {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        }
        else
        {
            etMkRank.setText(getString(R.string.hipen));
        }
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
        {
            RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
        }
        else
        {
            RequestAccessFrom = Contacts;
        }

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        generatePassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                materialProgress.showProgress();

                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword()
                {
                    @Override
                    public void onResultSuccess(String s)
                    {
                        materialProgress.hideProgress();

                        if (Utils.isValidString(s))
                        {
                            String password = s.replaceAll("\"", "");
                            etPassword.setText(password);
                        }
                        else
                        {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                    {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });
        setTextListeners();
        submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean isAllFill = true;
                String emailAddress = etEmail.getText().toString();
                if (!UtilsClass.isValidString(emailAddress))
                {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidEmail(emailAddress))
                {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                // Password rule shared by the three grant-style pop-ups: empty gives
                // enter_password, and fewer than six characters gives password_minimum. For
                // example, a five-character generated or typed value is rejected. No focus is
                // requested for this field.
                String password = etPassword.getText().toString();
                if (!Utils.isValidString(password))
                {
                    etPassword.setError(getString(R.string.enter_password));
                    isAllFill = false;
                }
                else if (etPassword.getText().toString().length() < 6)
                {
                    etPassword.setError(getString(R.string.password_minimum));
                    isAllFill = false;
                }
                String phoneNumber = etPhone.getText().toString();
                if (!UtilsClass.isValidString(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidPhone(phoneNumber))
                {
                    etPhone.requestFocus();
                    // This pop-up shows the invalid_phone_number string for a malformed phone,
                    // while the others use enter_invalid_phone_error.
                    etPhone.setError(getString(R.string.invalid_phone_number));
                    isAllFill = false;
                }
                etPhone.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }
                });
                if (isAllFill)
                {
                    materialProgress.showProgress();
                    final GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    // The check model takes the email from the fetched model, not from the edited
                    // field. saveGrantProgress still reads etEmail, so an edited email reaches the
                    // save request even though the check used the original one.
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(getMyUnitBuzzRequestAccessModel.getEmailAddress());
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    String isRequestMsgId = getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId();
                    if (isRequestMsgId.equalsIgnoreCase("0"))
                    {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    }
                    else
                    {
                        isAddedToContact = false;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId());
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0"))
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    }
                    else
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getRequestAccessId()));
                    }
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus()
                    {
                        @Override
                        public void onResultSuccess(SignInModel signInModel)
                        {
                            String status = signInModel.getStatus();
                            if (status.equalsIgnoreCase("true"))
                            {
                                // Grant-from-open save: the typed password, GRANT as both status
                                // and mail template, and RequestAccess as the source.
                                saveGrantProgress(etPassword.getText().toString(), dialog, "" + cbSendPasswordEmail.isChecked(), "" + cbSendPasswordText.isChecked(), GRANT, GRANT, RequestAccess);
                            }
                            else
                            {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                        {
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
     * Grant-from-deny pop-up. Requested-on and reason start hidden, and the model's team-member
     * flag then decides between showing requested-on and showing the MK rank row. Unlike the other
     * pop-ups, the send checkboxes ignore the model's flags and are simply checked.
     */
    private void getGrantFromDenyPopUp(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleDialog = dialog.findViewById(R.id.tv_titleDialog);
        closeBtn = dialog.findViewById(R.id.closeBtn);
        etName = dialog.findViewById(R.id.et_name);
        etEmail = dialog.findViewById(R.id.et_email);
        cbSendPasswordEmail = dialog.findViewById(R.id.cb_sendPasswordEmail);
        etPhone = dialog.findViewById(R.id.et_phone);
        cbSendPasswordText = dialog.findViewById(R.id.cb_sendPasswordText);
        etMkRank = dialog.findViewById(R.id.et_mkRank);
        etPassword = dialog.findViewById(R.id.et_password);
        generatePassword = dialog.findViewById(R.id.generatePassword);
        submitBtn = dialog.findViewById(R.id.submitBtn);
        et_RequestedOn = dialog.findViewById(R.id.et_RequestedOn);
        et_ReasonForDeny = dialog.findViewById(R.id.et_ReasonForDeny);
        requestedOnLayout = dialog.findViewById(R.id.requestedOnLayout);
        MkRankLayout =  dialog.findViewById(R.id.MkRankLayout);
        reasonForDenyLayout = dialog.findViewById(R.id.reasonForDenyLayout);
        tvTitleDialog.setText(getString(R.string.grant_access));
        submitBtn.setText(getString(R.string.grant_access));
        requestedOnLayout.setVisibility(View.GONE);
        reasonForDenyLayout.setVisibility(View.GONE);
        et_ReasonForDeny.setVisibility(View.GONE);
        // Team-member flag: the exact text "true", ignoring case, shows requested-on and hides MK
        // rank. Any other valid value, or a missing one, shows MK rank and hides requested-on.
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember()))
        {
            if (getMyUnitBuzzRequestAccessModel.getIsRequestTeamMember().equalsIgnoreCase("true"))
            {
                MkRankLayout.setVisibility(View.GONE);
                requestedOnLayout.setVisibility(View.VISIBLE);
                et_RequestedOn.setVisibility(View.VISIBLE);
            }
            else
            {
                MkRankLayout.setVisibility(View.VISIBLE);
                requestedOnLayout.setVisibility(View.GONE);
                et_RequestedOn.setVisibility(View.GONE);
            }
        }
        else
        {
            MkRankLayout.setVisibility(View.VISIBLE);
            requestedOnLayout.setVisibility(View.GONE);
            et_RequestedOn.setVisibility(View.GONE);
        }
        etName.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getFirstName() + " " + getMyUnitBuzzRequestAccessModel.getLastName()));
        etEmail.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getPhoneNumber()));
        if(UtilsClass.isValidString(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel())))
        {
            etMkRank.setText(UtilsClass.validateString(getMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        }
        else
        {
            etMkRank.setText(getString(R.string.hipen));
        }
        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);
        if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom()))
        {
            RequestAccessFrom = Utils.validateString(getMyUnitBuzzRequestAccessModel.getGetRquestAccessFrom());
        }
        else
        {
            RequestAccessFrom = Contacts;
        }

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        generatePassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                materialProgress.showProgress();

                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword()
                {
                    @Override
                    public void onResultSuccess(String s)
                    {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(s))
                        {
                            String password = s.replaceAll("\"", "");
                            etPassword.setText(password);
                        }
                        else
                        {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                    {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });
        setTextListeners();
        submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean isAllFill = true;
                String emailAddress = etEmail.getText().toString();
                if (!UtilsClass.isValidString(emailAddress))
                {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidEmail(emailAddress))
                {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                String password = etPassword.getText().toString();
                if (!Utils.isValidString(password))
                {
                    etPassword.setError(getString(R.string.enter_password));
                    isAllFill = false;
                }
                else if (etPassword.getText().toString().length() < 6)
                {
                    etPassword.setError(getString(R.string.password_minimum));
                    isAllFill = false;
                }
                String phoneNumber = etPhone.getText().toString();
                if (!UtilsClass.isValidString(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidPhone(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isAllFill = false;
                }
                etPhone.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }
                });
                if (isAllFill)
                {
                    materialProgress.showProgress();
                    final GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(getMyUnitBuzzRequestAccessModel.getEmailAddress());
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    String isRequestMsgId = getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId();
                    if (isRequestMsgId.equalsIgnoreCase("0"))
                    {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getContactId());
                    }
                    else
                    {
                        isAddedToContact = false;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(getMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId());
                    }
                    if (Utils.isValidString(getMyUnitBuzzRequestAccessModel.getContactId()) && !getMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0"))
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getContactId()));
                    }
                    else
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(getMyUnitBuzzRequestAccessModel.getRequestAccessId()));
                    }
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus()
                    {
                        @Override
                        public void onResultSuccess(SignInModel signInModel)
                        {
                            String status = signInModel.getStatus();
                            if (status.equalsIgnoreCase("true"))
                            {
                                // Grant-from-deny save: GRANT as both status and template, and
                                // Contacts as the source. A failed existence check here shows the
                                // server's error through responseError rather than the generic
                                // snackbar.
                                saveGrantProgress(etPassword.getText().toString(), dialog, "" + cbSendPasswordEmail.isChecked(), "" + cbSendPasswordText.isChecked(), GRANT, GRANT, Contacts);
                            }
                            else
                            {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                        {
                            materialProgress.hideProgress();
                            dialog.dismiss();
                            Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
                        }
                    });
                    myUnitBuzzCheckExistsRequestStatus.getMyUnitBuzzCheckExistsRequestStatus(mContext, getMyUnitBuzzRequestAccessModel1);
                }
            }
        });
        dialog.show();
    }

    /**
     * Provide-access pop-up. Requested-on and reason are hidden, and a password is required. The
     * save sends GRANT as the status with "ADDREQUEST" as the mail template and Contacts as the
     * source.
     */
    private void getProvideAccessPopUp(GetMyUnitBuzzRequestAccessModel finalMyUnitBuzzRequestAccessModel)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.confirmation_extended_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        requestedOnLayout.setVisibility(View.GONE);
        reasonForDenyLayout.setVisibility(View.GONE);
        et_RequestedOn.setVisibility(View.GONE);
        et_ReasonForDeny.setVisibility(View.GONE);

        if (finalMyUnitBuzzRequestAccessModel.getIsSendMail().equalsIgnoreCase("true"))
        {
            cbSendPasswordEmail.setChecked(true);
        }
        if (finalMyUnitBuzzRequestAccessModel.getIsSendText().equalsIgnoreCase("true"))
        {
            cbSendPasswordText.setChecked(true);
        }
        tvTitleDialog.setText(getString(R.string.provide_access));
        submitBtn.setText(getString(R.string.provide_access));
        etName.setText(UtilsClass.validateString(finalMyUnitBuzzRequestAccessModel.getFirstName() + " " + finalMyUnitBuzzRequestAccessModel.getLastName()));
        etEmail.setText(UtilsClass.validateString(finalMyUnitBuzzRequestAccessModel.getEmailAddress()));
        etPhone.setText(UtilsClass.validateString(finalMyUnitBuzzRequestAccessModel.getPhoneNumber()));
        if(UtilsClass.isValidString(UtilsClass.validateString(finalMyUnitBuzzRequestAccessModel.getMkRankLevel())))
        {
            etMkRank.setText(UtilsClass.validateString(finalMyUnitBuzzRequestAccessModel.getMkRankLevel()));
        }
        else
        {
            etMkRank.setText(getString(R.string.hipen));
        }
        cbSendPasswordEmail.setChecked(true);
        cbSendPasswordText.setChecked(true);

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        generatePassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                materialProgress.showProgress();

                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword()
                {
                    @Override
                    public void onResultSuccess(String s)
                    {
                        materialProgress.hideProgress();

                        if (Utils.isValidString(s))
                        {
                            String password = s.replaceAll("\"", "");
                            etPassword.setText(password);
                        }
                        else
                        {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                    {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });
        setTextListeners();
        submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean isAllFill = true;
                String emailAddress = etEmail.getText().toString();
                if (!UtilsClass.isValidString(emailAddress))
                {
                    etEmail.setError(getResources().getString(R.string.enterEmailAddress));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidEmail(emailAddress))
                {
                    etEmail.setError(getString(R.string.enter_valid_email_error));
                    etEmail.requestFocus();
                    isAllFill = false;
                }
                String password = etPassword.getText().toString();
                if (!Utils.isValidString(password))
                {
                    etPassword.setError(getString(R.string.enter_password));
                    isAllFill = false;
                }
                else if (etPassword.getText().toString().length() < 6)
                {
                    etPassword.setError(getString(R.string.password_minimum));
                    isAllFill = false;
                }
                String phoneNumber = etPhone.getText().toString();
                if (!UtilsClass.isValidString(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enterPhoneNumber));
                    isAllFill = false;
                }
                else if (!UtilsClass.isValidPhone(phoneNumber))
                {
                    etPhone.requestFocus();
                    etPhone.setError(getResources().getString(R.string.enter_invalid_phone_error));
                    isAllFill = false;
                }
                etPhone.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                        MaskingPhone(etPhone);
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }
                });
                if (isAllFill)
                {
                    materialProgress.showProgress();
                    final GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel1 = new GetMyUnitBuzzRequestAccessModel();
                    // Unlike the grant pop-ups, this check uses the edited email field, and it
                    // sets the contact id before the access id; the two values are independent, so
                    // the order does not change the result.
                    getMyUnitBuzzRequestAccessModel1.setEmailAddress(Utils.validateString(etEmail.getText().toString()));
                    if (Utils.isValidString(finalMyUnitBuzzRequestAccessModel.getContactId()) && !finalMyUnitBuzzRequestAccessModel.getContactId().equalsIgnoreCase("0"))
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(finalMyUnitBuzzRequestAccessModel.getContactId()));
                    }
                    else
                    {
                        getMyUnitBuzzRequestAccessModel1.setContactId(Utils.validateString(finalMyUnitBuzzRequestAccessModel.getRequestAccessId()));
                    }
                    getMyUnitBuzzRequestAccessModel1.setIsSendText(String.valueOf(cbSendPasswordText.isChecked()));
                    getMyUnitBuzzRequestAccessModel1.setIsSendMail(String.valueOf(cbSendPasswordEmail.isChecked()));
                    String isRequestMsgId = finalMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId();
                    if (isRequestMsgId.equalsIgnoreCase("0"))
                    {
                        isAddedToContact = true;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(finalMyUnitBuzzRequestAccessModel.getContactId());
                    }
                    else
                    {
                        isAddedToContact = false;
                        getMyUnitBuzzRequestAccessModel1.setMyUnitBuzzRequestAccessId(finalMyUnitBuzzRequestAccessModel.getMyUnitBuzzRequestAccessId());
                    }
                    MyUnitBuzzCheckExistsRequestStatus myUnitBuzzCheckExistsRequestStatus = new MyUnitBuzzCheckExistsRequestStatus();
                    myUnitBuzzCheckExistsRequestStatus.setOnResultListener(new MyUnitBuzzCheckExistsRequestStatus.OnMyUnitBuzzCheckExistsRequestStatus()
                    {
                        @Override
                        public void onResultSuccess(SignInModel signInModel)
                        {
                            String status = signInModel.getStatus();
                            if (status.equalsIgnoreCase("true"))
                            {
                                // Provide save: the typed password, GRANT as the status,
                                // "ADDREQUEST" as the mail template, and Contacts as the source.
                                saveGrantProgress(etPassword.getText().toString(), dialog, "" + cbSendPasswordEmail.isChecked(), "" + cbSendPasswordText.isChecked(), GRANT, "ADDREQUEST", Contacts);
                            }
                            else
                            {
                                materialProgress.hideProgress();
                                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                            }
                        }

                        @Override
                        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
                        {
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
     * Reformats a server timestamp for display. For example, a value with time 14:07:00 comes out
     * as the month/day/year date followed by "02:07 PM". Locale.ENGLISH keeps the digits and AM/PM
     * markers fixed whatever the device locale. DateFormat.parse may stop before the end of the
     * text, so trailing text after the seconds is ignored, while text that does not match the
     * pattern throws ParseException.
     */
    private String parseDatefromStringDate(String time) throws ParseException
    {
        SimpleDateFormat inputDformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = inputDformat.parse(time);
        String requiredDateFormat = "MM/dd/yyyy hh:mm aa";
        SimpleDateFormat outputDformat = new SimpleDateFormat(requiredDateFormat, Locale.ENGLISH);
        String date_st = outputDformat.format(date);
        return date_st;
    }

    /**
     * Builds and sends the save request. Email and phone come from the current dialog fields, so
     * edits are included, and the send flags and template come from the caller. MK rank level and
     * id, director name and contact id come from the details model. Country and language ids, plus
     * the user id, come from stored preferences.
     */
    private void saveGrantProgress(String password, final Dialog dialog, String isSendMail, String isSendText, final String status, final String mailTemplate, String requestAccessFrom)
    {
        final GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel0 = new GetMyUnitBuzzRequestAccessModel();
        getMyUnitBuzzRequestAccessModel0.setEmailAddress(etEmail.getText().toString());
        getMyUnitBuzzRequestAccessModel0.setPhoneNumber(etPhone.getText().toString());
        getMyUnitBuzzRequestAccessModel0.setIsSendMail(isSendMail);
        getMyUnitBuzzRequestAccessModel0.setIsSendText(isSendText);
        getMyUnitBuzzRequestAccessModel0.setMailTemplate(mailTemplate);
        GetMyUnitBuzzRequestAccessModel mModel = myUnitBuzzRequestAccessModel;
        getMyUnitBuzzRequestAccessModel0.setMkRankLevel(mModel.getMkRankLevel());
        getMyUnitBuzzRequestAccessModel0.setMkRankId(mModel.getMkRankId());
        getMyUnitBuzzRequestAccessModel0.setStatus(status);
        final GetMUBTypeLanguageCountryModel model = new GetMUBTypeLanguageCountryModel();
        model.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));
        model.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
        getMyUnitBuzzRequestAccessModel0.setTypeLanguageCountry(model);
        getMyUnitBuzzRequestAccessModel0.setTeamMember(false);
        getMyUnitBuzzRequestAccessModel0.setGetRquestAccessFrom(requestAccessFrom);
        getMyUnitBuzzRequestAccessModel0.setUserId(SharedPreferenceValues.mGetUserId());
        // The access id sent here is always the details model's contact id; the id chosen in the
        // submit handler was used only for the existence check.
        getMyUnitBuzzRequestAccessModel0.setMyUnitBuzzRequestAccessId(mModel.getContactId());
        getMyUnitBuzzRequestAccessModel0.setContactId(mModel.getContactId());
        getMyUnitBuzzRequestAccessModel0.setPassword(password);
        getMyUnitBuzzRequestAccessModel0.setDirectorName(mModel.getDirectorName());
        getMyUnitBuzzRequestAccessModel0.setIsAddToContact(String.valueOf(isAddedToContact));
        SaveAccessPermissionsDetails saveAccessPermissionsDetails = new SaveAccessPermissionsDetails();
        // Save result handling. "SUCCESS" shows a message chosen by Btn_idValue, and progress and
        // the dialog stay up until the user presses the alert's yes button, which then returns to
        // the list. GRANT, REMOVE, REQUEST, ADDREQUEST, BLOCK and DENY statuses close everything
        // and return silently. Any other status dismisses with a snackbar and stays on this
        // screen.
        saveAccessPermissionsDetails.setOnResultListener(new SaveAccessPermissionsDetails.OnSaveAccessPermissionsDetails()
        {
            @Override
            public void onResultSuccess(SignInModel signInModel)
            {
                if (signInModel.getStatus().equalsIgnoreCase("SUCCESS"))
                {
                    if (Btn_idValue.equalsIgnoreCase("Grant Access From Deny") || Btn_idValue.equalsIgnoreCase("Grant Access From Open"))
                    {
                        UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.grant_access_successful), mContext.getResources().getString(R.string.grant_access), false, new CommonDialogClickListener()
                        {
                            @Override
                            public void onYesBtnClickListener()
                            {
                                materialProgress.hideProgress();
                                dialog.dismiss();
                                changeFragment();
                            }

                            @Override
                            public void onNoBtnClickListener()
                            {

                            }
                        });
                    }
                    else if (Btn_idValue.equalsIgnoreCase("Deny Access"))
                    {
                        UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.grant_denied_successful), mContext.getResources().getString(R.string.grant_denied), false, new CommonDialogClickListener()
                        {
                            @Override
                            public void onYesBtnClickListener()
                            {
                                materialProgress.hideProgress();
                                dialog.dismiss();
                                changeFragment();
                            }

                            @Override
                            public void onNoBtnClickListener()
                            {

                            }
                        });
                    }
                    else if (Btn_idValue.equalsIgnoreCase("Provide Access"))
                    {
                        UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.access_provided_successful), mContext.getResources().getString(R.string.provide_access), false, new CommonDialogClickListener()
                        {
                            @Override
                            public void onYesBtnClickListener()
                            {
                                materialProgress.hideProgress();
                                dialog.dismiss();
                                changeFragment();
                            }

                            @Override
                            public void onNoBtnClickListener()
                            {

                            }
                        });
                    }
                    else
                    {
                        // Reached when the status is SUCCESS but Btn_idValue matches none of the
                        // labels: it closes and returns without an alert.
                        materialProgress.hideProgress();
                        dialog.dismiss();
                        changeFragment();
                    }
                }
                else if (signInModel.getStatus().equalsIgnoreCase(GRANT))
                {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    changeFragment();
                }
                else if (signInModel.getStatus().equalsIgnoreCase(REMOVE))
                {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    changeFragment();
                }
                else if (signInModel.getStatus().equalsIgnoreCase("REQUEST") || signInModel.getStatus().equalsIgnoreCase("ADDREQUEST"))
                {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    changeFragment();
                }
                else if (signInModel.getStatus().equalsIgnoreCase(BLOCK))
                {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    changeFragment();
                }
                else if (signInModel.getStatus().equalsIgnoreCase(DENY))
                {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    changeFragment();
                }
                else
                {
                    materialProgress.hideProgress();
                    dialog.dismiss();
                    Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
            {
                materialProgress.hideProgress();
                dialog.dismiss();
                Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
            }
        });
        saveAccessPermissionsDetails.getSaveAccessPermissionsDetails(mContext, getMyUnitBuzzRequestAccessModel0);
    }

    /**
     * Returns to the list by replacing the dashboard container with a new UnitCareerPathFragment
     * built with the same orderByTag. There is no back stack entry, so pressing back does not
     * reopen this detail screen.
     */
    private void changeFragment()
    {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, orderByTag));
        transaction.commit();
    }

    /**
     * Adds one masking watcher to the current etPhone. Each pop-up calls this once when it is
     * built, and each watcher formats on onTextChanged only.
     */
    private void setTextListeners()
    {
        etPhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                MaskingPhone(etPhone);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
        });
    }

    /**
     * Formats typed digits in stages. Typing "123" makes the raw length 3, raises the flag and
     * gives "(123)". The nested call sees length 5 with the flag down and stops. Later, "(123)4"
     * (length 6) raises the flag again, and at six digits the text becomes "(123) 456". At raw
     * length 10 it is raised once more, and ten digits give "(123) 456-7890".
     */
    private void MaskingPhone(MaterialEditText et)
    {
        String value = et.getText().toString();
        String USPhoneNumberPrefix = "";
        // \W removes every non-word character, so parentheses, spaces and hyphens drop out while
        // digits stay. For example, "(123) 45" becomes "12345" before the digit count is checked.
        String newText = value.replaceAll("\\W", "");
        // The raw length, with its formatting characters, raises the flag; the digit count applies
        // it. A raised flag waits until the digit count reaches the next boundary, so the two need
        // not match on the same keystroke.
        if (value.length() == 3 || value.length() == 6 || value.length() == 10)
        {
            flagPhoneMasking = true;
        }
        if (newText.length() == 3 && flagPhoneMasking)
        {
            flagPhoneMasking = false;
            String areaCode = newText.substring(0, 3);
            et.setText(USPhoneNumberPrefix + "(" + areaCode + ")");
            et.setSelection(et.getText().length());
        }
        else if (newText.length() == 6 && flagPhoneMasking)
        {
            flagPhoneMasking = false;
            String areaCode = newText.substring(0, 3);
            String prefix = newText.substring(3, 6);
            et.setText(USPhoneNumberPrefix + "(" + areaCode + ") " + prefix);
            et.setSelection(et.getText().length());
        }
        else if (newText.length() == 10 && flagPhoneMasking)
        {
            flagPhoneMasking = false;
            String areaCode = newText.substring(0, 3);
            String prefix = newText.substring(3, 6);
            String lineNumber = newText.substring(6, 10);
            et.setText(USPhoneNumberPrefix + "(" + areaCode + ") " + prefix + "-" + lineNumber);
            et.setSelection(et.getText().length());
        }
    }

    /**
     * Blocks or removes this contact. It sends contact_id, the Contacts type and the given status
     * through UpdateContactStatus. A response whose text contains "SUCCESS" shows the matching
     * success alert, and its yes button returns to the list. Any other text shows somethingWrong,
     * and a failure does the same.
     */
    private void blockAccess(final String statusString)
    {
        materialProgress.showProgress();
        UpdateContactStatus updateContactStatus = new UpdateContactStatus();
        updateContactStatus.setOnResultListener(new UpdateContactStatus.OnUpdateContactStatus()
        {
            @Override
            public void onResultSuccess(ResponseBody responseBody)
            {
                materialProgress.hideProgress();
                try
                {
                    // The body is read as text once, and the check is a substring match, so any
                    // response containing "SUCCESS" counts. An IOException while reading is only
                    // printed; progress has already been hidden.
                    String res = responseBody.string();
                    if (res.contains("SUCCESS"))
                    {
                        if (statusString.equalsIgnoreCase(BLOCK))
                        {
                            UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.unit_career_blocked_successfully), mContext.getResources().getString(R.string.block_title), true, new CommonDialogClickListener()
                            {
                                @Override
                                public void onYesBtnClickListener()
                                {
                                    materialProgress.hideProgress();
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, orderByTag));
                                    transaction.commit();
                                }

                                @Override
                                public void onNoBtnClickListener()
                                {

                                }
                            });
                        }
                        else if (statusString.equalsIgnoreCase(REMOVE))
                        {
                            UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.unit_career_removed_successfully), mContext.getResources().getString(R.string.remove_title), true, new CommonDialogClickListener()
                            {
                                @Override
                                public void onYesBtnClickListener()
                                {
                                    materialProgress.hideProgress();
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, orderByTag));
                                    transaction.commit();
                                }

                                @Override
                                public void onNoBtnClickListener()
                                {

                                }
                            });
                        }
                    }
                    else
                    {
                        materialProgress.hideProgress();
                        Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
            {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }
        });
        String contactId = UtilsClass.validateString(contact_id);
        String type = UtilsClass.validateString(Contacts);
        String statusBlockString = UtilsClass.validateString(statusString);
        updateContactStatus.getUpdateContactStatus(mContext, contactId, type, statusBlockString);
    }

    /**
     * Shows a non-cancelable message with an OK button. OK returns to the list only when
     * statusString is BLOCK or REMOVE; the call handler passes an empty status, which matches
     * neither, so OK just dismisses.
     */
    private void popAlertDialog(String title, String s, final String statusString)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setMessage(s)
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        if (statusString.equalsIgnoreCase(BLOCK))
                        {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, orderByTag));
                            transaction.commit();
                        }
                        else if (statusString.equalsIgnoreCase(REMOVE))
                        {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, orderByTag));
                            transaction.commit();
                        }
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Starts the details request for contact_id with progress shown; onGetConsultantDetails hides
     * it and fills the screen.
     */
    private void getDetailValues()
    {
        materialProgress.showProgress();
        GetConsultantDetails consultantDetails = new GetConsultantDetails();
        consultantDetails.getConsultantDetails(mContext, contact_id);
        consultantDetails.setOnResultListener(onGetConsultantDetails);
    }

    /**
     * Details callback. It stores the model for later actions and fills every row and icon. A null
     * model only shows somethingWrong, leaving the layout's initial visibility in place. A failure
     * shows the server's error.
     */
    GetConsultantDetails.OnGetConsultantDetails onGetConsultantDetails = new GetConsultantDetails.OnGetConsultantDetails()
    {
        @Override
        public void onResultSuccess(GetMyUnitBuzzRequestAccessModel model)
        {
            // The field is assigned first so other handlers can use the model; the local of the
            // same name then shadows it for the rest of this method.
            myUnitBuzzRequestAccessModel = model;
            GetMyUnitBuzzRequestAccessModel myUnitBuzzRequestAccessModel = model;
            materialProgress.hideProgress();
            if (myUnitBuzzRequestAccessModel != null)
            {
                // The profile image loads only when an image path is present, built by appending
                // that path to a fixed base address. Glide shows image_default on error and caches
                // the source download on disk; FIT_XY stretches the image to fill the view.
                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getImagePath()))
                {

                    String url = "https://images.example/profile/" + myUnitBuzzRequestAccessModel.getImagePath();
                    Glide.with(mContext)
                            .load(url)
                            .asBitmap()
                            .error(R.drawable.image_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(profileImage);
                    profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // Each optional row follows one rule: visible and filled when the value is valid,
                // GONE otherwise, so a missing value hides its label too. The recruited date is
                // reformatted by Utils.parseDatefromStringDate, and on a ParseException the row
                // stays visible with whatever text it already had.
                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getDateOfBirth()))
                {
                    birthdayLayout.setVisibility(View.VISIBLE);
                    consultantBirthday.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getDateOfBirth()));
                }
                else
                {
                    birthdayLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getAnniversariesDate()))
                {
                    anniversaryLayout.setVisibility(View.VISIBLE);
                    consultantAnniversary.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getAnniversariesDate()));
                }
                else
                {
                    anniversaryLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getRecruitedDate()))
                {
                    recruitedLayout.setVisibility(View.VISIBLE);
                    try
                    {
                        recruitedDate.setText(Utils.validateString(Utils.parseDatefromStringDate(myUnitBuzzRequestAccessModel.getRecruitedDate())));
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    recruitedLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getConsultantNumber()))
                {
                    consultantNumberLayout.setVisibility(View.VISIBLE);
                    consultantNumber.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getConsultantNumber()));
                }
                else
                {
                    consultantNumberLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getUnitNumber()))
                {
                    unitNumberLayout.setVisibility(View.VISIBLE);
                    unitNumber.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getUnitNumber()));
                }
                else
                {
                    unitNumberLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getRecruiterNumber()))
                {
                    recruiterNumberLayout.setVisibility(View.VISIBLE);
                    recruiterNumber.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getRecruiterNumber()));
                }
                else
                {
                    recruiterNumberLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getRecruiterName()))
                {
                    recruiterNameLayout.setVisibility(View.VISIBLE);
                    recruiterName.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getRecruiterName()));
                }
                else
                {
                    recruiterNameLayout.setVisibility(View.GONE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getCareerProgress()))
                {
                    careerProgressLayout.setVisibility(View.VISIBLE);
                    careerProgress.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getCareerProgress()));
                }
                else
                {
                    careerProgressLayout.setVisibility(View.GONE);
                }

                // The header name uses "first last" when both names are valid, the last name alone
                // when only it is valid, and the first name through validateString otherwise.
                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getLastName()))
                {
                    if (Utils.isValidString(myUnitBuzzRequestAccessModel.getFirstName()))
                    {
                        consultantName.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getFirstName()) + " " + Utils.validateString(myUnitBuzzRequestAccessModel.getLastName()));
                    }
                    else
                    {
                        consultantName.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getLastName()));
                    }
                }
                else
                {
                    consultantName.setText(Utils.validateString(myUnitBuzzRequestAccessModel.getFirstName()));
                }
                // The access panels only matter for someone else's record. When the stored contact
                // id equals this consultant's id, inviteAccessLayout is hidden; a non-owner
                // viewing another contact sees it hidden too.
                String contactId = SharedPreferenceValues.mGetContactId();

                String details_contactId = Utils.validateString(myUnitBuzzRequestAccessModel.getContactId());
                if (!contactId.equalsIgnoreCase(details_contactId))
                {
                    if (SharedPreferenceValues.mIsOwner())
                    {
                        inviteAccessTextView.setVisibility(View.VISIBLE);

                        // Panel choice for an owner: DENY or BLOCK shows denyOrBlockAccessLayout,
                        // GRANT shows grantAccessLayout, ADDREQUEST or REMOVE shows
                        // provideAccessLayout, and OPEN shows openAccessLayout. Each branch hides
                        // the other three. A status matching none of these, or a missing status,
                        // leaves all four as the layout file set them.
                        if (Utils.isValidString(myUnitBuzzRequestAccessModel.getStatus()) && Utils.isValidString(String.valueOf(SharedPreferenceValues.mIsOwner())))
                        {
                            if (myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase(DENY) || myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase(BLOCK))
                            {
                                denyOrBlockAccessLayout.setVisibility(View.VISIBLE);
                                grantAccessLayout.setVisibility(View.GONE);
                                provideAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.GONE);
                            }
                            else if (Utils.isValidString(String.valueOf(SharedPreferenceValues.mIsOwner())) && Utils.isValidString(myUnitBuzzRequestAccessModel.getStatus()) && myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase(GRANT))
                            {
                                grantAccessLayout.setVisibility(View.VISIBLE);
                                denyOrBlockAccessLayout.setVisibility(View.GONE);
                                provideAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.GONE);
                            }
                            else if (Utils.isValidString(myUnitBuzzRequestAccessModel.getStatus()) && Utils.isValidString(String.valueOf(SharedPreferenceValues.mIsOwner())) && (myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase("ADDREQUEST") || myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase(REMOVE)))
                            {
                                provideAccessLayout.setVisibility(View.VISIBLE);
                                grantAccessLayout.setVisibility(View.GONE);
                                denyOrBlockAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.GONE);
                            }
                            else if (Utils.isValidString(myUnitBuzzRequestAccessModel.getStatus()) && Utils.isValidString(String.valueOf(SharedPreferenceValues.mIsOwner())) && myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase("OPEN"))
                            {
                                grantAccessLayout.setVisibility(View.GONE);
                                denyOrBlockAccessLayout.setVisibility(View.GONE);
                                provideAccessLayout.setVisibility(View.GONE);
                                openAccessLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else
                    {
                        inviteAccessLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    inviteAccessLayout.setVisibility(View.GONE);
                }

                // The email icon and the stored emailAddress depend only on the string being
                // valid; the mail handler checks the address format later.
                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getEmailAddress()))
                {
                    emailAddress = myUnitBuzzRequestAccessModel.getEmailAddress();
                    emailPresentIcon.setVisibility(View.VISIBLE);
                    noEmailPresentIcon.setVisibility(View.GONE);
                }
                else
                {
                    emailPresentIcon.setVisibility(View.GONE);
                    noEmailPresentIcon.setVisibility(View.VISIBLE);

                }

                // The phone icon shows when any of the home, work, other or mobile numbers is both
                // non-empty and passes isValidPhone. The chain below then stores the first one
                // that qualifies, in that order.
                if ((Utils.isValidString(myUnitBuzzRequestAccessModel.getHomePhoneNumber()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getHomePhoneNumber())) || (Utils.isValidString(myUnitBuzzRequestAccessModel.getWorkPhoneNumber()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getWorkPhoneNumber())) || (Utils.isValidString(myUnitBuzzRequestAccessModel.getOtherPhoneNumber()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getOtherPhoneNumber())) || (Utils.isValidString(myUnitBuzzRequestAccessModel.getMobile()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getMobile())))
                {
                    phoneNumberPresentIcon.setVisibility(View.VISIBLE);
                    noPhoneNumberPresentIcon.setVisibility(View.GONE);

                }
                else
                {
                    phoneNumberPresentIcon.setVisibility(View.GONE);
                    noPhoneNumberPresentIcon.setVisibility(View.VISIBLE);
                }

                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getHomePhoneNumber()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getHomePhoneNumber()))
                {
                    phoneNumber = myUnitBuzzRequestAccessModel.getHomePhoneNumber();

                }
                else if (Utils.isValidString(myUnitBuzzRequestAccessModel.getWorkPhoneNumber()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getWorkPhoneNumber()))
                {
                    phoneNumber = myUnitBuzzRequestAccessModel.getWorkPhoneNumber();

                }
                else if (Utils.isValidString(myUnitBuzzRequestAccessModel.getOtherPhoneNumber()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getOtherPhoneNumber()))
                {
                    phoneNumber = myUnitBuzzRequestAccessModel.getOtherPhoneNumber();

                }
                else if (Utils.isValidString(myUnitBuzzRequestAccessModel.getMobile()) && Utils.isValidPhone(myUnitBuzzRequestAccessModel.getMobile()))
                {
                    phoneNumber = myUnitBuzzRequestAccessModel.getMobile();

                }

                // Chat is offered only when the status is GRANT and the consultant is not the
                // signed-in contact, matching the gate in the chat click handler.
                if (Utils.isValidString(myUnitBuzzRequestAccessModel.getStatus()) && myUnitBuzzRequestAccessModel.getStatus().equalsIgnoreCase(GRANT) && (!SharedPreferenceValues.mGetContactId().equalsIgnoreCase(Utils.validateString(myUnitBuzzRequestAccessModel.getContactId()))))
                {
                    chatPresentIcon.setVisibility(View.VISIBLE);
                    noChatPresentIcon.setVisibility(View.GONE);
                }
                else
                {
                    chatPresentIcon.setVisibility(View.GONE);
                    noChatPresentIcon.setVisibility(View.VISIBLE);
                }

                // The map is offered whenever an address object exists, even if its parts are
                // empty. The five parts are run through validateString, then combined by
                // FormatUSAddress into consultantLocation.
                if (myUnitBuzzRequestAccessModel.getContactsAddress() !=null)
                {
                    mapPresentIcon.setVisibility(View.VISIBLE);
                    noMapPresentIcon.setVisibility(View.GONE);
                    consultantLocation = Utils.FormatUSAddress(Utils.validateString(myUnitBuzzRequestAccessModel.getContactsAddress().getAddress1()), Utils.validateString(myUnitBuzzRequestAccessModel.getContactsAddress().getAddress2()), Utils.validateString(myUnitBuzzRequestAccessModel.getContactsAddress().getCity()), Utils.validateString(myUnitBuzzRequestAccessModel.getContactsAddress().getState()), Utils.validateString(myUnitBuzzRequestAccessModel.getContactsAddress().getZip()));
                }
                else
                {
                    mapPresentIcon.setVisibility(View.GONE);
                    noMapPresentIcon.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }

        }

        @Override
        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String failMessage)
        {
            materialProgress.hideProgress();
            Utils.responseError(mContext, errorCode, errorTitle, errorMessage, failMessage);
        }
    };

    /**
     * Binds every screen view from viewToLoad. It must run after inflation and before
     * getDetailValues and setOnClickListeners, both of which use these fields.
     */
    private void initialization()
    {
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
        grantAccessLayout = viewToLoad.findViewById(R.id.grantAccessLayout);
        provideAccessLayout = viewToLoad.findViewById(R.id.provideAccessLayout);
        openAccessLayout = viewToLoad.findViewById(R.id.openAccessLayout);
        inviteAccessTextView = viewToLoad.findViewById(R.id.inviteAccessTextView);
        noEmailPresentIcon = viewToLoad.findViewById(R.id.noEmailPresentIcon);
        emailPresentIcon = viewToLoad.findViewById(R.id.emailPresentIcon);
        noPhoneNumberPresentIcon = viewToLoad.findViewById(R.id.noPhoneNumberPresentIcon);
        phoneNumberPresentIcon = viewToLoad.findViewById(R.id.phoneNumberPresentIcon);
        noChatPresentIcon = viewToLoad.findViewById(R.id.noChatPresentIcon);
        chatPresentIcon = viewToLoad.findViewById(R.id.chatPresentIcon);
        noMapPresentIcon = viewToLoad.findViewById(R.id.noMapPresentIcon);
        mapPresentIcon = viewToLoad.findViewById(R.id.mapPresentIcon);
        mapLayout = viewToLoad.findViewById(R.id.mapLayout);
        chatLayout = viewToLoad.findViewById(R.id.chatLayout);
        callLayout = viewToLoad.findViewById(R.id.callLayout);
        mailLayout = viewToLoad.findViewById(R.id.mailLayout);
        // The progress indicator is created here with mContext, and every request path in this
        // class shows and hides this single instance.
        materialProgress = new MaterialProgress(mContext);
        
    }
}
