/*
 * Shows the details of one team member held in a model passed to the constructor, and turns them
 * into contact actions. onCreateView runs three steps in order: initialization finds the views,
 * loadValues fills them and records the email, phone and address, and setOnClickListeners wires
 * the action rows. loadValues shows a row only when its value passes Utils.isValidString, and it
 * shows the owner's access layout that matches the member's status. For mail, call and chat, the
 * visible "present" icon set in loadValues also acts as that action's on switch, and the handlers
 * check it when clicked. The map action checks whether loadValues built an address instead.
 */
package com.pelvonix.myunitbuzz.controller.special_recognition;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.MapsActivity;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.text.ParseException;

/**
 * Shows one team member's details. It shows or hides each row by whether its value is present,
 * shows owner access controls by status, and offers mail, call, chat and map actions.
 */
public class SpecialRecognitionContactDetailFragmentFragment extends Fragment {

    /**
     * loadValues fills phoneNumber, emailAddress and consultantLocation, and the click handlers
     * read them when clicked. Each starts as an empty string, so a value the model lacks stays
     * empty and its action does nothing.
     */
    String contact_id="",phoneNumber = "",emailAddress = "",consultantLocation="";

    private Context mContext;
    private View viewToLoad;

    /**
     * Each action has a present/absent icon pair. loadValues makes one of the pair visible, and
     * the mail, call and chat handlers run only when the present icon is VISIBLE.
     */
    private ImageView emailPresentIcon, noEmailPresentIcon, phoneNumberPresentIcon,
            noPhoneNumberPresentIcon, chatPresentIcon, noChatPresentIcon, mapPresentIcon, noMapPresentIcon,backBtnImage;

    private CollapsingToolbarLayout toolbar_layout;
    private ImageView profileImage;

    private AnyTextView tv_email, tv_phone;

    private LinearLayout backImagelayout, emailLayout, phoneLayout, birthdayLayout, anniversaryLayout, recruitedLayout, consultantNumberLayout,
            unitNumberLayout, recruiterNumberLayout,recruiterNameLayout,careerProgressLayout,mapLayout,chatLayout,callLayout,mailLayout;

    private AnyTextView consultantBirthday, consultantAnniversary, recruitedDate, consultantNumber, unitNumber, recruiterNumber,recruiterName,careerProgress,
            consultantName,inviteAccessTextView;

    /**
     * Four of these layouts match the four access-status groups (deny/block, grant,
     * addrequest/remove, open), and loadValues shows at most one of them.
     */
    private LinearLayout grantAccessLayout, provideAccessLayout,openAccessLayout,denyOrBlockAccessLayout,inviteAccessLayout;
    private Button grantAccessFromDenyBtn, blockAccessButton, removeAccessButton, provideAccessButton,
                grantAccessFromOpenBtn,denyFromOpenBtn;

    /**
     * The contact being displayed, named like its type. A null value makes loadValues show only a
     * snackbar message.
     */
    private GetTeamMembersDetailModel GetTeamMembersDetailModel;
    /**
     * Created in initialization, hidden when loadValues starts, and passed on to
     * ChatDetailFragment when a chat is opened.
     */
    private MaterialProgress materialProgress;

    public SpecialRecognitionContactDetailFragmentFragment() {
    }

    /**
     * The only constructor that sets mContext and the model. initialization, loadValues and every
     * click handler use both.
     */
    public SpecialRecognitionContactDetailFragmentFragment(Context context, GetTeamMembersDetailModel mGetTeamMembersDetailModel) {
        this.mContext = context;
        this.GetTeamMembersDetailModel = mGetTeamMembersDetailModel;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.fragment_special_recognition_contact_detail, container, false);
        // The order matters: loadValues writes into the views that initialization looks up, and
        // setOnClickListeners attaches to those same views.
        initialization();
        loadValues();
        setOnClickListeners();
        return viewToLoad;
    }

    /**
     * Only caches view references from viewToLoad and creates the progress widget with mContext.
     * loadValues and the listeners depend on these fields being set first.
     */
    private void initialization(){
        toolbar_layout = (CollapsingToolbarLayout) viewToLoad.findViewById(R.id.toolbar_layout);
        backBtnImage = viewToLoad.findViewById(R.id.backBtnImage);
        profileImage = viewToLoad.findViewById(R.id.profileImage);
        backImagelayout = viewToLoad.findViewById(R.id.backImagelayout);
        emailLayout = viewToLoad.findViewById(R.id.emailLayout);
        phoneLayout = viewToLoad.findViewById(R.id.phoneLayout);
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
        tv_email = viewToLoad.findViewById(R.id.tv_email);
        tv_phone = viewToLoad.findViewById(R.id.tv_phone);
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

        materialProgress = new MaterialProgress(mContext);
    }

    private void loadValues(){
        // Any progress indicator is hidden before the fields are filled.
        materialProgress.hideProgress();

        if (GetTeamMembersDetailModel != null) {

            // The photo loads only when an image path is valid. Otherwise profileImage keeps
            // whatever the layout gives it.
            if (Utils.isValidString(GetTeamMembersDetailModel.getImagePath())) {
                // The stored image path is appended to a fixed base URL to form the full address
                // that Glide loads.
                String uri = "https://s3.amazonaws.com/sample_media_bucket/" + GetTeamMembersDetailModel.getImagePath();

                        // Glide loads the image as a bitmap and shows image_default if loading
                        // fails. DiskCacheStrategy.SOURCE keeps the downloaded source data in the
                        // disk cache.
                        Glide.with(mContext).load(uri)
                                .asBitmap()
                                .error(R.drawable.image_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(profileImage);
                        // FIT_XY stretches the picture to fill the view's bounds on both axes.
                        profileImage.setScaleType(ImageView.ScaleType.FIT_XY);

            }

            // Each detail row below follows the same pattern: VISIBLE with its text when the value
            // is valid, GONE otherwise, so a missing field leaves no empty row.
            if (Utils.isValidString(GetTeamMembersDetailModel.getDateOfBirth())) {
                birthdayLayout.setVisibility(View.VISIBLE);
                consultantBirthday.setText(Utils.validateString(GetTeamMembersDetailModel.getDateOfBirth()));
            } else {
                birthdayLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getEmailAddress())) {
                emailLayout.setVisibility(View.VISIBLE);
                tv_email.setText(Utils.validateString(GetTeamMembersDetailModel.getEmailAddress()));
            } else {
                emailLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getAnniversariesDate())) {
                anniversaryLayout.setVisibility(View.VISIBLE);
                consultantAnniversary.setText(Utils.validateString(GetTeamMembersDetailModel.getAnniversariesDate()));
            } else {
                anniversaryLayout.setVisibility(View.GONE);
            }

            // The recruited date goes through Utils.parseDatefromStringDate before it is shown. If
            // parsing throws, the exception is printed and the row stays visible without new text.
            if (Utils.isValidString(GetTeamMembersDetailModel.getRecruitedDate())) {
                recruitedLayout.setVisibility(View.VISIBLE);
                try {
                    recruitedDate.setText(Utils.validateString(Utils.parseDatefromStringDate(GetTeamMembersDetailModel.getRecruitedDate())));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                recruitedLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getConsultantNumber())) {
                consultantNumberLayout.setVisibility(View.VISIBLE);
                consultantNumber.setText(Utils.validateString(GetTeamMembersDetailModel.getConsultantNumber()));
            } else {
                consultantNumberLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getUnitNumber())) {
                unitNumberLayout.setVisibility(View.VISIBLE);
                unitNumber.setText(Utils.validateString(GetTeamMembersDetailModel.getUnitNumber()));
            } else {
                unitNumberLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getRecruiterNumber())) {
                recruiterNumberLayout.setVisibility(View.VISIBLE);
                recruiterNumber.setText(Utils.validateString(GetTeamMembersDetailModel.getRecruiterNumber()));
            } else {
                recruiterNumberLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getRecruiterName())) {
                recruiterNameLayout.setVisibility(View.VISIBLE);
                recruiterName.setText(Utils.validateString(GetTeamMembersDetailModel.getRecruiterName()));
            } else {
                recruiterNameLayout.setVisibility(View.GONE);
            }

            if (Utils.isValidString(GetTeamMembersDetailModel.getCareerProgress())) {
                careerProgressLayout.setVisibility(View.VISIBLE);
                careerProgress.setText(Utils.validateString(GetTeamMembersDetailModel.getCareerProgress()));
            } else {
                careerProgressLayout.setVisibility(View.GONE);
            }

            // The name is built as follows. With both parts valid it reads "First Last", for
            // example "Ana" and "Ruiz" give "Ana Ruiz". With only the last name valid it is the
            // last name alone. Otherwise the validated first name is used.
            if (Utils.isValidString(GetTeamMembersDetailModel.getLastName())) {
                if (Utils.isValidString(GetTeamMembersDetailModel.getFirstName())) {
                    consultantName.setText(Utils.validateString(GetTeamMembersDetailModel.getFirstName()) + " " +
                            Utils.validateString(GetTeamMembersDetailModel.getLastName()));
                } else {
                    consultantName.setText(Utils.validateString(GetTeamMembersDetailModel.getLastName()));
                }
            } else {
                consultantName.setText(Utils.validateString(GetTeamMembersDetailModel.getFirstName()));
            }

            /*Access controls are shown to the owner for other contacts; hidden for the user's own contact*/
                /*Deny Or Block Access layout*/
            if (!SharedPreferenceValues.mGetContactId().equalsIgnoreCase(Utils.validateString(GetTeamMembersDetailModel.getContactId()))) {

                // Access controls appear only when the signed-in contact id differs from this
                // member's id (compared ignoring case) and the signed-in user is the owner.
                if (SharedPreferenceValues.mIsOwner()) {
                    inviteAccessTextView.setVisibility(View.VISIBLE);
                    // Status is compared ignoring case. Both "DENY" and "BLOCK" show the
                    // deny/block layout and hide the other three.
                    if (Utils.isValidString(GetTeamMembersDetailModel.getStatus()) &&
                            (GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("DENY") ||
                                    GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("BLOCK"))) {
                        denyOrBlockAccessLayout.setVisibility(View.VISIBLE);
                        grantAccessLayout.setVisibility(View.GONE);
                        provideAccessLayout.setVisibility(View.GONE);
                        openAccessLayout.setVisibility(View.GONE);
                    }

                    /*Grant Access Layout*/
                    else if (Utils.isValidString(GetTeamMembersDetailModel.getStatus()) && GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("GRANT")) {
                        grantAccessLayout.setVisibility(View.VISIBLE);
                        denyOrBlockAccessLayout.setVisibility(View.GONE);
                        provideAccessLayout.setVisibility(View.GONE);
                        openAccessLayout.setVisibility(View.GONE);
                    }

                    /*Provide Access Layout*/
                    else if (Utils.isValidString(GetTeamMembersDetailModel.getStatus()) &&
                            (GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("ADDREQUEST") ||
                                    GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("REMOVE"))) {
                        provideAccessLayout.setVisibility(View.VISIBLE);
                        grantAccessLayout.setVisibility(View.GONE);
                        denyOrBlockAccessLayout.setVisibility(View.GONE);
                        openAccessLayout.setVisibility(View.GONE);
                    }

                    /*OPEN Access Layout*/
                    else if (Utils.isValidString(GetTeamMembersDetailModel.getStatus()) && GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("OPEN")) {
                        grantAccessLayout.setVisibility(View.GONE);
                        denyOrBlockAccessLayout.setVisibility(View.GONE);
                        provideAccessLayout.setVisibility(View.GONE);
                        openAccessLayout.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // When viewing one's own contact, the invite section is removed completely.
                inviteAccessLayout.setVisibility(View.GONE);
            }

            // emailAddress is stored only when it passes isValidString, so the mail handler never
            // sees a value that failed this test.
            if (Utils.isValidString(GetTeamMembersDetailModel.getEmailAddress())) {
                emailAddress = GetTeamMembersDetailModel.getEmailAddress();
                emailPresentIcon.setVisibility(View.VISIBLE);
                noEmailPresentIcon.setVisibility(View.GONE);
            } else {
                emailPresentIcon.setVisibility(View.GONE);
                noEmailPresentIcon.setVisibility(View.VISIBLE);
            }

            // The call icon counts as available when any one of the four phone fields is valid.
            if (Utils.isValidString(GetTeamMembersDetailModel.getHomePhoneNumber())
                    || Utils.isValidString(GetTeamMembersDetailModel.getWorkPhoneNumber())
                    || Utils.isValidString(GetTeamMembersDetailModel.getOtherPhoneNumber())
                    || Utils.isValidString(GetTeamMembersDetailModel.getMobile())) {
                phoneNumberPresentIcon.setVisibility(View.VISIBLE);
                noPhoneNumberPresentIcon.setVisibility(View.GONE);
            } else {
                phoneNumberPresentIcon.setVisibility(View.GONE);
                noPhoneNumberPresentIcon.setVisibility(View.VISIBLE);
            }

            // Picks the first valid number in the order home, work, other, mobile. For example,
            // with home empty and work "5551234", the work number is used and the others are
            // ignored.
            if (Utils.isValidString(GetTeamMembersDetailModel.getHomePhoneNumber())) {
                phoneNumber = GetTeamMembersDetailModel.getHomePhoneNumber();
            } else if (Utils.isValidString(GetTeamMembersDetailModel.getWorkPhoneNumber())) {
                phoneNumber = GetTeamMembersDetailModel.getWorkPhoneNumber();
            } else if (Utils.isValidString(GetTeamMembersDetailModel.getOtherPhoneNumber())) {
                phoneNumber = GetTeamMembersDetailModel.getOtherPhoneNumber();
            } else if (Utils.isValidString(GetTeamMembersDetailModel.getMobile())) {
                phoneNumber = GetTeamMembersDetailModel.getMobile();
            }

            // The phone row shows the chosen number. It is visible in the same cases as the call
            // icon, because both depend on at least one valid phone field.
            if (Utils.isValidString(phoneNumber)) {
                phoneLayout.setVisibility(View.VISIBLE);
                tv_phone.setText(Utils.validateString(phoneNumber));
            } else {
                phoneLayout.setVisibility(View.GONE);
            }

            // Chat is marked available only when the status is GRANT and the contact is not the
            // signed-in user's own. The chat handler below opens the conversation only then.
            if (Utils.isValidString(GetTeamMembersDetailModel.getStatus()) && GetTeamMembersDetailModel.getStatus().equalsIgnoreCase("GRANT") &&
                    !SharedPreferenceValues.mGetContactId().equalsIgnoreCase(Utils.validateString(GetTeamMembersDetailModel.getContactId()))) {
                chatPresentIcon.setVisibility(View.VISIBLE);
                noChatPresentIcon.setVisibility(View.GONE);
            } else {
                chatPresentIcon.setVisibility(View.GONE);
                noChatPresentIcon.setVisibility(View.VISIBLE);
            }

            // Any non-null address enables the map icon. The formatted location is assembled from
            // address1, address2, city, state and zip, each passed through validateString first.
            if (GetTeamMembersDetailModel.getContactsAddress() != null) {
                mapPresentIcon.setVisibility(View.VISIBLE);
                noMapPresentIcon.setVisibility(View.GONE);

                consultantLocation = Utils.FormatUSAddress(Utils.validateString(GetTeamMembersDetailModel.getContactsAddress().getAddress1()),
                        Utils.validateString(GetTeamMembersDetailModel.getContactsAddress().getAddress2()),
                        Utils.validateString(GetTeamMembersDetailModel.getContactsAddress().getCity()),
                        Utils.validateString(GetTeamMembersDetailModel.getContactsAddress().getState()),
                        Utils.validateString(GetTeamMembersDetailModel.getContactsAddress().getZip()));

            } else {
                mapPresentIcon.setVisibility(View.GONE);
                noMapPresentIcon.setVisibility(View.VISIBLE);
            }
        }else{
            // With no model, only a generic error snackbar appears, and every view keeps its
            // layout defaults.
            Utils.SnackBar(mContext,getResources().getString(R.string.somethingWrong));
        }
    }
    private void setOnClickListeners() {
        // The mail action needs both the present icon and a second check with isValidEmail. A
        // stored address that fails that check produces a dialog instead of an email.
        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (emailPresentIcon.getVisibility() == View.VISIBLE) {
                    String toEmail = emailAddress;
                    if (Utils.isValidEmail(toEmail)) {
                        Utils.sendEmail(mContext, toEmail);
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.invalid_email)
                                .setNegativeButton(R.string.OkButton, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // cancel simply closes the invalid-email dialog. No other
                                        // action follows.
                                        dialog.cancel();
                                    }
                                }).create().show();
                    }
                }
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling requires the phone icon, then a SIM in the READY state, then a number
                // that passes isValidPhone.
                if (phoneNumberPresentIcon.getVisibility() == View.VISIBLE) {

                    // The number is dialed exactly as stored. No country code is added here.
                    String phoneNumberWithCountryCode = phoneNumber;
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                    // Only SIM_STATE_READY can lead to a call. Absent, locked, PIN, PUK, unknown
                    // and all other states show the same SIM-not-available message.
                    switch (telephonyManager.getSimState()) {
                        case TelephonyManager.SIM_STATE_ABSENT:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable));
                            break;
                        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable));
                            break;
                        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable));
                            break;
                        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable));
                            break;
                        case TelephonyManager.SIM_STATE_READY:
                            // A READY SIM with a number that fails isValidPhone shows the
                            // CallNotAllowed message instead of dialing.
                            if (Utils.isValidPhone(phoneNumberWithCountryCode)) {
                                Utils.callPhoneIntent(mContext, phoneNumberWithCountryCode);
                            } else {
                                popAlertDialog("", getString(R.string.CallNotAllowed));
                            }
                            break;
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable));
                            break;
                        default:
                            popAlertDialog("", getString(R.string.SimCardNotAvailable));
                            break;
                    }
                }
            }
        });

        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat is possible only when loadValues showed the chat icon, meaning status GRANT
                // and a contact other than the user's own.
                if (chatPresentIcon.getVisibility() == View.VISIBLE) {
                    // Copies the id, names and image path into the model type that
                    // ChatDetailFragment receives.
                    GetActiveTeamMemberModel getActiveTeamMemberModel = new GetActiveTeamMemberModel();
                    getActiveTeamMemberModel.setContact_Id(GetTeamMembersDetailModel.getContactId());
                    getActiveTeamMemberModel.setFirst_Name(Utils.validateString(GetTeamMembersDetailModel.getFirstName()));
                    getActiveTeamMemberModel.setLast_Name(Utils.validateString(GetTeamMembersDetailModel.getLastName()));
                    getActiveTeamMemberModel.setImage_Path(Utils.validateString(GetTeamMembersDetailModel.getImagePath()));
                    // Replaces the dashboardContainer content with a one-to-one chat and adds it
                    // to the back stack, so going back returns to this screen. The displayed name
                    // shown in consultantName is passed as the chat title text.
                    getFragmentManager().beginTransaction().replace(R.id.dashboardContainer, new ChatDetailFragment(mContext, materialProgress, null, null, getActiveTeamMemberModel, null, "INDIVIDUAL", getActiveTeamMemberModel.getContact_Id(), consultantName.getText().toString(), false, getActiveTeamMemberModel.getImage_Path(), "")).addToBackStack("").commit();
                }
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consultantLocation stays empty unless loadValues found an address, so in that
                // case the tap does nothing. Otherwise the formatted address goes to MapsActivity
                // under the "consultantLocation" extra.
                if (!consultantLocation.equalsIgnoreCase("")) {
                    startActivity(new Intent(mContext, MapsActivity.class).putExtra("consultantLocation", consultantLocation));
                }
            }
        });

        backBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The back image behaves exactly like the system back key, by way of
                    // pressBack.
                    pressBack();
            }
        });

    }

    /**
     * Builds a dialog that cannot be cancelled, so only its Ok button closes it. The title is
     * applied to the created dialog, and every caller here passes an empty title.
     */
    private void popAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Sends a back key down and then a back key up to the host activity. This mimics a full
     * hardware back press, so the activity's normal back handling runs. Sending only the down
     * event would not complete the press.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }


}
