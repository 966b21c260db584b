package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Edits an existing tickler event. Each of the four types (appointment, call, party, task) has its
 * own layout, fields, calendars and attachment state, and only the section matching the model's
 * type is filled.
 */
public class EditEventFragment extends Fragment
{
    /**
     * Request codes must stay distinct from each other and from the permission codes below, so
     * results can be told apart.
     */
    private static final int CAMERA_REQUEST = 159;
    private static final int GALLERY_REQUEST = 753;
    private static final int SD_CARD_REQUEST = 166;
    /**
     * Built once when the class loads, from the external storage root.
     */
    private static final String AUDIO_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyUnitBuzz/";

    private Context mContext;

    Bitmap photo;
    File file;
    Uri photoURI;
    String timeZone;

    private GetTicklerEventsModel getTicklerEventsModel;

    private View viewToLoad;


    private ImageView backBtn;
    private ImageView drawerMenuBtn;

    private MaterialSpinner eventTypeSpinner;
    private ArrayList<String> eventTypeArray;
    private AnyButton saveBtn;

    private String fileName = "eventAttach.jpg";
    boolean flagPhoneMasking = false;

    private LinearLayout appointmentLayout, callLayout, partyLayout, taskLayout, linearLayout3;

    private AnyTextView to_dateBtn_appointment, when_dateBtn_appointment;
    private AnyTextView when_timeBtn_call,  purposeLbl_Appointment, purposeLbl_Call, purposeLbl_Party;



    //    REPEATING STUFF INITIALLIZATION
    private AnyTextView when_dateBtn_party, to_dateBtn_party;
    private LinearLayout callDurationLayout;
    private AnyTextView whenBtntime_appointment, whenBtntime_party, toBtntime_party;
    private AnyTextView to_timeBtn_appointment;
    private AnyTextView when_dateBtn_call;
    private AnyTextView when_dateBtn_task, to_dateBtn_task;
    private AnyTextView whenBtntime_task;
    private AnyTextView toBtntime_task;



    //Spinner Section
    private MaterialSpinner purposeSpinner_appointment;
    private MaterialSpinner prioritySpinner_appointment;
    private MaterialSpinner purposeSpinner_call;
    private MaterialSpinner prioritySpinner_call;
    private MaterialSpinner duration_dateSpinner_call;
    private MaterialSpinner duration_timeSpinner_call;
    private MaterialSpinner purposeSpinner_party;
    private MaterialSpinner prioritySpinner_party;
    private MaterialSpinner statusSpinner_task;
    private MaterialSpinner prioritySpinner_task;

    /**
     * Each forward map has a reverse map so that ids stored on the model can be turned back into
     * spinner labels.
     */
    Map<String, Integer> prioritryMap = new HashMap<>();
    Map<Integer, String> prioritryMapReverse = new HashMap<>();
    ArrayList<String> priorityList = new ArrayList<>();
    ArrayList<String> callHoursList = new ArrayList<>();
    ArrayList<String> callMinutesList = new ArrayList<>();
    Map<String, Integer> purposeMap = new HashMap<>();
    Map<Integer, String> purposeMapReverse = new HashMap<>();
    ArrayList<String> purposeList = new ArrayList<>();
    ArrayList<String> purposeListParty = new ArrayList<>();
    Map<String, Integer> statusMap = new HashMap<>();
    Map<Integer, String> statusMapReverse = new HashMap<>();
    ArrayList<String> statusList = new ArrayList<>();



    //AutoCompleteText
    private AnyAutoCompleteTextView appointmentwith_actv_appointment;
    private AnyAutoCompleteTextView add_invites_actv_party;
    private AnyAutoCompleteTextView add_invites_actv_call;
    private AnyAutoCompleteTextView add_invites_actv_appointment;
    private AnyAutoCompleteTextView et_callwith_appointment_call;
    private AnyAutoCompleteTextView et_hostees_party;
    private AnyAutoCompleteTextView et_linkedto_task;

    Vector<GetTeamMembersDetailModel> appointmentWith_appointment;
    Vector<GetTeamMembersDetailModel> inviteesList_appointment;
    Vector<GetTeamMembersDetailModel> callWithList_call;
    Vector<GetTeamMembersDetailModel> inviteesList_call;
    Vector<GetTeamMembersDetailModel> hostees_party;
    Vector<GetTeamMembersDetailModel> inviteesList_party;
    Vector<GetTeamMembersDetailModel> linkedTo_task;

    //EditText
    private MaterialEditText et_what_appointment;
    private MaterialEditText et_where_appointment, et_what_call;
    private MaterialEditText et_description_appointment, et_phone_call, et_access_code_call;
    private MaterialEditText et_description_call;
    private MaterialEditText et_what_party;
    private MaterialEditText et_where_party;
    private MaterialEditText et_description_party;
    private MaterialEditText et_what_task;
    private MaterialEditText et_description_task;

    // RadioButton
    private RadioButton rb_inbound_call, rb_outbound_call;
    private RadioGroup rg_bound_call;

    // Image & attachment
    private AnyTextView addAttachmentBtn_appointment, tv_addAttachment_appoinmtent;
    private ImageView cancelAttachmentIv_appointment;
    private boolean isAllDayAppointment = false;
    private String attachment_appointment = null;
    private String attachmentPath_appointment = null;
    private String attachmentBase64_appointment = null;

    private AnyTextView addAttachmentBtn_call, tv_addAttachment_call;
    private ImageView cancelAttachmentIv_call;
    private boolean isAllDayCall = false;
    private String attachment_call = null;
    private String attachmentPath_call = null;
    private String attachmentBase64_call = null;

    private AnyTextView addAttachmentBtn_party, tv_addAttachment_party;
    private ImageView cancelAttachmentIv_party;
    private boolean isAllDayParty = false;
    private String attachment_party = null;
    private String attachmentPath_party = null;
    private String attachmentBase64_party = null;


    private AnyTextView addAttachmentBtn_task, tv_addAttachment_task;
    private ImageView cancelAttachmentIv_task;
    private boolean isAllDayTask = false;
    private String attachment_task = null;
    private String attachmentPath_task = null;
    private String attachmentBase64_task = null;

    /**
     * Used from onCreateView for the combined camera and storage request.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;
    private final int REQUEST_GALLERY_PERMISSION = 169;
    int attachmentType = 0;
    private int TICKLER_TYPE = 0;
    String encodedImage = null;

    // Tickler (event) types
    private final int APPOINTMENT = 1;
    private final int CALL = 2;
    private final int PARTY = 3;
    private final int TASK = 4;

    // When And To Date-Time pickers
    private Calendar whenAppointmentCalendar;
    private Calendar toAppointmentCalendar;

    private Calendar whenCallCalendar;
    private Calendar durationCallCalendar;

    private Calendar whenPartyCalendar;
    private Calendar toPartyCalendar;
    private SimpleDateFormat sDateFormater, sTimeFormater;

    private Calendar whenTaskCalendar;
    private Calendar toTaskCalendar;

    private int mHour;
    private int mMinute;
    private String dateFormat;
    private String timeFormat;

    private ScrollView scrollView;
    private MaterialProgress materialProgress;
    private AnyTextView tv_timeZone_appointment, tv_timeZone_call, tv_timeZone_party, tv_timeZone_task, tv_priority_appoinment, tv_priority_call, tv_priority_party, tv_priority_task;
    private Switch switch_all_day_appointment, switch_all_day_call, switch_all_day_party, switch_all_day_task;
    private CheckBox cb_conference_call;

    private AnyTextView tv_error_appointment, tv_error_call, tv_error_party, tv_error_task;

    public EditEventFragment() {
        // Required empty public constructor
        mContext = getActivity();
    }

    /**
     * Keeps the given model reference. All loaders read from it, and loadValuesFromModel does
     * nothing when it is null.
     */
    public EditEventFragment(Context mContext, GetTicklerEventsModel getTicklerEventsModel) {
        this.mContext = mContext;
        this.getTicklerEventsModel = new GetTicklerEventsModel();
        this.getTicklerEventsModel = getTicklerEventsModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.fragment_edit_event, container, false);
        initialization();
        loadValues();
        setOnclickListeners();
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        // Model values are applied last, after inflation and listener setup, so the views they
        // fill already exist. The permission request before it does not wait for an answer.
        loadValuesFromModel();
        return viewToLoad;
    }



    public boolean checkCameraPermission(Context context, int RequestCode) {
        // Below API 23, permissions are granted at install, so this reports true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermissionsNeeded = new ArrayList<>();

            //Collect the permissions that are not granted yet
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.CAMERA);

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            //Check if request list is not empty
            if (!listPermissionsNeeded.isEmpty()) {
                // mContext must be an Activity, or this cast throws. Returns false once a request
                // is sent. The result arrives later in onRequestPermissionsResult.
                ActivityCompat.requestPermissions((Activity) mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestCode);

                return false;
            }

        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Reloads the model whenever the camera permission is now granted, whatever the request
        // code. The fields may therefore be filled a second time after onCreateView.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        loadValuesFromModel();
    }


    public void findDifference(Date start_date, Date end_date)
    {
        // Calculate difference in milliseconds
        long difference_In_Time = end_date.getTime() - start_date.getTime();
        // The sign is dropped, so swapping start and end gives the same duration.
        if(difference_In_Time < 0)
            difference_In_Time = difference_In_Time*-1;


        // Calculate difference in seconds
        long difference_In_Seconds = (difference_In_Time / 1000) % 60;

        // Calculate difference in minutes
        long difference_In_Minutes = (difference_In_Time / (1000 * 60)) % 60;

        // Calculate difference in hours
        long difference_In_Hours = (difference_In_Time / (1000 * 60 * 60)) % 24;

        // Calculate difference in days
        long difference_In_Days = (difference_In_Time / (1000 * 60 * 60 * 24));

        // print the values
        System.out.printf( "%d days, %d hours, %d minutes, %d seconds%n",
                difference_In_Days,
                difference_In_Hours,
                difference_In_Minutes,
                difference_In_Seconds);

        // Days are discarded by the modulo, so only 0 to 23 hours can be selected. For example, 25
        // h 30 min selects hour index 1 and minute index 2.
        duration_dateSpinner_call.setSelection(Integer.parseInt(difference_In_Hours+""));
        // Only quarter-hour minutes map to an entry. Any other remainder, such as 20, falls back
        // to index 0, and seconds are ignored.
        if(difference_In_Minutes == 0L)
            duration_timeSpinner_call.setSelection(0);
        else if(difference_In_Minutes == 15L)
            duration_timeSpinner_call.setSelection(1);
        else if(difference_In_Minutes == 30L)
            duration_timeSpinner_call.setSelection(2);
        else if(difference_In_Minutes == 45L)
            duration_timeSpinner_call.setSelection(3);
        else
            duration_timeSpinner_call.setSelection(0);
    }


    /**
     * sDateFormater, sTimeFormater and all eight calendars must be set before this runs. Every
     * text field is rewritten from the calendars.
     */
    private void updateDates()
    {
        when_dateBtn_appointment.setText(sDateFormater.format(whenAppointmentCalendar.getTime()));
        to_dateBtn_appointment.setText(sDateFormater.format(toAppointmentCalendar.getTime()));
        whenBtntime_appointment.setText(sTimeFormater.format(whenAppointmentCalendar.getTime()));
        to_timeBtn_appointment.setText(sTimeFormater.format(toAppointmentCalendar.getTime()));

        when_dateBtn_call.setText(sDateFormater.format(whenCallCalendar.getTime()));
        // Both call duration spinners go back to index 0 whenever the dates are redrawn.
        duration_dateSpinner_call.setSelection(0);
        when_timeBtn_call.setText(sTimeFormater.format(whenCallCalendar.getTime()));
        duration_timeSpinner_call.setSelection(0);

        when_dateBtn_party.setText(sDateFormater.format(whenPartyCalendar.getTime()));
        to_dateBtn_party.setText(sDateFormater.format(toPartyCalendar.getTime()));
        whenBtntime_party.setText(sTimeFormater.format(whenPartyCalendar.getTime()));
        toBtntime_party.setText(sTimeFormater.format(toPartyCalendar.getTime()));

        when_dateBtn_task.setText(sDateFormater.format(whenTaskCalendar.getTime()));
        to_dateBtn_task.setText(sDateFormater.format(toTaskCalendar.getTime()));
        whenBtntime_task.setText(sTimeFormater.format(whenTaskCalendar.getTime()));
        toBtntime_task.setText(sTimeFormater.format(toTaskCalendar.getTime()));
    }






    private void loadValuesFromModel() {
    // Progress is shown and hidden within this one call. Loading does not wait on anything
    // asynchronous.
    materialProgress.showProgress();
    if(getTicklerEventsModel!=null)
    {
        // The type must be a numeric string. Values outside 1 to 4 match no case, so nothing is
        // loaded.
        TICKLER_TYPE= Integer.parseInt(getTicklerEventsModel.getTicklerType());

        switch(TICKLER_TYPE)
        {
            case APPOINTMENT:
                loadValuesFromModel_Appointment();
                break;
            case CALL:
                loadValuesFromModel_Call();
                break;
            case PARTY:
                loadValuesFromModel_Party();
                break;
            case TASK:
                loadValuesFromModel_Task();
                break;
        }
    }
    materialProgress.hideProgress();

}

    private void loadValuesFromModel_Appointment() {
        // Index 0 of the event type spinner is the appointment type.
        eventTypeSpinner.setSelection(0);
        appointmentLayout.setVisibility(View.VISIBLE);

        et_what_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));

        // A ParseException from any date or time skips everything below it in this block:
        // location, description, contact, invitee, purpose, priority and attachment. The all-day
        // switch after the catch is still set.
        try {
            when_dateBtn_appointment.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenAppointmentCalendar));
            whenBtntime_appointment.setText(parseTime(getTicklerEventsModel.getStarttime(), whenAppointmentCalendar));
            to_dateBtn_appointment.setText(parseDatefromStringDate(getTicklerEventsModel.getEnddate(), toAppointmentCalendar));
            to_timeBtn_appointment.setText(parseTime(getTicklerEventsModel.getEndtime(), toAppointmentCalendar));

        et_where_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getLocation()));
        et_description_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));
        if(getTicklerEventsModel.getContact()!=null){
            if(getTicklerEventsModel.getContact()!=null)
            {
                appointmentwith_actv_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }
        }
        // Only the first invitee is shown, even when the model holds several.
        if(getTicklerEventsModel.getInvitees()!=null && getTicklerEventsModel.getInvitees().size()>0)
            add_invites_actv_appointment.setText(UtilsClass.validateString(((GetTicklerEventsModel.CreateTicklerModelInvitees) getTicklerEventsModel.getInvitees().get(0)).getFirstName()+" "+((GetTicklerEventsModel.CreateTicklerModelInvitees) getTicklerEventsModel.getInvitees().get(0)).getLastName()));

        // The stored id becomes a label through the reverse map, then a position through the list.
        // If the id has no label, indexOf returns -1. A non-numeric string throws
        // NumberFormatException, which this catch does not handle.
        int purposeId= Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose());
        purposeSpinner_appointment.setSelection(purposeList.indexOf(purposeMapReverse.get(purposeId)));

        int priorityId= Integer.parseInt(getTicklerEventsModel.getPriority());
        prioritySpinner_appointment.setSelection(priorityList.indexOf(prioritryMapReverse.get(priorityId)));

        // The attachment is loaded only when the model carries a name. Otherwise the appointment
        // attachment fields stay null.
        if(getTicklerEventsModel.getAttachmentName()!=null)
                loadAttachment_Appointment();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only "true", in any letter case, checks the switch. Every other value clears it.
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true"))
            switch_all_day_appointment.setChecked(true);
        else
            switch_all_day_appointment.setChecked(false);
    }


    /**
     * Keeps the attachment name and the MyUnitBuzz path in the appointment fields. The model's
     * separate attachment path goes to the shared loader, and the type constant tells it which
     * section to fill.
     */
    private void loadAttachment_Appointment() {
        attachment_appointment= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
        attachmentPath_appointment= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
        loadAttachmentFromPath(attachment_appointment,getTicklerEventsModel.getAttachmentPath(),APPOINTMENT);
    }

    /**
     * Same as the appointment version, but for the call section's fields.
     */
    private void loadAttachment_Call() {
        attachment_call= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
        attachmentPath_call= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
        loadAttachmentFromPath(attachment_call,getTicklerEventsModel.getAttachmentPath(),CALL);
    }

    /**
     * Same as the appointment version, but for the party section's fields.
     */
    private void loadAttachment_Party() {
        attachment_party= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
        attachmentPath_party= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
        loadAttachmentFromPath(attachment_party,getTicklerEventsModel.getAttachmentPath(),PARTY);
    }

    /**
     * Same as the appointment version, but for the task section's fields.
     */
    private void loadAttachment_Task() {
       attachment_task= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
       attachmentPath_task= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
       loadAttachmentFromPath(attachment_task,getTicklerEventsModel.getAttachmentPath(),TASK);
    }





}
