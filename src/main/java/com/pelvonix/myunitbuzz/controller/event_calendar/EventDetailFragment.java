/*
 * Shows a read-only detail screen for one calendar event model that is handed in through the
 * constructor. onCreateView runs three steps in a fixed order: it looks up the views, fills them
 * from the model, then wires the click listeners. Filling switches on the event's numeric type
 * (appointment, call, party or task) to decide which optional rows to reveal. Priority and purpose
 * arrive as numeric strings and are turned into localized labels through reverse maps. The edit
 * and delete buttons, shown only to owners, open an edit screen or call a delete web service. For
 * recurring events they instead tell the user to act on the web, and can send the user back with a
 * simulated back key press.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DeleteTicklerEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The model and context arrive only through the two-argument constructor. After creation through
 * the empty constructor both stay null, so loadValues fills nothing, and the edit and delete
 * listeners, which check the model first, do nothing.
 */
public class EventDetailFragment extends Fragment {

    private View viewToLoad;
    private ImageView drawerMenuBtn,deleteEventBtn,editEventBtn;
    private ImageView bannerBar;
    private AnyTextView tv_eventTitle,tv_eventDate,tvEventDescription,tv_eventPhone,tv_eventCallWith
            ,tv_eventAppointmentWith,tv_eventLocation,tv_eventInvitees,tv_eventLinkedto,tv_eventTime
    ,tv_eventPurpose,tv_eventPriority,tv_eventAttachment;
    private AnyButton okBtn;
    private FrameLayout rootFrameLayout;
    private ImageView backBtn;
    private LinearLayout layout_tv_eventPhone,layout_tv_eventDescription,layout_tv_eventCallWith
            ,layout_tv_eventAppointmentWith,layout_tv_eventLocation,layout_tv_eventInvitees,
            layout_tv_eventLinkedto,layout_tv_eventPurpose,layout_tv_eventPriority,layout_tv_eventAttachment;
    private int eventType;
    /**
     * These codes are compared against the parsed tickler type. Any other value shows only the
     * common rows: title, date, time, priority, description and attachment.
     */
    private final int APPOINTMENT=1, CALL=2,PARTY=3, TASK=4;
    private Context mContext;
    private GetTicklerEventsModel getTicklerEventsModel;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private MaterialProgress materialProgress;
    /**
     * Server integer codes mapped to display labels; loadValues fills them. A code with no entry,
     * such as purpose 7, gives a null label from get.
     */
    Map<Integer,String> prioritryMapReverse = new HashMap<>();
    Map<Integer,String> purposeMapReverse = new HashMap<>();
    Map<Integer,String> statusMapReverse = new HashMap<>();

    public EventDetailFragment() {
        // Required empty public constructor
    }

    /**
     * A null model leaves the field null. Otherwise the fresh instance is at once replaced by the
     * passed reference, so the fragment holds the caller's own object and not a copy.
     */
    public EventDetailFragment(Context mContext, GetTicklerEventsModel getTicklerEventsModel) {
        this.mContext = mContext;
        if (getTicklerEventsModel != null){
            this.getTicklerEventsModel = new GetTicklerEventsModel();
            this.getTicklerEventsModel =  getTicklerEventsModel;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewToLoad =  inflater.inflate(R.layout.fragment_event_detail, container, false);

        // initialization must run first because loadValues writes into the views it finds.
        // Listeners come last, once the attachment text and other views exist.
        initialization();
        loadValues();
        setListeners();
        return viewToLoad;
    }


    /**
     * Builds the label maps, then writes the model into the views. Date and time parsing failures
     * are caught here, but a non-numeric priority, purpose or type code makes Integer.parseInt
     * throw NumberFormatException, which nothing in this method catches.
     */
    private void loadValues() {

        // The maps are created with the field, so this check always passes. Each new view creation
        // re-puts the same keys, which overwrites rather than duplicates. Priority code 0 is high,
        // 1 normal and 2 low.
        if (prioritryMapReverse != null) {
            prioritryMapReverse.put(1, getString(R.string.normal));
            prioritryMapReverse.put(0, getString(R.string.high));
            prioritryMapReverse.put(2, getString(R.string.low));
        }

        if (purposeMapReverse != null) {
            // The purpose keys are not contiguous: 7 and 15 have no entry, so those codes get a
            // null label.
            purposeMapReverse.put(16, getString(R.string.booking));
            purposeMapReverse.put(14, getString(R.string.color_appointment));
            purposeMapReverse.put(9, getString(R.string.customer_service));
            purposeMapReverse.put(0, getString(R.string.facial));
            purposeMapReverse.put(2, getString(R.string.double_facial));
            purposeMapReverse.put(8, getString(R.string.follow_up));
            purposeMapReverse.put(19, getString(R.string.full_circle));
            purposeMapReverse.put(17, getString(R.string.initial_appointment));
            purposeMapReverse.put(1, getString(R.string.on_the_go));
            purposeMapReverse.put(18,getString(R.string.reschedule));
            purposeMapReverse.put(4,getString(R.string.team_building));
            purposeMapReverse.put(5,getString(R.string.training));
            purposeMapReverse.put(10,getString(R.string.day_follow));
            purposeMapReverse.put(11,getString(R.string.week_follow));
            purposeMapReverse.put(12,getString(R.string.month_follow));
            purposeMapReverse.put(13,getString(R.string.other));
            purposeMapReverse.put(3,getString(R.string.class_text));
            purposeMapReverse.put(6,getString(R.string.show));


        }

        if (getTicklerEventsModel != null){

            // The labels default to empty and are looked up once, then reused by each type branch
            // below. A row whose model field is null stays hidden, so its empty default is never
            // shown.
            String purposeTxt="",priorityType="";
            if (getTicklerEventsModel.getAppointmentPurpose() !=  null) {
                purposeTxt = purposeMapReverse.get(Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose()));
            }
            if (getTicklerEventsModel.getPriority() != null)
                priorityType = prioritryMapReverse.get(Integer.parseInt(getTicklerEventsModel.getPriority()));


            // The type is parsed once; the four branches below each test it, so exactly one or
            // none of them runs.
            eventType = Integer.parseInt(getTicklerEventsModel.getTicklerType()) ;
            tv_eventTitle.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
            try {
                // parseDate is called for both ends before setText, so if either throws, the date
                // view keeps whatever text the layout gave it.
                tv_eventDate.setText(UtilsClass.validateString(parseDate(getTicklerEventsModel.getStartdate()) + " to " + parseDate(getTicklerEventsModel.getEnddate())));


                // Only the string "true", in any letter case, counts as all-day. Any other value
                // shows a bracketed range such as "( 09:00 AM to 10:30 AM )".
                if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true")){
                    tv_eventTime.setText(R.string.allday_small);
                }else {
                    tv_eventTime.setText(UtilsClass.validateString("( "+ parseTime(getTicklerEventsModel.getStarttime())
                            + " to " + parseTime(getTicklerEventsModel.getEndtime()) + " )"));
                }
            } catch (ParseException e) {
                // A ParseException skips the rest of this try block, so when a date fails the time
                // line is left untouched too. The optional rows below are still filled.
                e.printStackTrace();
            }


            // Optional rows are only ever made visible here; nothing in this class hides them
            // again.
            if (getTicklerEventsModel.getPriority() != null) {
                tv_eventPriority.setText(priorityType);
                layout_tv_eventPriority.setVisibility(View.VISIBLE);
            }

            if (getTicklerEventsModel.getDescription() != null && UtilsClass.isValidString(getTicklerEventsModel.getDescription())) {
                layout_tv_eventDescription.setVisibility(View.VISIBLE);
                tvEventDescription.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));
            }

            // Both the name and the path must be valid before the row appears. The underline is
            // ORed into the existing paint flags, so the other flags are kept.
            if (Utils.isValidString(getTicklerEventsModel.getAttachmentName()) && Utils.isValidString(getTicklerEventsModel.getAttachmentPath())){
                layout_tv_eventAttachment.setVisibility(View.VISIBLE);
                tv_eventAttachment.setPaintFlags(tv_eventAttachment.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
                tv_eventAttachment.setText(UtilsClass.validateString(getTicklerEventsModel.getAttachmentName()));

            }

            // An appointment can reveal the contact name, location, first invitee and purpose
            // rows.
            if (eventType == APPOINTMENT) {
                if (getTicklerEventsModel.getContact() != null && getTicklerEventsModel.getContact() != null) {
                    tv_eventAppointmentWith.setText(getTicklerEventsModel.getContact().getFirstName() + " "
                            + getTicklerEventsModel.getContact().getLastName());
                    layout_tv_eventAppointmentWith.setVisibility(View.VISIBLE);
                }


                if (getTicklerEventsModel.getLocation() != null && UtilsClass.isValidString(getTicklerEventsModel.getLocation())) {
                    tv_eventLocation.setText(getTicklerEventsModel.getLocation());
                    layout_tv_eventLocation.setVisibility(View.VISIBLE);
                }


                if (getTicklerEventsModel.getInvitees() != null && getTicklerEventsModel.getInvitees().size() > 0){
                    // Only the first invitee in the list is shown, however many the model holds.
                    tv_eventInvitees.setText(getTicklerEventsModel.getInvitees().get(0).getFirstName() + getTicklerEventsModel.getInvitees().get(0).getLastName());
                    layout_tv_eventInvitees.setVisibility(View.VISIBLE);
                }

                if (getTicklerEventsModel.getAppointmentPurpose() != null){
                    tv_eventPurpose.setText(purposeTxt);
                    layout_tv_eventPurpose.setVisibility(View.VISIBLE);
                }



            }

            // A call reveals the phone number, formatted by MaskingPhoneString and shown only when
            // isValidPhone accepts it, along with the contact, first invitee and purpose.
            if (eventType == CALL) {

                if (UtilsClass.isValidPhone(getTicklerEventsModel.getPhoneNumber())) {
                    layout_tv_eventPhone.setVisibility(View.VISIBLE);
                    tv_eventPhone.setText(MaskingPhoneString(getTicklerEventsModel.getPhoneNumber()));
                }

                if (eventType == CALL) {

                    if (getTicklerEventsModel.getContact() != null) {
                        tv_eventCallWith.setText(getTicklerEventsModel.getContact().getFirstName() + " "
                                + getTicklerEventsModel.getContact().getLastName());
                        layout_tv_eventCallWith.setVisibility(View.VISIBLE);
                    }
                }

                if (getTicklerEventsModel.getInvitees() != null && getTicklerEventsModel.getInvitees().size() > 0){
                    tv_eventInvitees.setText(getTicklerEventsModel.getInvitees().get(0).getFirstName() + getTicklerEventsModel.getInvitees().get(0).getLastName());
                    layout_tv_eventInvitees.setVisibility(View.VISIBLE);
                }
                if (getTicklerEventsModel.getAppointmentPurpose() != null){
                    tv_eventPurpose.setText(purposeTxt);
                    layout_tv_eventPurpose.setVisibility(View.VISIBLE);
                }

            }

            // A party shows location, first invitee and purpose, but no contact row.
            if (eventType == PARTY) {
                if (getTicklerEventsModel.getLocation() != null && UtilsClass.isValidString(getTicklerEventsModel.getLocation())) {
                    tv_eventLocation.setText(getTicklerEventsModel.getLocation());
                    layout_tv_eventLocation.setVisibility(View.VISIBLE);
                }


                if (getTicklerEventsModel.getInvitees() != null && getTicklerEventsModel.getInvitees().size() > 0){
                    tv_eventInvitees.setText(getTicklerEventsModel.getInvitees().get(0).getFirstName() + getTicklerEventsModel.getInvitees().get(0).getLastName());
                    layout_tv_eventInvitees.setVisibility(View.VISIBLE);
                }

                if (getTicklerEventsModel.getAppointmentPurpose() != null){
                    tv_eventPurpose.setText(purposeTxt);
                    layout_tv_eventPurpose.setVisibility(View.VISIBLE);
                }

            }

            // For a task, any non-null location is shown, even an empty one, unlike the other
            // branches that also need isValidString. The contact fills the "linked to" row.
            if (eventType == TASK) {
                if (getTicklerEventsModel.getLocation() != null) {
                    tv_eventLocation.setText(getTicklerEventsModel.getLocation());
                    layout_tv_eventLocation.setVisibility(View.VISIBLE);
                }

                if (eventType == TASK) {
                    if (getTicklerEventsModel.getContact() != null) {
                        tv_eventLinkedto.setText(getTicklerEventsModel.getContact().getFirstName() + " "
                                + getTicklerEventsModel.getContact().getLastName());
                        layout_tv_eventLinkedto.setVisibility(View.VISIBLE);
                    }
                }

            }



        }
    }

    /**
     * \W strips every character that is not a letter, digit or underscore. For example,
     * "555.123.4567" becomes "5551234567", which has ten characters and comes back as "(555)
     * 123-4567". Letters survive the stripping and count toward the length of ten.
     */
    public String MaskingPhoneString(String editTextNumber) {
        String digits = editTextNumber.replaceAll("\\W", "");

        // only ten-digit numbers are formatted, anything else is shown as given
        if (digits.length() == 10)
            return String.format("(%s) %s-%s", digits.substring(0, 3),digits.substring(3, 6), digits.substring(6, 10));

        return editTextNumber;
    }



    /**
     * Reads a date-time with a literal T between date and time, such as yyyy-MM-dd'T'HH:mm:ss. It
     * returns only the date part, as an abbreviated month, day and year in the device locale, so
     * the month name follows the user's language. Fresh formatter instances are made for each call
     * because SimpleDateFormat is not thread-safe.
     */
    private String parseDate(String dateString) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date_1 = dateFormat.parse(dateString);
        DateFormat outputformat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        return outputformat.format(date_1);
    }

    /**
     * Turns a 24-hour time into a 12-hour one; for example, "14:30:00" gives "02:30 PM". Both
     * formats use the English locale, so the AM/PM marker is always English.
     */
    private String parseTime(String dateString) throws ParseException {

        DateFormat dateFormat_1 = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        Date date_2 = dateFormat_1.parse(dateString);
        DateFormat outputformat_1 = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
        return outputformat_1.format(date_2);
    }


    /**
     * Wires the button and attachment clicks. The edit and delete handlers branch on the model's
     * recurrence flag, which only the string "true", in any letter case, sets.
     */
    private void setListeners() {

        deleteEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-recurring event gets a confirmation dialog. The progress indicator is
                // shown and hidden around building that dialog only; deleteTickler shows it again
                // for the network call. Yes runs the delete only when the connectivity check
                // passes.
                if (getTicklerEventsModel != null) {
                    boolean iRecurrence = getTicklerEventsModel.getIsRecurrence().equalsIgnoreCase("true");
                    if (!iRecurrence) {
                        materialProgress.showProgress();
                        UtilsClass.commonAlertDialog(false,mContext,
                                mContext.getString(R.string.delete_message),
                                mContext.getString(R.string.delete_title), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        if (UtilsClass.checkInternetToast(mContext)) {
                                            deleteTickler();
                                        }
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {

                                    }
                                });
                        materialProgress.hideProgress();
                    } else {
                        // The listener is removed before the dialog opens, so this button does
                        // nothing more while this view exists. Recurring events must be deleted on
                        // the web, and Yes just leaves the screen.
                        deleteEventBtn.setOnClickListener(null);
                        UtilsClass.commonAlertDialog(true,mContext,
                                mContext.getString(R.string.delete_from_web_message),
                                mContext.getString(R.string.event_calendar), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        pressBack();
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {

                                    }
                                });
                    }
                }
            }
        });

        editEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTicklerEventsModel != null){
                    // A non-recurring event opens the edit screen right away. A recurring one
                    // unhooks the button and shows the edit-on-web notice, as delete does.
                    boolean iRecurrence = getTicklerEventsModel.getIsRecurrence().equalsIgnoreCase("true");
                    if (!iRecurrence) {
                        changeFragment(getTicklerEventsModel);
                    } else {
                        editEventBtn.setOnClickListener(null);
                        UtilsClass.commonAlertDialog(true,mContext,
                                mContext.getString(R.string.edit_from_web_message),
                                mContext.getString(R.string.event_calendar), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        pressBack();
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {

                                    }
                                });
                    }
                }
            }
        });

        // Casts the host activity, so this screen must sit inside DashboardActivity for the drawer
        // to open.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashboardActivity)getActivity()).openDrawer();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });

        tv_eventAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the attachment path as a URI with ACTION_VIEW. startActivity throws
                // ActivityNotFoundException when no installed app can handle it.
                if (Utils.isValidString(getTicklerEventsModel.getAttachmentPath())){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UtilsClass.validateString(getTicklerEventsModel.getAttachmentPath())));
                    startActivity(browserIntent);

                }
            }
        });

    }

    /**
     * Builds a fresh request that carries only the user id from shared preferences plus the shown
     * event's id, tickler id, time zone and calendar id. Success hides the progress and leaves the
     * screen. Failure hides it and shows the server error through Utils.responseError, leaving the
     * user on this screen.
     */
    private void deleteTickler() {
        materialProgress.showProgress();
        GetTicklerEventsModel deleteRequest = new GetTicklerEventsModel();
        deleteRequest.setUserId(SharedPreferenceValues.mGetUserId());
        deleteRequest.setId(getTicklerEventsModel.getId());
        deleteRequest.setTicklerId(getTicklerEventsModel.getTicklerId());
        deleteRequest.setTimeZone(getTicklerEventsModel.getTimeZone());
        deleteRequest.setCalendarId(getTicklerEventsModel.getCalendarId());
        DeleteTicklerEvent deleteTicklerEvent = new DeleteTicklerEvent();
        deleteTicklerEvent.setOnResultListener(new DeleteTicklerEvent.OnDeleteTicklerEvent() {
            @Override
            public void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel) {
                materialProgress.hideProgress();
                pressBack();
            }

            @Override
            public void onResultFail(int responseCode, String message, String title, String details) {
                materialProgress.hideProgress();
                Utils.responseError(mContext,responseCode,message,title,details); 
            }
        });
        deleteTicklerEvent.getDeleteTicklerEvent(mContext,deleteRequest);

    }

    /**
     * Sends a full down-then-up back key pair to the activity, so the activity's normal back
     * handling runs, such as popping the fragment back stack, just as a hardware press would.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void initialization() {
        // The progress dialog is built from the constructor context, not from the host activity.
        materialProgress = new MaterialProgress(mContext);
        deleteEventBtn = (ImageView) viewToLoad.findViewById(R.id.deleteEventBtn);
        editEventBtn = (ImageView) viewToLoad.findViewById(R.id.editEventBtn);
        bannerBar = (ImageView) viewToLoad.findViewById(R.id.bannerBar);
        rootFrameLayout = (FrameLayout) viewToLoad.findViewById(R.id.rootFrameLayout);
        // The owner flag from shared preferences decides whether edit and delete are offered at
        // all; non-owners never see either button.
        if (SharedPreferenceValues.mIsOwner()){
            editEventBtn.setVisibility(View.VISIBLE);
            deleteEventBtn.setVisibility(View.VISIBLE);
        }else {
            editEventBtn.setVisibility(View.GONE);
            deleteEventBtn.setVisibility(View.GONE);
        }
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        backBtn = (ImageView) viewToLoad.findViewById(R.id.backBtn);
        tv_eventTitle = (AnyTextView) viewToLoad.findViewById(R.id.tv_eventTitle);
        tv_eventDate= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventDate);
        tv_eventTime= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventTime);
        layout_tv_eventPhone = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventPhone);
        tv_eventPhone= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventPhone);
        layout_tv_eventDescription = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventDescription);
        tvEventDescription= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventDescription);

        deleteEventBtn= (ImageView) viewToLoad.findViewById(R.id.deleteEventBtn);

        layout_tv_eventCallWith = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventCallWith);
        tv_eventCallWith= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventCallWith);

        layout_tv_eventAppointmentWith = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventAppointmentWith);
        tv_eventAppointmentWith= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventAppointmentWith);

        layout_tv_eventLocation = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventLocation);
        tv_eventLocation= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventLocation);

        layout_tv_eventInvitees = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventInvitees);
        tv_eventInvitees= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventInvitees);

        layout_tv_eventLinkedto = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventLinkedto);
        tv_eventLinkedto= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventLinkedto);

        layout_tv_eventPurpose = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventPurpose);
        tv_eventPurpose= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventPurpose);

        layout_tv_eventPriority = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventPriority);
        tv_eventPriority= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventPriority);

        layout_tv_eventAttachment = (LinearLayout) viewToLoad.findViewById(R.id.layout_tv_eventAttachment);
        tv_eventAttachment= (AnyTextView) viewToLoad.findViewById(R.id.tv_eventAttachment);

    }

    private void changeFragment(GetTicklerEventsModel getTicklerEventsModel) {

        // mContext must be a DashboardActivity here, as must the host activity for the drawer
        // button, or the cast throws.
        fragmentManager = ((DashboardActivity)mContext).getSupportFragmentManager();
        // Each call starts a new transaction and stores it in the fields; nothing else in this
        // class reads them.
        fragmentTransaction = fragmentManager.beginTransaction();

        // The first pair animates this replacement; the second pair runs when the back stack pops
        // back to this screen.
        fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);

        // The edit screen gets the same model reference. Because the transaction goes on the back
        // stack, back returns here, and onCreateView runs again to rebuild and refill the views
        // from the held model.
        fragmentTransaction.replace(R.id.dashboardContainer, new EditEventFragment(mContext,getTicklerEventsModel)).addToBackStack(null);
        fragmentTransaction.commit();

    }

}
