package com.pelvonix.myunitbuzz.controller.event_calendar;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Edit screen for one calendar event. It holds four parallel sets of widgets, one each for
 * appointment, call, party and task, plus the shared header, event type spinner and save button.
 */
public class EditEventFragment extends Fragment {

    /**
     * Must be set before initialization(), which hands it to MaterialProgress, and before
     * changeFragment(), which passes it to the new calendar fragment.
     */
    private Context mContext;
    private Switch switch_all_day_call, switch_all_day_party, switch_all_day_task, switch_all_day_appointment;
    private CheckBox cb_conference_call;
    private ArrayList<String> eventTypeArray;
    // Declaring global Variables
    private MaterialSpinner eventTypeSpinner, duration_timeSpinner_call, duration_dateSpinner_call;
    private MaterialSpinner purposeSpinner_call, purposeSpinner_party, purposeSpinner_appointment;
    private MaterialProgress materialProgress;
    private ImageView backBtn, drawerMenuBtn, cancelAttachmentIv_call, cancelAttachmentIv_appointment, cancelAttachmentIv_party, cancelAttachmentIv_task;

    //scrollView
    private ScrollView scrollView;

    //LinearLayout
    private LinearLayout appointmentLayout, callLayout, callDurationLayout, partyLayout, taskLayout, linearLayout3;

    //RadioGroup
    private RadioGroup rg_bound_call;

    //RadioButton
    private RadioButton rb_outbound_call, rb_inbound_call;

    //AnyButton
    private AnyButton saveBtn;

    //AnyTextView
    private AnyTextView when_dateBtn_call, to_dateBtn_appointment, to_dateBtn_task, to_dateBtn_party;
    private AnyTextView when_timeBtn_call, whenBtntime_appointment, whenBtntime_task, whenBtntime_party;
    private AnyTextView toBtntime_task, toBtntime_party, to_timeBtn_appointment;
    private AnyTextView tv_timeZone_call, tv_timeZone_appointment, tv_timeZone_task, tv_timeZone_party;
    private AnyTextView tv_error_call, tv_error_appointment, tv_error_task, tv_error_party;
    private AnyTextView when_dateBtn_appointment, when_dateBtn_party, when_dateBtn_task;
    private AnyTextView addAttachmentBtn_call, addAttachmentBtn_appointment, addAttachmentBtn_party, addAttachmentBtn_task;
    private AnyTextView tv_addAttachment_call, tv_addAttachment_appoinmtent, tv_addAttachment_party, tv_addAttachment_task;
    private AnyTextView purposeLbl_Call, purposeLbl_Party, purposeLbl_Appointment;
    private AnyTextView tv_priority_call, tv_priority_appoinment, tv_priority_party, tv_priority_task;

    //AnyAutoCompleteTextView
    private AnyAutoCompleteTextView appointmentwith_actv_appointment, add_invites_actv_appointment, add_invites_actv_call, add_invites_actv_party;
    private AnyAutoCompleteTextView et_hostees_party, et_callwith_appointment_call, et_linkedto_task;

    //SimpleDateFormat
    private SimpleDateFormat sDateFormater, sTimeFormater;

    //MaterialSpinner
    private MaterialSpinner prioritySpinner_appointment, prioritySpinner_call, prioritySpinner_party;
    private MaterialSpinner prioritySpinner_task, statusSpinner_task;

    //MaterialEditText
    private MaterialEditText et_what_appointment, et_what_call, et_what_party, et_what_task;
    private MaterialEditText et_where_appointment, et_description_appointment, et_description_call, et_phone_call, et_access_code_call;
    private MaterialEditText et_where_party, et_description_party, et_description_task;

    //String
    private String dateFormat, timeFormat;
    /**
     * Root view that every lookup in initialization() searches. It must already be inflated from
     * the layout that holds all four event type sections, or the lookups return null.
     */
    private View viewToLoad;

    /**
     * Binds every widget field to its view and builds the date and time formatters. Each cast
     * assumes the layout declares that id with a matching view type; a mismatch throws
     * ClassCastException here rather than later. Calling it again rebinds every field and replaces
     * eventTypeArray with a new empty list.
     */
    private void initialization() {

        materialProgress = new MaterialProgress(mContext);
        eventTypeArray = new ArrayList<String>();

        //MaterialSpinner
        eventTypeSpinner = (MaterialSpinner) viewToLoad.findViewById(R.id.eventTypeSpinner);
        linearLayout3 = (LinearLayout) viewToLoad.findViewById(R.id.linearLayout3);
//---------------------------------------------
        //ScrollView
        scrollView = (ScrollView) viewToLoad.findViewById(R.id.scrollView);

//---------------------------------------------

        //Spinner
        eventTypeSpinner = (MaterialSpinner) viewToLoad.findViewById(R.id.eventTypeSpinner);

        //AnyButton
        saveBtn = (AnyButton) viewToLoad.findViewById(R.id.updateBtn);

//---------------------------------------------

        //ImageView
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        backBtn = (ImageView) viewToLoad.findViewById(R.id.backBtn);

//---------------------------------------------

        //LinearLayout
        appointmentLayout = (LinearLayout) viewToLoad.findViewById(R.id.appointmentLayout);
//---------------------------------------------

        //LinearLayout
        appointmentLayout = (LinearLayout) viewToLoad.findViewById(R.id.appointmentLayout);
        et_what_appointment = (MaterialEditText) viewToLoad.findViewById(R.id.et_what_appointment);
        switch_all_day_appointment = (Switch) viewToLoad.findViewById(R.id.switch_all_day_appointment);
        when_dateBtn_appointment = (AnyTextView) viewToLoad.findViewById(R.id.when_dateBtn_appointment);
        whenBtntime_appointment = (AnyTextView) viewToLoad.findViewById(R.id.whenBtntime_appointment);
        to_dateBtn_appointment = (AnyTextView) viewToLoad.findViewById(R.id.to_dateBtn_appointment);
        to_timeBtn_appointment = (AnyTextView) viewToLoad.findViewById(R.id.to_timeBtn_appointment);
        tv_timeZone_appointment = (AnyTextView) viewToLoad.findViewById(R.id.tv_timeZone_appointment);
        tv_error_appointment = (AnyTextView) viewToLoad.findViewById(R.id.tv_error_appointment);
        et_where_appointment = (MaterialEditText) viewToLoad.findViewById(R.id.et_where_appointment);
        et_description_appointment = (MaterialEditText) viewToLoad.findViewById(R.id.et_description_appointment);
        appointmentwith_actv_appointment = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.appointmentwith_actv_appointment);
        add_invites_actv_appointment = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.add_invites_actv_appointment);
        purposeSpinner_appointment = (MaterialSpinner) viewToLoad.findViewById(R.id.purposeSpinner_appointment);
        prioritySpinner_appointment = (MaterialSpinner) viewToLoad.findViewById(R.id.prioritySpinner_appointment);
        addAttachmentBtn_appointment = (AnyTextView) viewToLoad.findViewById(R.id.addAttachmentBtn_appointment);
        cancelAttachmentIv_appointment = (ImageView) viewToLoad.findViewById(R.id.cancelAttachmentIv_appointment);

//---------------------------------------------
        callLayout = (LinearLayout) viewToLoad.findViewById(R.id.callLayout);
        // Unlike the other three types, a call has no end date or time. Its length comes from the
        // two duration spinners inside this layout instead.
        callDurationLayout = (LinearLayout) viewToLoad.findViewById(R.id.callDurationLayout);
        et_callwith_appointment_call = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.et_callwith_appointment_call);
        et_what_call = (MaterialEditText) viewToLoad.findViewById(R.id.et_what_call);
        switch_all_day_call = (Switch) viewToLoad.findViewById(R.id.switch_all_day_call);
        when_dateBtn_call = (AnyTextView) viewToLoad.findViewById(R.id.when_dateBtn_call);
        duration_dateSpinner_call = (MaterialSpinner) viewToLoad.findViewById(R.id.duration_dateSpinner_call);
        tv_timeZone_call = (AnyTextView) viewToLoad.findViewById(R.id.tv_timeZone_call);
        tv_error_call = (AnyTextView) viewToLoad.findViewById(R.id.tv_error_call);
        et_phone_call = (MaterialEditText) viewToLoad.findViewById(R.id.et_phone_call);
        et_access_code_call = (MaterialEditText) viewToLoad.findViewById(R.id.et_access_code_call);
        rg_bound_call = (RadioGroup) viewToLoad.findViewById(R.id.rg_bound_call);
        rb_outbound_call = (RadioButton) viewToLoad.findViewById(R.id.rb_outbound_call);
        rb_inbound_call = (RadioButton) viewToLoad.findViewById(R.id.rb_inbound_call);
        cb_conference_call = (CheckBox) viewToLoad.findViewById(R.id.cb_conference_call);
        et_description_call = (MaterialEditText) viewToLoad.findViewById(R.id.et_description_call);
        add_invites_actv_call = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.add_invites_actv_call);
        purposeSpinner_call = (MaterialSpinner) viewToLoad.findViewById(R.id.purposeSpinner_call);
        prioritySpinner_call = (MaterialSpinner) viewToLoad.findViewById(R.id.prioritySpinner_call);
        addAttachmentBtn_call = (AnyTextView) viewToLoad.findViewById(R.id.addAttachmentBtn_call);
        // Bound apart from the other call start fields, so the call section has the same start
        // date and time pair as the others.
        when_timeBtn_call = (AnyTextView) viewToLoad.findViewById(R.id.when_timeBtn_call);
        duration_timeSpinner_call = (MaterialSpinner) viewToLoad.findViewById(R.id.duration_timeSpinner_call);
        cancelAttachmentIv_call = (ImageView) viewToLoad.findViewById(R.id.cancelAttachmentIv_call);

//---------------------------------------------
        partyLayout = (LinearLayout) viewToLoad.findViewById(R.id.partyLayout);

        //LinearLayout
        partyLayout = (LinearLayout) viewToLoad.findViewById(R.id.partyLayout);
        et_what_party = (MaterialEditText) viewToLoad.findViewById(R.id.et_what_party);
        switch_all_day_party = (Switch) viewToLoad.findViewById(R.id.switch_all_day_party);
        when_dateBtn_party = (AnyTextView) viewToLoad.findViewById(R.id.when_dateBtn_party);
        to_dateBtn_party = (AnyTextView) viewToLoad.findViewById(R.id.to_dateBtn_party);
        whenBtntime_party = (AnyTextView) viewToLoad.findViewById(R.id.whenBtntime_party);
        toBtntime_party = (AnyTextView) viewToLoad.findViewById(R.id.toBtntime_party);
        tv_timeZone_party = (AnyTextView) viewToLoad.findViewById(R.id.tv_timeZone_party);
        tv_error_party = (AnyTextView) viewToLoad.findViewById(R.id.tv_error_party);
        et_where_party = (MaterialEditText) viewToLoad.findViewById(R.id.et_where_party);
        et_description_party = (MaterialEditText) viewToLoad.findViewById(R.id.et_description_party);
        et_hostees_party = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.et_hostees_party);
        add_invites_actv_party = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.add_invites_actv_party);
        purposeSpinner_party = (MaterialSpinner) viewToLoad.findViewById(R.id.purposeSpinner_party);
        prioritySpinner_party = (MaterialSpinner) viewToLoad.findViewById(R.id.prioritySpinner_party);
        addAttachmentBtn_party = (AnyTextView) viewToLoad.findViewById(R.id.addAttachmentBtn_party);
        cancelAttachmentIv_party = (ImageView) viewToLoad.findViewById(R.id.cancelAttachmentIv_party);

//---------------------------------------------
        taskLayout = (LinearLayout) viewToLoad.findViewById(R.id.taskLayout);
//---------------------------------------------
        et_what_task = (MaterialEditText) viewToLoad.findViewById(R.id.et_what_task);
        // The task section has no purpose spinner or label, and no invite or location fields. Task
        // code must not expect them.
        switch_all_day_task = (Switch) viewToLoad.findViewById(R.id.switch_all_day_task);
        when_dateBtn_task = (AnyTextView) viewToLoad.findViewById(R.id.when_dateBtn_task);
        to_dateBtn_task = (AnyTextView) viewToLoad.findViewById(R.id.to_dateBtn_task);
        whenBtntime_task = (AnyTextView) viewToLoad.findViewById(R.id.whenBtntime_task);
        toBtntime_task = (AnyTextView) viewToLoad.findViewById(R.id.toBtntime_task);
        tv_timeZone_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_timeZone_task);
        tv_error_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_error_task);

        // Task carries a status spinner and a "linked to" field, which no other type has.
        et_description_task = (MaterialEditText) viewToLoad.findViewById(R.id.et_description_task);
        et_linkedto_task = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.et_linkedto_task);
        prioritySpinner_task = (MaterialSpinner) viewToLoad.findViewById(R.id.prioritySpinner_task);
        statusSpinner_task = (MaterialSpinner) viewToLoad.findViewById(R.id.statusSpinner_task);
        addAttachmentBtn_task = (AnyTextView) viewToLoad.findViewById(R.id.addAttachmentBtn_task);
        cancelAttachmentIv_task = (ImageView) viewToLoad.findViewById(R.id.cancelAttachmentIv_task);

//---------------------------------------------
        tv_addAttachment_appoinmtent = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_appointment);
        tv_addAttachment_call = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_call);
        tv_addAttachment_party = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_party);
        tv_addAttachment_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_task);
//---------------------------------------------
        purposeLbl_Party = (AnyTextView) viewToLoad.findViewById(R.id.purposeLbl_Party);
        purposeLbl_Call = (AnyTextView) viewToLoad.findViewById(R.id.purposeLbl_Call);
        purposeLbl_Appointment = (AnyTextView) viewToLoad.findViewById(R.id.purposeLbl_Appointment);
//---------------------------------------------
        tv_priority_appoinment = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_appointment);
        tv_priority_call = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_call);
        tv_priority_party = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_party);
        tv_priority_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_task);

//---------------------------------------------
        //Date & Time format
        dateFormat = "MM/dd/yyyy";
        // "hh" is a 12-hour clock with values 01 to 12, so "a" is needed to tell morning from
        // afternoon. For example, 14:05 formats as "02:05 PM" and 00:30 as "12:30 AM".
        timeFormat = "hh:mm a";

        // Locale.ENGLISH keeps the month order and the AM/PM markers fixed whatever the device
        // language is. Text parsed back with these formatters must use the same patterns.
        sDateFormater = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        sTimeFormater = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
    }

    // Return to the event calendar
    private void changeFragment() {
        // Must run while the fragment is attached, because getActivity() is used to reach the
        // fragment manager.
        EventCalendarFragment cf = new EventCalendarFragment(mContext);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit. The last two only play when
        // a transaction is popped from the back stack, and this one is not added to it.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // Replaces whatever is in dashboardContainer, including this fragment. commit() schedules
        // the change and does not apply it at once.
        ft.replace(R.id.dashboardContainer, cf).commit();
    }

    /**
     * Turns a content Uri into a file path by reading the MediaStore DATA column, and returns the
     * value from the first row of the result.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Only the DATA column is asked for, so it is the one column the query result is
            // expected to hold.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Throws IllegalArgumentException if the provider's result has no DATA column, instead
            // of handing back -1.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
