/*
 * Builds and submits a new calendar entry (an appointment, call, party or task) from one form
 * whose four sub-layouts the event type spinner switches. onCreateView binds the views, fills the
 * spinners and calendars, then wires listeners that keep each kind's start and end Calendar in
 * step with its labels. Contact fields query the server on the first typed character and keep the
 * results, so saving can map a typed name back to a contact. Picked or captured images come back
 * through onActivityResult as Base64 and are uploaded at once, and the upload's reply is sent with
 * the event on Save.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetContactsWithLeadAutoComplete;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateTicklerRecur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * One fragment holds the state for all four event kinds at once, each kind in its own set of
 * suffixed fields. Only the kind picked in eventTypeSpinner is read when Save is tapped, so values
 * typed into a hidden layout stay in memory but are never sent.
 */
public class NewEventFragment extends Fragment
{

    /**
     * Used for every dialog, toast, resource lookup and network call. It is cast to Activity when
     * requesting permissions and querying media, and to DashboardActivity for the drawer, so it
     * must be the hosting activity.
     */
    private Context mContext;
    /**
     * The inflated fragment layout. initialization() looks up every widget inside it, so it must
     * be set before that call.
     */
    private View viewToLoad;
    private MaterialProgress materialProgress;
    /**
     * Display names of the four event kinds. Their order (appointment, call, party, task) fixes
     * the spinner positions 0 to 3 that both the layout switch and validateValues rely on.
     */
    private ArrayList<String> eventTypeArray;
    /**
     * Custom spinners that take a plain list of strings. Purpose spinners start with a placeholder
     * entry, so position 0 means nothing chosen. The two call duration spinners hold hours and
     * minutes rather than a date and a time.
     */
    private MaterialSpinner eventTypeSpinner, prioritySpinner_appointment, prioritySpinner_call, prioritySpinner_party, prioritySpinner_task,
            purposeSpinner_appointment, purposeSpinner_call, purposeSpinner_party, statusSpinner_task,
            duration_timeSpinner_call, duration_dateSpinner_call;
    private AnyButton saveBtn;
    /**
     * Several of these text views act as buttons: the date and time views open pickers, and the
     * addAttachment views show the uploaded file name. The tv_error views are shown whenever an
     * end is not after its start.
     */
    private AnyTextView when_dateBtn_appointment, to_dateBtn_appointment, whenBtntime_appointment, to_timeBtn_appointment,
            when_dateBtn_call, when_timeBtn_call,
            when_dateBtn_party, to_dateBtn_party, whenBtntime_party, toBtntime_party,
            when_dateBtn_task, to_dateBtn_task, whenBtntime_task, toBtntime_task,
            addAttachmentBtn_appointment, addAttachmentBtn_call, addAttachmentBtn_party, addAttachmentBtn_task,
            tv_error_appointment, tv_error_call, tv_error_party, tv_error_task,
            tv_timeZone_appointment, tv_timeZone_call, tv_timeZone_party, tv_timeZone_task,
            tv_addAttachment_appoinmtent, tv_addAttachment_call, tv_addAttachment_party, tv_addAttachment_task,
            purposeLbl_Appointment, purposeLbl_Call, purposeLbl_Party,
            tv_priority_appoinment, tv_priority_call, tv_priority_party, tv_priority_task;
    private ImageView cancelAttachmentIv_appointment, cancelAttachmentIv_call, cancelAttachmentIv_party, cancelAttachmentIv_task, drawerMenuBtn, backBtn;
    private LinearLayout appointmentLayout, callLayout, callDurationLayout, partyLayout, taskLayout, linearLayout3;
    private ScrollView scrollView;
    private MaterialEditText et_where_appointment, et_what_appointment, et_what_call, et_what_party,
            et_where_party, et_description_appointment, et_description_party, et_description_call, et_description_task,
            et_phone_call, et_access_code_call, et_what_task;
    private AnyAutoCompleteTextView add_invites_actv_appointment, add_invites_actv_call, add_invites_actv_party,
            appointmentwith_actv_appointment, et_callwith_appointment_call, et_hostees_party, et_linkedto_task;
    /**
     * When checked, each switch hides its form's time views, sets the matching isAllDay flag and
     * moves the end to one minute after the start's time of day.
     */
    private Switch switch_all_day_appointment, switch_all_day_call, switch_all_day_party, switch_all_day_task;
    private String dateFormat = "";
    private String timeFormat = "";
    /**
     * Built in initialization() from dateFormat and timeFormat. Every date and time label, and
     * therefore every date string sent to the server, passes through these two formatters.
     */
    private SimpleDateFormat sDateFormater;
    private SimpleDateFormat sTimeFormater;
    private CheckBox cb_conference_call;
    private RadioButton rb_outbound_call, rb_inbound_call;
    private RadioGroup rg_bound_call;
    /**
     * Each event kind keeps a start and an end Calendar. For a call, the "end" is
     * durationCallCalendar, which validateCall recomputes from the start plus the chosen duration.
     * These objects are changed in place by the pickers and switches.
     */
    private Calendar whenAppointmentCalendar;
    private Calendar toAppointmentCalendar;
    private Calendar whenCallCalendar;
    private Calendar durationCallCalendar;
    private Calendar whenPartyCalendar;
    private Calendar toPartyCalendar;
    private Calendar whenTaskCalendar;
    private Calendar toTaskCalendar;
    /**
     * Scratch values that seed each TimePickerDialog with the current hour (0 to 23) and minute of
     * the calendar being edited. They are overwritten on every time-button tap.
     */
    private int mHour;
    private int mMinute;
    /**
     * The user's time zone from SharedPreferenceValues, wrapped in parentheses for display beside
     * each form's times.
     */
    String timeZone;
    /**
     * The last bitmap decoded from the camera or the gallery in onActivityResult. It is replaced
     * on each result.
     */
    Bitmap photo;
    /**
     * Request codes that onActivityResult switches on to tell a camera capture, a gallery pick and
     * a document pick apart. They only need to differ from one another.
     */
    private static final int GALLERY_REQUEST = 753, CAMERA_REQUEST = 159, SD_CARD_REQUEST = 166;
    /**
     * Content URI the camera writes into. openTakePicture sets it and the CAMERA_REQUEST branch
     * reads it back, so the two must run in that order.
     */
    Uri photoURI;
    /**
     * Name sent with every upload, whatever the event kind or image source.
     */
    private String fileName = "eventAttach.jpg";
    /**
     * Set when the raw text length hits 3, 6 or 10, and cleared just before MaskingPhone rewrites
     * the text. Clearing it first stops the rewrite, which calls onTextChanged again, from
     * formatting a second time.
     */
    boolean flagPhoneMasking = false;
    /**
     * Read by the validate methods to send AllDay as "true" or "false" and to decide whether the
     * end is recomputed just before saving.
     */
    private boolean isAllDayAppointment = false, isAllDayCall = false, isAllDayParty = false, isAllDayTask = false;
    // Attachments
    private String attachment_appointment = null, attachmentPath_appointment = null, attachmentBase64_appointment = null,
            attachment_call = null, attachmentPath_call = null, attachmentBase64_call = null,
            attachment_party = null, attachmentPath_party = null, attachmentBase64_party = null,
            attachment_task = null, attachmentPath_task = null, attachmentBase64_task = null;

    /**
     * Each holds the latest non-empty lookup result for one contact field. The validate methods
     * search it for an entry whose "first last" name equals the field's text. It stays null until
     * the first successful lookup.
     */
    Vector<GetTeamMembersDetailModel> linkedTo_task, appointmentWith_appointment, inviteesList_call, callWithList_call, inviteesList_appointment
            , inviteesList_party, hostees_party;

    /**
     * Maps priority display text to the number sent to the server: normal 1, high 0, low 2. The
     * lookup is by text, so the spinner order (normal, high, low) does not have to match the
     * numbers.
     */
    Map<String, Integer> prioritryMap = new HashMap<>();
    ArrayList<String> priorityList = new ArrayList<>();

    /**
     * Maps purpose display text to the code sent as AppointmentPurpose. The appointment/call list
     * and the party list share this one map, so every purpose shown in either list needs a key
     * here.
     */
    Map<String, Integer> purposeMap = new HashMap<>();
    ArrayList<String> purposeList = new ArrayList<>();

    /**
     * Purpose choices offered only for parties. Like purposeList, it starts with the "select
     * purpose" placeholder at position 0.
     */
    ArrayList<String> purposeListParty = new ArrayList<>();

    /**
     * Maps task status display text to 1 to 4, in the same order as statusList.
     */
    Map<String, Integer> statusMap = new HashMap<>();
    ArrayList<String> statusList = new ArrayList<>();

    /**
     * Choices for a call's duration. Hours run "0" to "12" and minutes are "00", "15", "30" and
     * "45". validateCall parses both back to int, so every entry must be a plain number.
     */
    ArrayList<String> callHoursList = new ArrayList<>();
    ArrayList<String> callMinutesList = new ArrayList<>();
    /**
     * Result of the current onActivityResult. It is reset to null at the start of each call, so a
     * failed or cancelled pick never uploads an image from an earlier one.
     */
    String encodedImage = null;
    /**
     * Kind identifiers used as attachmentType, as the uploadDocument event type and as the
     * showSuccessfull type, so all three stay aligned.
     */
    private final int APPOINTMENT = 1, CALL = 2, PARTY = 3, TASK = 4;
    /**
     * Set by the add-attachment click handlers before the chooser dialog opens. onActivityResult
     * uses it to decide which form gets the returned image. At 0, before any tap, no branch there
     * matches and nothing is uploaded.
     */
    int attachmentType = 0;

    /**
     * Takes the host context directly, so mContext is usable before the fragment is attached.
     */
    public NewEventFragment(Context context)
    {
        mContext = context;
    }

    /**
     * getActivity() returns null while the fragment is still being constructed and not yet
     * attached. onCreateView therefore fills mContext again when it is null.
     */
    public NewEventFragment()
    {
        mContext = getActivity();
    }

    /**
     * The order matters: views must be bound (initialization) before loadValues fills them, and
     * both must come before listeners are wired. The permission check runs last so the system
     * prompt can appear as the screen opens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Covers the no-argument constructor, whose getActivity() call ran before the fragment was
        // attached.
        if (mContext == null)
            mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewToLoad = inflater.inflate(R.layout.fragment_new_event, container, false);
        // Also creates the two SimpleDateFormat objects that loadValues needs, so it has to run
        // first.
        initialization();
        loadValues();
        setOnclickListeners();
        // The boolean result is ignored here. The attachment buttons check again on each tap, and
        // only a true result opens the chooser.
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        return viewToLoad;
    }

    /**
     * A constant initializer, so its value is fixed even though onCreateView above uses it.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;

    /**
     * On API 23 and above, gathers whichever of CAMERA and WRITE_EXTERNAL_STORAGE are not yet
     * granted and requests them together in one prompt. The check always uses mContext, not the
     * context argument, and the int parameter hides the field of the same name.
     */
    public boolean checkCameraPermission(final Context context, int REQUEST_STORAGE_PERMISSION)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> permissionsNeeded = new ArrayList<String>();

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.CAMERA);
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Returns false once a request has gone out, so the caller waits. The user has to tap
            // again after granting for the chooser to open.
            if (permissionsNeeded.size() > 0)
            {
                ActivityCompat.requestPermissions((Activity) mContext, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), REQUEST_STORAGE_PERMISSION);
                // Reached while the prompt is still pending, even if the user grants both
                // permissions a moment later.
                return false;
            }
            return true;
        }
        else
        {
            // Below API 23, permissions declared in the manifest are granted at install, so no
            // runtime check is needed.
            return true;
        }
    }

    /**
     * Rewrites the date and time labels of all four forms from their calendars. The all-day
     * switches call it after moving the end calendar, so the shown end matches the value later
     * compared with after().
     */
    private void updateDates()
    {

        when_dateBtn_appointment.setText("" + sDateFormater.format(whenAppointmentCalendar.getTime()));
        to_dateBtn_appointment.setText("" + sDateFormater.format(toAppointmentCalendar.getTime()));
        whenBtntime_appointment.setText("" + sTimeFormater.format(whenAppointmentCalendar.getTime()));
        to_timeBtn_appointment.setText("" + sTimeFormater.format(toAppointmentCalendar.getTime()));

        when_dateBtn_call.setText("" + sDateFormater.format(whenCallCalendar.getTime()));
        when_timeBtn_call.setText("" + sTimeFormater.format(whenCallCalendar.getTime()));

        when_dateBtn_party.setText("" + sDateFormater.format(whenPartyCalendar.getTime()));
        to_dateBtn_party.setText("" + sDateFormater.format(toPartyCalendar.getTime()));
        whenBtntime_party.setText("" + sTimeFormater.format(whenPartyCalendar.getTime()));
        toBtntime_party.setText("" + sTimeFormater.format(toPartyCalendar.getTime()));

        when_dateBtn_task.setText("" + sDateFormater.format(whenTaskCalendar.getTime()));
        to_dateBtn_task.setText("" + sDateFormater.format(toTaskCalendar.getTime()));
        whenBtntime_task.setText("" + sTimeFormater.format(whenTaskCalendar.getTime()));
        toBtntime_task.setText("" + sTimeFormater.format(toTaskCalendar.getTime()));
    }

    /**
     * Sets the default state of the form: outbound call direction, start times of now, ends one
     * minute later, time-zone labels, and the contents of every spinner. It calls getString, so
     * the fragment must already be attached.
     */
    private void loadValues()
    {
        // Selects outbound by default, so validateCall always finds a checked button and sends a
        // call direction.
        rg_bound_call.check(rb_outbound_call.getId());

        // Each calendar is a separate object, because the pickers change them in place.
        // Locale.ENGLISH affects only week rules; the time zone is still the device default.
        whenAppointmentCalendar = Calendar.getInstance(Locale.ENGLISH);
        toAppointmentCalendar = Calendar.getInstance(Locale.ENGLISH);
        whenCallCalendar = Calendar.getInstance(Locale.ENGLISH);
        durationCallCalendar = Calendar.getInstance(Locale.ENGLISH);
        whenPartyCalendar = Calendar.getInstance(Locale.ENGLISH);
        toPartyCalendar = Calendar.getInstance(Locale.ENGLISH);
        whenTaskCalendar = Calendar.getInstance(Locale.ENGLISH);
        toTaskCalendar = Calendar.getInstance(Locale.ENGLISH);

        // Putting every end one minute after its start makes to.after(when) true at first, so the
        // error labels start hidden and Save works without touching the pickers.
        toAppointmentCalendar.add(Calendar.MINUTE, 1);
        durationCallCalendar.add(Calendar.MINUTE, 1);
        toPartyCalendar.add(Calendar.MINUTE, 1);
        toTaskCalendar.add(Calendar.MINUTE, 1);

        // Fills the labels with the same text updateDates would produce. The validate methods read
        // these labels, not the calendars, when they build the start and end strings.
        when_dateBtn_appointment.setText("" + sDateFormater.format(whenAppointmentCalendar.getTime()));
        to_dateBtn_appointment.setText("" + sDateFormater.format(toAppointmentCalendar.getTime()));
        whenBtntime_appointment.setText("" + sTimeFormater.format(whenAppointmentCalendar.getTime()));
        to_timeBtn_appointment.setText("" + sTimeFormater.format(toAppointmentCalendar.getTime()));

        when_dateBtn_call.setText("" + sDateFormater.format(whenCallCalendar.getTime()));
        when_timeBtn_call.setText("" + sTimeFormater.format(whenCallCalendar.getTime()));

        when_dateBtn_party.setText("" + sDateFormater.format(whenPartyCalendar.getTime()));
        to_dateBtn_party.setText("" + sDateFormater.format(toPartyCalendar.getTime()));
        whenBtntime_party.setText("" + sTimeFormater.format(whenPartyCalendar.getTime()));
        toBtntime_party.setText("" + sTimeFormater.format(toPartyCalendar.getTime()));

        when_dateBtn_task.setText("" + sDateFormater.format(whenTaskCalendar.getTime()));
        to_dateBtn_task.setText("" + sDateFormater.format(toTaskCalendar.getTime()));
        whenBtntime_task.setText("" + sTimeFormater.format(whenTaskCalendar.getTime()));
        toBtntime_task.setText("" + sTimeFormater.format(toTaskCalendar.getTime()));

        // The same preference value is sent raw as TimeZone in every request. Only the on-screen
        // label adds parentheses.
        timeZone = "(" + SharedPreferenceValues.mGetTimeZone() + ")";

        tv_timeZone_appointment.setText(timeZone);
        tv_timeZone_call.setText(timeZone);
        tv_timeZone_party.setText(timeZone);
        tv_timeZone_task.setText(timeZone);

        // The list is created in initialization(), so these four entries give spinner positions 0
        // appointment, 1 call, 2 party, 3 task, matching the cases in the eventTypeSpinner
        // listener and in validateValues.
        if (eventTypeArray != null)
        {
            eventTypeArray.add(getString(R.string.appointment));
            eventTypeArray.add(getString(R.string.call));
            eventTypeArray.add(getString(R.string.party));
            eventTypeArray.add(getString(R.string.task));

            if (eventTypeSpinner != null)
                eventTypeSpinner.setAdapter(eventTypeArray);
        }

        // Keys are the same strings added to statusList below, so validateTask's lookup by the
        // selected text finds a value for every status.
        if (statusMap != null)
        {
            statusMap.put(getString(R.string.not_started), 1);
            statusMap.put(getString(R.string.in_progress), 2);
            statusMap.put(getString(R.string.continue_text), 3);
            statusMap.put(getString(R.string.deferred), 4);
        }

        if (statusList != null)
        {
            statusList.add(getString(R.string.not_started));
            statusList.add(getString(R.string.in_progress));
            statusList.add(getString(R.string.continue_text));
            statusList.add(getString(R.string.deferred));
            if (statusSpinner_task != null)
                statusSpinner_task.setAdapter(statusList);
        }


        // The numbers do not follow list order. For example, the second spinner entry, high, sends
        // "0", and the third, low, sends "2".
        if (prioritryMap != null)
        {
            prioritryMap.put(getString(R.string.normal), 1);
            prioritryMap.put(getString(R.string.high), 0);
            prioritryMap.put(getString(R.string.low), 2);
        }

        // One list object backs all four priority spinners. Each spinner keeps its own selection,
        // and validate reads the selected text, not the position.
        if (priorityList != null)
        {
            priorityList.add(getString(R.string.normal));
            priorityList.add(getString(R.string.high));
            priorityList.add(getString(R.string.low));
            if (prioritySpinner_appointment != null)
                prioritySpinner_appointment.setAdapter(priorityList);
            if (prioritySpinner_call != null)
                prioritySpinner_call.setAdapter(priorityList);
            if (prioritySpinner_party != null)
                prioritySpinner_party.setAdapter(priorityList);
            if (prioritySpinner_task != null)
                prioritySpinner_task.setAdapter(priorityList);
        }

        // Covers every entry of both purpose lists except the placeholder. Validation rejects
        // position 0, so the placeholder is never looked up.
        if (purposeMap != null)
        {
            purposeMap.put(getString(R.string.booking), 16);
            purposeMap.put(getString(R.string.color_appointment), 14);
            purposeMap.put(getString(R.string.customer_service), 9);
            purposeMap.put(getString(R.string.facial), 0);
            purposeMap.put(getString(R.string.double_facial), 2);
            purposeMap.put(getString(R.string.follow_up), 8);
            purposeMap.put(getString(R.string.full_circle), 19);
            purposeMap.put(getString(R.string.initial_appointment), 17);
            purposeMap.put(getString(R.string.on_the_go), 1);
            purposeMap.put(getString(R.string.reschedule), 18);
            purposeMap.put(getString(R.string.team_building), 4);
            purposeMap.put(getString(R.string.training), 5);
            purposeMap.put(getString(R.string.day_follow), 10);
            purposeMap.put(getString(R.string.week_follow), 11);
            purposeMap.put(getString(R.string.month_follow), 12);
            purposeMap.put(getString(R.string.other), 13);
            purposeMap.put(getString(R.string.class_text), 3);
            purposeMap.put(getString(R.string.show), 6);
        }

        // Alphabetic display order, independent of the codes. For example, position 5, the facial
        // entry, sends "0", and position 1, booking, sends "16".
        if (purposeList != null)
        {
            purposeList.add(getString(R.string.select_purpose));
            purposeList.add(getString(R.string.booking));
            purposeList.add(getString(R.string.color_appointment));
            purposeList.add(getString(R.string.customer_service));
            purposeList.add(getString(R.string.double_facial));
            purposeList.add(getString(R.string.facial));
            purposeList.add(getString(R.string.follow_up));
            purposeList.add(getString(R.string.full_circle));
            purposeList.add(getString(R.string.initial_appointment));
            purposeList.add(getString(R.string.on_the_go));
            purposeList.add(getString(R.string.reschedule));
            purposeList.add(getString(R.string.team_building));
            purposeList.add(getString(R.string.training));
            purposeList.add(getString(R.string.day_follow));
            purposeList.add(getString(R.string.week_follow));
            purposeList.add(getString(R.string.month_follow));
            purposeList.add(getString(R.string.other));

            // Appointments and calls share one purpose list. Parties use purposeListParty instead.
            if (purposeSpinner_appointment != null)
                purposeSpinner_appointment.setAdapter(purposeList);
            if (purposeSpinner_call != null)
                purposeSpinner_call.setAdapter(purposeList);
        }

        // The party list draws on four keys of purposeMap (class, full circle, show, other), so a
        // party save sends one of those four codes.
        if (purposeListParty != null)
        {
            purposeListParty.add(getString(R.string.select_purpose));
            purposeListParty.add(getString(R.string.class_text));
            purposeListParty.add(getString(R.string.full_circle));
            purposeListParty.add(getString(R.string.show));
            purposeListParty.add(getString(R.string.other));
            if (purposeSpinner_party != null)
                purposeSpinner_party.setAdapter(purposeListParty);
        }

        // Adds 13 hour entries, "0" through "12", so the longest call duration offered is 12 hours
        // 45 minutes.
        for (int i = 0; i <= 12; i++)
        {
            callHoursList.add("" + i);
        }
        if (callHoursList != null)
        {
            // Runs every time, since the list was just filled. The minutes spinner below works the
            // same way.
            duration_dateSpinner_call.setAdapter(callHoursList);
        }

        // Two-digit strings for display. Integer.parseInt turns "00" into 0 when validateCall adds
        // the duration.
        callMinutesList.add("00");
        callMinutesList.add("15");
        callMinutesList.add("30");
        callMinutesList.add("45");
        if (callMinutesList != null)
        {
            duration_timeSpinner_call.setAdapter(callMinutesList);
        }
    }

    /**
     * Sends a full down-then-up pair, so the activity handles it exactly like a hardware back
     * press. That pops this fragment, or runs whatever back handling the activity has.
     */
    public void pressBack()
    {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Wires every listener on the form: labels that open spinners, attachment add and remove,
     * contact lookups, phone masking, event kind switching, date and time pickers, all-day
     * switches and Save. It must run after initialization(), since it dereferences every bound
     * view.
     */
    private void setOnclickListeners()
    {
        // Tapping the label toggles the spinner's list, so the label works as part of the spinner.
        // The next six listeners do the same for the other priority and purpose labels.
        tv_priority_appoinment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prioritySpinner_appointment.openOrCloseList(prioritySpinner_appointment);
            }
        });

        tv_priority_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prioritySpinner_call.openOrCloseList(prioritySpinner_call);
            }
        });

        tv_priority_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prioritySpinner_party.openOrCloseList(prioritySpinner_party);
            }
        });

        tv_priority_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prioritySpinner_task.openOrCloseList(prioritySpinner_task);
            }
        });

        purposeLbl_Appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                purposeSpinner_appointment.openOrCloseList(purposeSpinner_appointment);
            }
        });

        purposeLbl_Call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                purposeSpinner_call.openOrCloseList(purposeSpinner_call);
            }
        });

        purposeLbl_Party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                purposeSpinner_party.openOrCloseList(purposeSpinner_party);
            }
        });

        // Clears the shown file name and hides the icon. Hiding the icon is what makes
        // validateAppointment send empty attachment fields, since it checks this icon's visibility
        // rather than the strings. The next three handlers do the same for the other forms.
        cancelAttachmentIv_appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addAttachmentBtn_appointment.setText("");
                cancelAttachmentIv_appointment.setVisibility(View.GONE);
                attachment_appointment = "";
                attachmentPath_appointment = "";
                attachmentBase64_appointment = "";
            }
        });

        cancelAttachmentIv_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addAttachmentBtn_call.setText("");
                cancelAttachmentIv_call.setVisibility(View.GONE);
                attachment_call = "";
                attachmentPath_call = "";
                attachmentBase64_call = "";
            }
        });

        cancelAttachmentIv_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addAttachmentBtn_party.setText("");
                cancelAttachmentIv_party.setVisibility(View.GONE);
                attachment_party = "";
                attachmentPath_party = "";
                attachmentBase64_party = "";
            }
        });

        cancelAttachmentIv_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addAttachmentBtn_task.setText("");
                cancelAttachmentIv_task.setVisibility(View.GONE);
                attachment_task = "";
                attachmentPath_task = "";
                attachmentBase64_task = "";
            }
        });

        // Masks on every change, including the changes MaskingPhone itself makes. flagPhoneMasking
        // is what keeps that re-entry from formatting twice.
        et_phone_call.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MaskingPhone(et_phone_call);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Lookup for the task's linked-to field. When the text is exactly one character long, one
        // server request is made with that character; later characters only filter the adapter
        // already set. Unlike the other contact fields, this one makes no internet check first.
        et_linkedto_task.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Created on each text change and captured by the callback, so each response
                // builds a fresh list that never mixes with an earlier one.
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();
                // A length of exactly 1 means the query runs on the first character, and again
                // only if the field is cleared and typed into anew. Pasting two or more characters
                // at once skips it.
                if (buttonTxt.length() == 1)
                {
                    GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                    getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                    getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                    {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                        {
                            // On a null or empty result neither the stored vector nor the adapter
                            // is replaced, so earlier suggestions and an earlier match for
                            // validateTask stay.
                            if (resultModelVector != null && resultModelVector.size() > 0)
                            {
                                // A new vector replaces the field rather than adding to it, so
                                // validateTask matches names only against the latest response.
                                linkedTo_task = new Vector<GetTeamMembersDetailModel>();
                                linkedTo_task.addAll(resultModelVector);

                                String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                for (GetTeamMembersDetailModel hm : linkedTo_task)
                                {
                                    s1 = UtilsClass.validateString(hm.getFirstName());
                                    s2 = UtilsClass.validateString(hm.getLastName());
                                    s3 = UtilsClass.validateString(hm.getContactId());
                                    s4 = UtilsClass.validateString(hm.getEmailAddress());
                                    s5 = UtilsClass.validateString(hm.getPrefPhone());
                                    s6 = UtilsClass.validateString(hm.getReference_Type());
                                    s7 = UtilsClass.validateString(hm.getMobile());
                                    s8 = UtilsClass.validateString(hm.getWorkPhone());
                                    s9 = UtilsClass.validateString(hm.getHomePhone());

                                    // A contact is offered if the typed character occurs anywhere
                                    // in any of these nine fields. The test is case-sensitive:
                                    // typing "a" matches "Sarah" but not "Adam".
                                    if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                            || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                            || s9.contains(buttonTxt))
                                    {
                                        namesList.add(s1 + " " + s2);
                                    }
                                }
                                // Each suggestion is "first last". That is exactly the string
                                // validateTask compares against, so picking a suggestion sets text
                                // that maps back to this contact.
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                et_linkedto_task.setAdapter(arrayAdapter);
                            }
                        }

                        // Lookup failures go to the shared error reporter. Suggestions and the
                        // stored vector keep their earlier contents.
                        @Override
                        public void onResultFail(int responseCode, String motive, String header, String meaninng
                        )
                        {
                            Utils.responseError(mContext, responseCode, motive, header, meaninng);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // Same first-character lookup for the party's hostees field. Here the request is made only
        // when UtilsClass.checkInternetToast returns true, and results go to hostees_party for
        // validateParty's contact match.
        et_hostees_party.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();
                // Only the first typed character starts a request. As in the other lookups, the
                // adapter filters what is typed after it.
                if (buttonTxt.length() == 1)
                {
                    // With no connection nothing is requested, and the field keeps any suggestions
                    // from before.
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                        getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                        getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                        {
                            @Override
                            public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                            {
                                if (resultModelVector != null && resultModelVector.size() > 0)
                                {
                                    // Replaced on each non-empty response, so validateParty uses
                                    // the latest hostee candidates.
                                    hostees_party = new Vector<GetTeamMembersDetailModel>();
                                    hostees_party.addAll(resultModelVector);

                                    String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                    for (GetTeamMembersDetailModel hm : hostees_party)
                                    {
                                        s1 = UtilsClass.validateString(hm.getFirstName());
                                        s2 = UtilsClass.validateString(hm.getLastName());
                                        s3 = UtilsClass.validateString(hm.getContactId());
                                        s4 = UtilsClass.validateString(hm.getEmailAddress());
                                        s5 = UtilsClass.validateString(hm.getPrefPhone());
                                        s6 = UtilsClass.validateString(hm.getReference_Type());
                                        s7 = UtilsClass.validateString(hm.getMobile());
                                        s8 = UtilsClass.validateString(hm.getWorkPhone());
                                        s9 = UtilsClass.validateString(hm.getHomePhone());
                                        if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                                || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                                || s9.contains(buttonTxt))
                                        {
                                            namesList.add(s1 + " " + s2);
                                        }
                                    }
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                    et_hostees_party.setAdapter(arrayAdapter);
                                }
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // First-character lookup for a call's "call with" field. The results become
        // callWithList_call, which validateCall searches to fill the request's contact.
        et_callwith_appointment_call.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();

                if (buttonTxt.length() == 1)
                {
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                        getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                        getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                        {
                            @Override
                            public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                            {
                                if (resultModelVector != null && resultModelVector.size() > 0)
                                {
                                    // Holds the candidates validateCall compares with the typed
                                    // "call with" name.
                                    callWithList_call = new Vector<GetTeamMembersDetailModel>();
                                    callWithList_call.addAll(resultModelVector);

                                    String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                    for (GetTeamMembersDetailModel hm : callWithList_call)
                                    {
                                        s1 = UtilsClass.validateString(hm.getFirstName());
                                        s2 = UtilsClass.validateString(hm.getLastName());
                                        s3 = UtilsClass.validateString(hm.getContactId());
                                        s4 = UtilsClass.validateString(hm.getEmailAddress());
                                        s5 = UtilsClass.validateString(hm.getPrefPhone());
                                        s6 = UtilsClass.validateString(hm.getReference_Type());
                                        s7 = UtilsClass.validateString(hm.getMobile());
                                        s8 = UtilsClass.validateString(hm.getWorkPhone());
                                        s9 = UtilsClass.validateString(hm.getHomePhone());
                                        if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                                || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                                || s9.contains(buttonTxt))
                                        {
                                            namesList.add(s1 + " " + s2);
                                        }
                                    }
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                    et_callwith_appointment_call.setAdapter(arrayAdapter);
                                }
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // First-character lookup for appointment invitees. Only one invitee is ever sent:
        // validateAppointment keeps the single entry whose full name equals the field's whole
        // text.
        add_invites_actv_appointment.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();
                if (buttonTxt.length() == 1)
                {
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                        getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                        getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                        {
                            @Override
                            public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                            {
                                if (resultModelVector != null && resultModelVector.size() > 0)
                                {
                                    // Replaced only on a non-empty response, so an empty one
                                    // leaves the earlier candidates.
                                    inviteesList_appointment = new Vector<GetTeamMembersDetailModel>();
                                    inviteesList_appointment.addAll(resultModelVector);

                                    String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                    for (GetTeamMembersDetailModel hm : inviteesList_appointment)
                                    {
                                        s1 = UtilsClass.validateString(hm.getFirstName());
                                        s2 = UtilsClass.validateString(hm.getLastName());
                                        s3 = UtilsClass.validateString(hm.getContactId());
                                        s4 = UtilsClass.validateString(hm.getEmailAddress());
                                        s5 = UtilsClass.validateString(hm.getPrefPhone());
                                        s6 = UtilsClass.validateString(hm.getReference_Type());
                                        s7 = UtilsClass.validateString(hm.getMobile());
                                        s8 = UtilsClass.validateString(hm.getWorkPhone());
                                        s9 = UtilsClass.validateString(hm.getHomePhone());
                                        if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                                || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                                || s9.contains(buttonTxt))
                                        {
                                            namesList.add(s1 + " " + s2);
                                        }
                                    }
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                    add_invites_actv_appointment.setAdapter(arrayAdapter);
                                }
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // First-character lookup for party invitees, stored in inviteesList_party for
        // validateParty.
        add_invites_actv_party.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();
                if (buttonTxt.length() == 1)
                {
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                        getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                        getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                        {
                            @Override
                            public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                            {
                                if (resultModelVector != null && resultModelVector.size() > 0)
                                {
                                    // Latest party invitee candidates; the same name match rules
                                    // as the appointment invitees apply.
                                    inviteesList_party = new Vector<GetTeamMembersDetailModel>();
                                    inviteesList_party.addAll(resultModelVector);

                                    String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                    for (GetTeamMembersDetailModel hm : inviteesList_party)
                                    {
                                        s1 = UtilsClass.validateString(hm.getFirstName());
                                        s2 = UtilsClass.validateString(hm.getLastName());
                                        s3 = UtilsClass.validateString(hm.getContactId());
                                        s4 = UtilsClass.validateString(hm.getEmailAddress());
                                        s5 = UtilsClass.validateString(hm.getPrefPhone());
                                        s6 = UtilsClass.validateString(hm.getReference_Type());
                                        s7 = UtilsClass.validateString(hm.getMobile());
                                        s8 = UtilsClass.validateString(hm.getWorkPhone());
                                        s9 = UtilsClass.validateString(hm.getHomePhone());
                                        if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                                || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                                || s9.contains(buttonTxt))
                                        {
                                            namesList.add(s1 + " " + s2);
                                        }
                                    }
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                    add_invites_actv_party.setAdapter(arrayAdapter);
                                }
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // Makes the "add attachment" label act like the attachment button, so a tap on either runs
        // the same permission check and dialog. The next three handlers do the same for the other
        // forms.
        tv_addAttachment_appoinmtent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addAttachmentBtn_appointment.performClick();
            }
        });

        tv_addAttachment_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addAttachmentBtn_call.performClick();
            }
        });

        tv_addAttachment_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addAttachmentBtn_party.performClick();
            }
        });

        tv_addAttachment_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addAttachmentBtn_task.performClick();
            }
        });

        // Opens a chooser with three sources: document storage, gallery and camera. Each leads to
        // onActivityResult with a different request code.
        addAttachmentBtn_appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without both permissions no dialog opens; the check asks for them, and the user
                // has to tap again.
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION))
                {
                    // Must be set before any picker starts, because onActivityResult uses it alone
                    // to pick the form that gets the image.
                    attachmentType = APPOINTMENT;
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = (AnyButton) dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = (AnyButton) dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = (AnyButton) dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = (AnyButton) dialog.findViewById(R.id.cancelBtn);

                    // Only the appointment dialog sets its title here; the other three keep what
                    // the dialog layout provides.
                    AnyTextView tv_title = (AnyTextView) dialog.findViewById(R.id.tv_title);
                    tv_title.setText(getString(R.string.event_calendar));

                    // Each choice cancels the dialog before starting its activity, so the dialog
                    // is gone when the fragment gets its result.
                    cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });

                    // Starts ACTION_OPEN_DOCUMENT or ACTION_GET_CONTENT; the result comes back
                    // under SD_CARD_REQUEST.
                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(1);
                        }
                    });
                    // Starts the media gallery picker; the result comes back under
                    // GALLERY_REQUEST.
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(1);

                        }
                    });

                    // Starts the camera with an output URI; the result comes back under
                    // CAMERA_REQUEST.
                    take_pphotoBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openTakePicture(1);
                        }
                    });
                    // Shown only inside the permission branch, after all three sources are wired.
                    dialog.show();
            }
            }
        });

        // Same dialog for the call form. The integer given to each opener is 2 here, but routing
        // depends only on attachmentType.
        addAttachmentBtn_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION))
                {
                    // Routes the returned image to attachmentBase64_call and the call form's
                    // views.
                    attachmentType = CALL;
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = (AnyButton) dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = (AnyButton) dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = (AnyButton) dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = (AnyButton) dialog.findViewById(R.id.cancelBtn);

                    cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });

                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(2);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(2);

                        }
                    });

                    take_pphotoBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openTakePicture(2);
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Same dialog for the party form.
        addAttachmentBtn_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION))
                {
                    // Routes the returned image to the party fields.
                    attachmentType = PARTY;
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = (AnyButton) dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = (AnyButton) dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = (AnyButton) dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = (AnyButton) dialog.findViewById(R.id.cancelBtn);

                    cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });

                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(3);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(3);

                        }
                    });

                    take_pphotoBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openTakePicture(3);
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Same dialog for the task form.
        addAttachmentBtn_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION))
                {
                    // Routes the returned image to the task fields.
                    attachmentType = TASK;
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = (AnyButton) dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = (AnyButton) dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = (AnyButton) dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = (AnyButton) dialog.findViewById(R.id.cancelBtn);

                    cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });

                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(4);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(4);

                        }
                    });

                    take_pphotoBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openTakePicture(4);
                        }
                    });
                    dialog.show();
                }
            }
        });

        // First-character lookup for the appointment's "appointment with" field.
        // validateAppointment sends the match as the request's contact.
        appointmentwith_actv_appointment.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();
                if (buttonTxt.length() == 1)
                {
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                        getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                        getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                        {
                            @Override
                            public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                            {
                                if (resultModelVector != null && resultModelVector.size() > 0)
                                {
                                    // Candidates for the appointment's contact. A typed name that
                                    // matches none of them leaves the contact null.
                                    appointmentWith_appointment = new Vector<GetTeamMembersDetailModel>();
                                    appointmentWith_appointment.addAll(resultModelVector);

                                    String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                    for (GetTeamMembersDetailModel hm : appointmentWith_appointment)
                                    {
                                        s1 = UtilsClass.validateString(hm.getFirstName());
                                        s2 = UtilsClass.validateString(hm.getLastName());
                                        s3 = UtilsClass.validateString(hm.getContactId());
                                        s4 = UtilsClass.validateString(hm.getEmailAddress());
                                        s5 = UtilsClass.validateString(hm.getPrefPhone());
                                        s6 = UtilsClass.validateString(hm.getReference_Type());
                                        s7 = UtilsClass.validateString(hm.getMobile());
                                        s8 = UtilsClass.validateString(hm.getWorkPhone());
                                        s9 = UtilsClass.validateString(hm.getHomePhone());
                                        if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                                || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                                || s9.contains(buttonTxt))
                                        {
                                            namesList.add(s1 + " " + s2);
                                        }
                                    }
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                    appointmentwith_actv_appointment.setAdapter(arrayAdapter);
                                }
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // First-character lookup for call invitees. After setting the adapter it also asks for the
        // soft keyboard on this field.
        add_invites_actv_call.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                ArrayList<String> namesList = new ArrayList<>();
                String buttonTxt = charSequence.toString();
                if (buttonTxt.length() == 1)
                {
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        GetContactsWithLeadAutoComplete getContactsWithLeadAutoCompleteModel = new GetContactsWithLeadAutoComplete();
                        getContactsWithLeadAutoCompleteModel.getGetContactsWithLeadAutoComplete(mContext, SharedPreferenceValues.mGetUserId(), buttonTxt);
                        getContactsWithLeadAutoCompleteModel.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete()
                        {
                            @Override
                            public void onResultSuccess(Vector<GetTeamMembersDetailModel> resultModelVector)
                            {
                                if (resultModelVector != null && resultModelVector.size() > 0)
                                {
                                    // Stored for validateCall's invitee match.
                                    inviteesList_call = new Vector<GetTeamMembersDetailModel>();
                                    inviteesList_call.addAll(resultModelVector);

                                    String s1, s2, s3, s4, s5, s6, s7, s8, s9;
                                    for (GetTeamMembersDetailModel hm : inviteesList_call)
                                    {
                                        s1 = UtilsClass.validateString(hm.getFirstName());
                                        s2 = UtilsClass.validateString(hm.getLastName());
                                        s3 = UtilsClass.validateString(hm.getContactId());
                                        s4 = UtilsClass.validateString(hm.getEmailAddress());
                                        s5 = UtilsClass.validateString(hm.getPrefPhone());
                                        s6 = UtilsClass.validateString(hm.getReference_Type());
                                        s7 = UtilsClass.validateString(hm.getMobile());
                                        s8 = UtilsClass.validateString(hm.getWorkPhone());
                                        s9 = UtilsClass.validateString(hm.getHomePhone());
                                        if (s1.contains(buttonTxt) || s2.contains(buttonTxt) || s3.contains(buttonTxt) || s4.contains(buttonTxt)
                                                || s5.contains(buttonTxt) || s6.contains(buttonTxt) || s7.contains(buttonTxt) || s8.contains(buttonTxt)
                                                || s9.contains(buttonTxt))
                                        {
                                            namesList.add(s1 + " " + s2);
                                        }
                                    }
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, namesList);
                                    add_invites_actv_call.setAdapter(arrayAdapter);
                                    // After the call invitee adapter is set, the soft keyboard is
                                    // shown for the invitee field.
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(add_invites_actv_call, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // Leaves the form without saving; anything typed is dropped with the fragment.
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pressBack();
            }
        });

        // Casts mContext to DashboardActivity, so this screen can open the drawer only when hosted
        // by that activity; any other host throws ClassCastException on tap.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((DashboardActivity) mContext).openDrawer();
            }
        });

        // Shows the single layout that matches the selected kind and hides the other three, using
        // the same position order that validateValues uses to pick a validator.
        eventTypeSpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener()
        {
            @Override
            public void onSpinnerItemClick(final int position, final View itemView)
            {
                // Positions outside 0 to 3 match no case and leave the visible layout unchanged.
                switch (position)
                {
                    case 0:
                        appointmentLayout.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.GONE);
                        partyLayout.setVisibility(View.GONE);
                        taskLayout.setVisibility(View.GONE);
                        break;

                    case 1:
                        appointmentLayout.setVisibility(View.GONE);
                        callLayout.setVisibility(View.VISIBLE);
                        partyLayout.setVisibility(View.GONE);
                        taskLayout.setVisibility(View.GONE);
                        break;

                    case 2:
                        appointmentLayout.setVisibility(View.GONE);
                        callLayout.setVisibility(View.GONE);
                        partyLayout.setVisibility(View.VISIBLE);
                        taskLayout.setVisibility(View.GONE);
                        break;

                    case 3:
                        appointmentLayout.setVisibility(View.GONE);
                        callLayout.setVisibility(View.GONE);
                        partyLayout.setVisibility(View.GONE);
                        taskLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // The start date picker opens on the current start date. The picked date replaces only
        // year, month and day, so the start time set earlier is kept.
        when_dateBtn_appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        // DatePicker months are zero-based, the same as Calendar.MONTH, so
                        // monthOfYear goes in unchanged.
                        whenAppointmentCalendar.set(Calendar.YEAR, year);
                        whenAppointmentCalendar.set(Calendar.MONTH, monthOfYear);
                        whenAppointmentCalendar.set(Calendar.DATE, dayOfMonth);

                        when_dateBtn_appointment.setText("" + sDateFormater.format(whenAppointmentCalendar.getTime()));

                        // The check is strict, so an end equal to the start also shows the error.
                        // validateAppointment repeats it and refuses to save while it fails.
                        if (toAppointmentCalendar.after(whenAppointmentCalendar))
                            tv_error_appointment.setVisibility(View.GONE);
                        else
                            tv_error_appointment.setVisibility(View.VISIBLE);
                    }
                }, whenAppointmentCalendar.get(Calendar.YEAR), whenAppointmentCalendar.get(Calendar.MONTH), whenAppointmentCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Same picker for the appointment's end date, with the same strict end-after-start check.
        to_dateBtn_appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        toAppointmentCalendar.set(Calendar.YEAR, year);
                        toAppointmentCalendar.set(Calendar.MONTH, monthOfYear);
                        toAppointmentCalendar.set(Calendar.DATE, dayOfMonth);

                        to_dateBtn_appointment.setText("" + sDateFormater.format(toAppointmentCalendar.getTime()));

                        if (toAppointmentCalendar.after(whenAppointmentCalendar))
                            tv_error_appointment.setVisibility(View.GONE);
                        else
                            tv_error_appointment.setVisibility(View.VISIBLE);
                    }
                }, toAppointmentCalendar.get(Calendar.YEAR), toAppointmentCalendar.get(Calendar.MONTH), toAppointmentCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The time picker starts at the start's current hour and minute. The false argument picks
        // a 12-hour clock, matching the h:mm a labels.
        whenBtntime_appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // HOUR_OF_DAY gives 0 to 23, which TimePickerDialog expects even when it shows a
                // 12-hour clock.
                mHour = whenAppointmentCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenAppointmentCalendar.get(Calendar.MINUTE);

                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        // Setting HOUR_OF_DAY keeps AM/PM consistent; for example, a pick of 14:05
                        // is shown as "2:05 PM".
                        whenAppointmentCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenAppointmentCalendar.set(Calendar.MINUTE, minute);
                        whenBtntime_appointment.setText("" + sTimeFormater.format(whenAppointmentCalendar.getTime()));

                        if (toAppointmentCalendar.after(whenAppointmentCalendar))
                            tv_error_appointment.setVisibility(View.GONE);
                        else
                            tv_error_appointment.setVisibility(View.VISIBLE);
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Edits the appointment's end time, then runs the same error check as the other pickers.
        to_timeBtn_appointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHour = toAppointmentCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = toAppointmentCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        toAppointmentCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toAppointmentCalendar.set(Calendar.MINUTE, minute);
                        to_timeBtn_appointment.setText("" + sTimeFormater.format(toAppointmentCalendar.getTime()));
                        if (toAppointmentCalendar.after(whenAppointmentCalendar))
                            tv_error_appointment.setVisibility(View.GONE);
                        else
                            tv_error_appointment.setVisibility(View.VISIBLE);
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Turning all-day on hides the time views and moves the end to the end date with the
        // start's time plus one minute. Turning it off only shows the times again and leaves both
        // calendars as they are.
        switch_all_day_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Uses HOUR (0 to 11) in the five-field set, then the AM/PM marker from the start.
                // For example, a start of 3:30 PM puts the end at 3:30 AM, then 3:31 AM, then 3:31
                // PM on the end's own date.
                if (isChecked)
                {
                    whenBtntime_appointment.setVisibility(View.INVISIBLE);
                    to_timeBtn_appointment.setVisibility(View.INVISIBLE);
                    isAllDayAppointment = true;

                    //Syn AM PM
                    toAppointmentCalendar.set(toAppointmentCalendar.get(Calendar.YEAR),
                            toAppointmentCalendar.get(Calendar.MONTH),
                            toAppointmentCalendar.get(Calendar.DATE), whenAppointmentCalendar.get(Calendar.HOUR),
                            whenAppointmentCalendar.get(Calendar.MINUTE));

                    // The extra minute keeps the end after the start when both dates are the same,
                    // since the check is strict.
                    toAppointmentCalendar.add(Calendar.MINUTE, 1);

                    // Set after add(), so AM_PM is the field set last and Calendar resolves the
                    // hour from HOUR plus AM_PM rather than from the HOUR_OF_DAY given to set().
                    toAppointmentCalendar.set(Calendar.AM_PM,
                            whenAppointmentCalendar.get(Calendar.AM_PM));

                    if (toAppointmentCalendar.after(whenAppointmentCalendar))
                        tv_error_appointment.setVisibility(View.GONE);
                    else
                        tv_error_appointment.setVisibility(View.VISIBLE);

                    // Refreshes the labels of all four forms, since the hidden end time changed
                    // and the labels are what gets sent.
                    updateDates();
                }
                else
                {
                    // Turning all-day off does not restore the end time from before the switch.
                    whenBtntime_appointment.setVisibility(View.VISIBLE);
                    to_timeBtn_appointment.setVisibility(View.VISIBLE);
                    isAllDayAppointment = false;
                }
            }
        });

        // The call form has one start date and no end date picker, so there is no error check
        // here; the end comes from the duration spinners when saving.
        when_dateBtn_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        whenCallCalendar.set(Calendar.YEAR, year);
                        whenCallCalendar.set(Calendar.MONTH, monthOfYear);
                        whenCallCalendar.set(Calendar.DATE, dayOfMonth);

                        when_dateBtn_call.setText("" + sDateFormater.format(whenCallCalendar.getTime()));

                    }
                }, whenCallCalendar.get(Calendar.YEAR), whenCallCalendar.get(Calendar.MONTH), whenCallCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Changes the call's start time. validateCall adds the chosen duration to this calendar to
        // get the end.
        when_timeBtn_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHour = whenCallCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenCallCalendar.get(Calendar.MINUTE);

                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        whenCallCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenCallCalendar.set(Calendar.MINUTE, minute);
                        when_timeBtn_call.setText("" + sTimeFormater.format(whenCallCalendar.getTime()));
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // For calls, all-day also hides the duration row. durationCallCalendar is moved to one
        // minute after the start's time, using the same HOUR and AM_PM steps as the other forms.
        switch_all_day_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    when_timeBtn_call.setVisibility(View.INVISIBLE);
                    // With the row gone, the spinners keep their last selection, and validateCall
                    // still reads them.
                    callDurationLayout.setVisibility(View.GONE);
                    isAllDayCall = true;

                    //Syn AM PM

                    durationCallCalendar.set(durationCallCalendar.get(Calendar.YEAR),
                            durationCallCalendar.get(Calendar.MONTH),
                            durationCallCalendar.get(Calendar.DATE), whenCallCalendar.get(Calendar.HOUR),
                            whenCallCalendar.get(Calendar.MINUTE));

                    // Same one-minute offset as the other all-day switches.
                    durationCallCalendar.add(Calendar.MINUTE, 1);

                    durationCallCalendar.set(Calendar.AM_PM,
                            whenCallCalendar.get(Calendar.AM_PM));

                    updateDates();

                }
                else
                {
                    when_timeBtn_call.setVisibility(View.VISIBLE);
                    callDurationLayout.setVisibility(View.VISIBLE);
                    isAllDayCall = false;
                }

            }
        });

        // Party start date picker; it keeps the time of day and rechecks end after start.
        when_dateBtn_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        whenPartyCalendar.set(Calendar.YEAR, year);
                        whenPartyCalendar.set(Calendar.MONTH, monthOfYear);
                        whenPartyCalendar.set(Calendar.DATE, dayOfMonth);

                        when_dateBtn_party.setText("" + sDateFormater.format(whenPartyCalendar.getTime()));

                        if (toPartyCalendar.after(whenPartyCalendar))
                            tv_error_party.setVisibility(View.GONE);
                        else
                            tv_error_party.setVisibility(View.VISIBLE);
                    }
                }, whenPartyCalendar.get(Calendar.YEAR), whenPartyCalendar.get(Calendar.MONTH), whenPartyCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Party end date picker with the same strict check against the party start.
        to_dateBtn_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        toPartyCalendar.set(Calendar.YEAR, year);
                        toPartyCalendar.set(Calendar.MONTH, monthOfYear);
                        toPartyCalendar.set(Calendar.DATE, dayOfMonth);

                        to_dateBtn_party.setText("" + sDateFormater.format(toPartyCalendar.getTime()));

                        if (toPartyCalendar.after(whenPartyCalendar))
                            tv_error_party.setVisibility(View.GONE);
                        else
                            tv_error_party.setVisibility(View.VISIBLE);
                    }
                }, toPartyCalendar.get(Calendar.YEAR), toPartyCalendar.get(Calendar.MONTH), toPartyCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Party start time picker on a 12-hour clock, seeded from the current start.
        whenBtntime_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHour = whenPartyCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenPartyCalendar.get(Calendar.MINUTE);

                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        whenPartyCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenPartyCalendar.set(Calendar.MINUTE, minute);
                        whenBtntime_party.setText("" + sTimeFormater.format(whenPartyCalendar.getTime()));

                        if (toPartyCalendar.after(whenPartyCalendar))
                            tv_error_party.setVisibility(View.GONE);
                        else
                            tv_error_party.setVisibility(View.VISIBLE);
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Party end time picker; it shows tv_error_party when the end is not after the start.
        toBtntime_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHour = toPartyCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = toPartyCalendar.get(Calendar.MINUTE);

                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        toPartyCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toPartyCalendar.set(Calendar.MINUTE, minute);
                        toBtntime_party.setText("" + sTimeFormater.format(toPartyCalendar.getTime()));

                        if (toPartyCalendar.after(whenPartyCalendar))
                            tv_error_party.setVisibility(View.GONE);
                        else
                            tv_error_party.setVisibility(View.VISIBLE);
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Same all-day handling as appointments, applied to the party calendars and labels.
        switch_all_day_party.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // INVISIBLE rather than GONE keeps the row's layout width while the times are
                    // hidden.
                    whenBtntime_party.setVisibility(View.INVISIBLE);
                    toBtntime_party.setVisibility(View.INVISIBLE);
                    isAllDayParty = true;


                    //Syn AM PM
                    toPartyCalendar.set(toPartyCalendar.get(Calendar.YEAR),
                            toPartyCalendar.get(Calendar.MONTH),
                            toPartyCalendar.get(Calendar.DATE), whenPartyCalendar.get(Calendar.HOUR),
                            whenPartyCalendar.get(Calendar.MINUTE));

                    toPartyCalendar.add(Calendar.MINUTE, 1);

                    toPartyCalendar.set(Calendar.AM_PM,
                            whenPartyCalendar.get(Calendar.AM_PM));

                    if (toPartyCalendar.after(whenPartyCalendar))
                        tv_error_party.setVisibility(View.GONE);
                    else
                        tv_error_party.setVisibility(View.VISIBLE);

                    updateDates();
                }
                else
                {
                    whenBtntime_party.setVisibility(View.VISIBLE);
                    toBtntime_party.setVisibility(View.VISIBLE);
                    isAllDayParty = false;
                }
            }
        });

        // Task start date picker; it keeps the time and rechecks end after start.
        when_dateBtn_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        whenTaskCalendar.set(Calendar.YEAR, year);
                        whenTaskCalendar.set(Calendar.MONTH, monthOfYear);
                        whenTaskCalendar.set(Calendar.DATE, dayOfMonth);

                        when_dateBtn_task.setText("" + sDateFormater.format(whenTaskCalendar.getTime()));

                        if (toTaskCalendar.after(whenTaskCalendar))
                            tv_error_task.setVisibility(View.GONE);
                        else
                            tv_error_task.setVisibility(View.VISIBLE);
                    }
                }, whenTaskCalendar.get(Calendar.YEAR), whenTaskCalendar.get(Calendar.MONTH), whenTaskCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Task end date picker with the same strict end-after-start check.
        to_dateBtn_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth)
                    {

                        toTaskCalendar.set(Calendar.YEAR, year);
                        toTaskCalendar.set(Calendar.MONTH, monthOfYear);
                        toTaskCalendar.set(Calendar.DATE, dayOfMonth);

                        to_dateBtn_task.setText("" + sDateFormater.format(toTaskCalendar.getTime()));

                        if (toTaskCalendar.after(whenTaskCalendar))
                            tv_error_task.setVisibility(View.GONE);
                        else
                            tv_error_task.setVisibility(View.VISIBLE);
                    }
                }, toTaskCalendar.get(Calendar.YEAR), toTaskCalendar.get(Calendar.MONTH), toTaskCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Runs the validator for the visible event kind, which builds and sends the request if its
        // checks pass.
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // validateValues runs only when UtilsClass.continuousClickCheck returns true,
                // which gates repeated taps on Save.
                if (UtilsClass.continuousClickCheck())
                    validateValues();
            }
        });

        // Task start time picker, seeded from the current start time.
        whenBtntime_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHour = whenTaskCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenTaskCalendar.get(Calendar.MINUTE);

                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        whenTaskCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenTaskCalendar.set(Calendar.MINUTE, minute);
                        whenBtntime_task.setText("" + sTimeFormater.format(whenTaskCalendar.getTime()));

                        if (toTaskCalendar.after(whenTaskCalendar))
                            tv_error_task.setVisibility(View.GONE);
                        else
                            tv_error_task.setVisibility(View.VISIBLE);
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Task end time picker; tv_error_task follows the same strict check.
        toBtntime_task.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHour = toTaskCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = toTaskCalendar.get(Calendar.MINUTE);

                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
                    {
                        toTaskCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toTaskCalendar.set(Calendar.MINUTE, minute);
                        toBtntime_task.setText("" + sTimeFormater.format(toTaskCalendar.getTime()));

                        if (toTaskCalendar.after(whenTaskCalendar))
                            tv_error_task.setVisibility(View.GONE);
                        else
                            tv_error_task.setVisibility(View.VISIBLE);
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Same all-day handling as appointments, applied to the task calendars.
        switch_all_day_task.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                // The calendar is moved even though the task form keeps its end date picker, so a
                // later end date pick still keeps the time set here.
                if (isChecked)
                {
                    whenBtntime_task.setVisibility(View.INVISIBLE);
                    toBtntime_task.setVisibility(View.INVISIBLE);
                    isAllDayTask = true;

                    //Syn AM PM

                    toTaskCalendar.set(toTaskCalendar.get(Calendar.YEAR),
                            toTaskCalendar.get(Calendar.MONTH),
                            toTaskCalendar.get(Calendar.DATE), whenTaskCalendar.get(Calendar.HOUR),
                            whenTaskCalendar.get(Calendar.MINUTE));

                    toTaskCalendar.add(Calendar.MINUTE, 1);

                    toTaskCalendar.set(Calendar.AM_PM,
                            whenTaskCalendar.get(Calendar.AM_PM));

                    if (toTaskCalendar.after(whenTaskCalendar))
                        tv_error_task.setVisibility(View.GONE);
                    else
                        tv_error_task.setVisibility(View.VISIBLE);
                    updateDates();
                }
                else
                {
                    whenBtntime_task.setVisibility(View.VISIBLE);
                    toBtntime_task.setVisibility(View.VISIBLE);
                    isAllDayTask = false;
                }
            }
        });
    }

    /**
     * Asks for any image through the system document UI. The result reaches onActivityResult under
     * SD_CARD_REQUEST and is decoded by sdCardActivityResult.
     */
    void openImageChooserFromInternalStorage(int codePerformed)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                Intent destIntent = Intent.createChooser(intent, mContext.getString(R.string.select_picture));
                // Calling startActivityForResult on the fragment, not on the activity, makes the
                // result come back to this fragment's onActivityResult.
                startActivityForResult(destIntent, SD_CARD_REQUEST);
            }
            else
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Intent destIntent = Intent.createChooser(intent, mContext.getString(R.string.select_picture));
                startActivityForResult(destIntent, SD_CARD_REQUEST);
            }
        }
        catch (Exception ignored)
        {
            // Reached if starting the chooser throws, for example when no app can handle the
            // intent.
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Uses ACTION_PICK on the external images table, so the returned URI is a MediaStore content
     * URI that both getBitmap and the DATA query can use.
     */
    void openImageChooserFromGallery(int codePerformed)
    {
        try
        {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, GALLERY_REQUEST);
        }
        catch (Exception ignored)
        {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * The temp file the last camera capture was told to write to; openTakePicture fills it.
     */
    File file;

    /**
     * Always returns the same file, image.tmp, in a folder named after the package at the external
     * storage root, so each capture overwrites the last one. mkdir creates only that one folder
     * level.
     */
    private File getTempFile(Context context)
    {
        File appDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!appDir.exists())
        {
            appDir.mkdir();
        }
        // Only the File object is made here; the camera app creates the file itself when it writes
        // through the FileProvider URI.
        File tempImageFile = new File(appDir, "image.tmp");

        return tempImageFile;
    }

    /**
     * Starts the camera with EXTRA_OUTPUT pointing at the temp file. The full-size image is then
     * written there rather than returned as a thumbnail in the intent.
     */
    private void openTakePicture(int codePerformed)
    {
        try
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = getTempFile(mContext);

            if (file != null)
            {
                // The authority must match a FileProvider declared in the manifest with this
                // package-based name, and the temp file's folder must be among its shared paths;
                // otherwise getUriForFile throws and the catch shows the storage dialog.
                photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
            }
            // The camera is started even when file is null, though then without an output URI.
            startActivityForResult(intent, CAMERA_REQUEST);
        }
        catch (Exception ignored)
        {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Turns a document-picker result into a Base64 JPEG. It returns null when the image is too
     * large or anything fails, and in both cases onActivityResult uploads nothing.
     */
    private String sdCardActivityResult(Intent data)
    {
        String encodedImage = null;
        Bitmap bitmap = null;
        try
        {

            // The branch is chosen by the URI's scheme prefix, because each kind gives access to
            // the image in a different way.
            Uri currImageURI = data.getData();
            String path = "";
            // A file URI already points at a path, which Utils.validateLocalImagePath adjusts
            // before it is decoded.
            if (String.valueOf(currImageURI).startsWith("file:///"))
            {
                path = currImageURI.getPath();
                path = Utils.validateLocalImagePath(path);

            }
            else if (String.valueOf(currImageURI).startsWith("content://"))
            {
                // Content URIs, such as those from the document UI, may have no file path. The
                // image is decoded straight from the stream, and the stream is closed in finally
                // even if decoding throws.
                InputStream inputStream = mContext.getContentResolver().openInputStream(currImageURI);
                try
                {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                finally
                {
                    if (inputStream != null)
                    {
                        inputStream.close();
                    }
                }
                // The decoded bitmap is written to a file under Download so the common
                // decode-from-path step below can read it like any other file.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Download");
                if (!myDir.exists())
                {
                    myDir.mkdirs();
                }
                // The name uses a random number from 0 to 9999, drawn again while a file with that
                // name exists.
                String name = "Image-" + new Random().nextInt(10000) + ".jpg";
                // Drawing again on a clash means an existing image is never overwritten; the name
                // takes a form like "Image-4821.jpg".
                File file = new File(myDir, name);
                while (file.exists())
                {
                    name = "Image-" + new Random().nextInt(10000) + ".jpg";
                    file = new File(myDir, name);
                }
                FileOutputStream out = null;
                try
                {
                    out = new FileOutputStream(file);
                    // Quality 100 keeps the copy as close as JPEG allows to the decoded stream
                    // before it is scaled below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // From here on, the content URI case is handled the same way as a file path.
                path = myDir + File.separator + name;
            }
            else
            {
                // Any other scheme is resolved to a file path through the MediaStore DATA column;
                // getPath returns null if that fails.
                path = getPath(currImageURI, true);
            }

            // Each branch ends with a file path, so every source is decoded the same way.
            bitmap = BitmapFactory.decodeFile(path);

            int newWidth = 750;
            int newHeight = 950;

            // Scales to exactly 750x950 whatever the source shape, so the aspect ratio is not
            // kept: a 4000x3000 landscape photo is squeezed to 750x950.
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // A pixel count. Dividing it by bytesPerPixel below gives the figure compared with
            // 2,000,000.
            int bytes = bitmap.getHeight() * bitmap.getWidth();
            int bytesPerPixel = 0;
            // Only four configs are listed. Any other leaves bytesPerPixel at 0, and the division
            // below then throws ArithmeticException, which the outer catch turns into the
            // file-not-available toast.
            switch (bitmap.getConfig())
            {
                case ALPHA_8:  // 1 bytes per pixel
                    bytesPerPixel = 1;
                    break;
                case ARGB_4444:  // 2 bytes per pixel
                case RGB_565:
                    bytesPerPixel = 2;
                    break;
                case ARGB_8888:  // 4 bytes per pixel
                    bytesPerPixel = 4;
                    break;
            }

            // The check uses the copy scaled to 750x950. At ARGB_8888 that gives 712,500 / 4 =
            // 178,125, under 2,000,000.
            int size = bytes / bytesPerPixel;
            // On this branch the method returns null, so nothing is uploaded beyond the toast.
            if (size > 2000000)
            {                                             //File size is too large.
                Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
            }
            else
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The bytes also go into a static field of AddImageWithCameraAndGalleryActivity,
                // replacing whatever it held.
                AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                // NO_WRAP gives one line of Base64 with no line breaks, the same as the gallery
                // path.
                encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
        }

        // Null after any failure or a too-large image; otherwise the Base64 JPEG for
        // onActivityResult to upload.
        return encodedImage;
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. Any exception, including a missing cursor or column, returns null.
     */
    public String getPath(Uri contentUri, boolean MEDIA)
    {
        String path=null;
        try
        {
            path = MediaStore.Images.Media.DATA;

            String[] proj = {path};

            // managedQuery ties the cursor to the activity's lifecycle, which is why mContext is
            // cast to Activity here.
            Cursor cursor = ((Activity) mContext).managedQuery(contentUri, proj, null, null, null);
            int column_index = MEDIA ? cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) : cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // On an empty cursor, moveToFirst fails, getString throws, and the catch below returns
            // null.
            path = cursor.getString(column_index);
        }catch (Exception e){
            e.printStackTrace();
            // Without this line, path would still hold the column name assigned above, not a file
            // path.
            path = null;
        }
        return path;
    }

    /**
     * Same DATA lookup through the ContentResolver. Unlike getPath it lets exceptions reach the
     * caller, which in the gallery branch only prints them.
     */
    public String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally
        {
            // Closes the cursor on both the return and the exception paths.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Handles the result of all three image sources. Each branch leaves a Base64 image in
     * encodedImage or leaves it null, and the common step after the switch stores it for the form
     * chosen by attachmentType and uploads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int w = 0;
        int h = 0;
        // The longer side of a camera photo is scaled to this length and the shorter side is
        // scaled in proportion.
        int sizeFlag = 960;
        // Cleared first, so a cancelled or failed result cannot resend the last image.
        encodedImage = null;

        switch (requestCode)
        {

            case CAMERA_REQUEST:

                // On RESULT_CANCELED, photo keeps its old value but encodedImage stays null, so
                // nothing is uploaded.
                if (resultCode == Activity.RESULT_OK)
                {

                    photo = null;
                    try
                    {
                        // Because EXTRA_OUTPUT was set in openTakePicture, the captured image is
                        // read back from photoURI rather than from the result intent. A failed
                        // read leaves photo null, and the null check follows.
                        photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    // A failed read of photoURI leaves photo null, and this branch then adds
                    // nothing.
                    if (photo != null)
                    {

                        // Integer arithmetic: a 4000x3000 landscape photo becomes 960x720, and a
                        // 3000x4000 portrait becomes 720x960.
                        w = photo.getWidth();
                        h = photo.getHeight();
                        // A square photo takes the else branch and becomes 960x960.
                        if (w > h)
                        {
                            h = h * sizeFlag / w;
                            w = sizeFlag;
                        }
                        else
                        {
                            w = w * sizeFlag / h;
                            h = sizeFlag;
                        }

                        Bitmap dstBmp;

                        dstBmp = Bitmap.createScaledBitmap(photo, w, h, true);

                        // For the 960x720 example this is 691,200 pixels, and at ARGB_8888 the
                        // size checked below is 691,200 / 4 = 172,800.
                        int bytes = dstBmp.getHeight() * dstBmp.getWidth();
                        int bytesPerPixel = 0;
                        switch (dstBmp.getConfig())
                        {
                            case ALPHA_8:  // 1 bytes per pixel
                                bytesPerPixel = 1;
                                break;
                            case ARGB_4444:  // 2 bytes per pixel
                            case RGB_565:
                                bytesPerPixel = 2;
                                break;
                            case ARGB_8888:  // 4 bytes per pixel
                                bytesPerPixel = 4;
                                break;
                        }

                        int size = bytes / bytesPerPixel;
                        if (size > 2000000)
                        {
                            //File size is too large.
                            materialProgress.hideProgress();
                            // The toast is the only result; encodedImage stays null, so no upload
                            // starts.
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                        }
                        else
                        {

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The camera path encodes PNG with Base64.DEFAULT, which breaks the
                            // output into lines. The other two paths send single-line JPEG data.
                            dstBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                            encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.DEFAULT);
                        }

                    }
                }
                break;
            case GALLERY_REQUEST:
                // A cancelled gallery pick does nothing. Here data is read without a null check,
                // so this branch expects an intent on RESULT_OK.
                if (resultCode == Activity.RESULT_OK)
                {
                    // A local variable that shadows the photoURI field, so picking from the
                    // gallery leaves the camera URI untouched.
                    Uri photoURI = data.getData();
                    if (photoURI != null)
                    {
                        try
                        {
                            String filePath = null;
                            try
                            {
                                // Used only for the log line below; the bitmap is read from the
                                // URI, not from this path.
                                filePath = getRealPathFromURI(mContext, photoURI);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            System.out.println("gallery file full path " + filePath);
                            // getBitmap decodes through the content resolver, so images with no
                            // readable file path still load.
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);

                            if (photo != null)
                            {
                                int newWidth = 750;
                                int newHeight = 950;

                                Bitmap scaledBitmap = null;
                                int width = photo.getWidth();
                                int height = photo.getHeight();
                                if (width > height)
                                {
                                    h = height * sizeFlag / width;
                                    w = sizeFlag;
                                }
                                else
                                {
                                    w = width * sizeFlag / height;
                                    h = sizeFlag;
                                }
                                scaledBitmap = Bitmap.createScaledBitmap(photo, w, h, false);

                                // The bitmap checked and sent is this fixed 750x950 scale, so its
                                // shape is lost the same way as in sdCardActivityResult.
                                scaledBitmap = Bitmap.createScaledBitmap(photo, newWidth, newHeight, true);
                                int bytes = scaledBitmap.getHeight() * scaledBitmap.getWidth();
                                int bytesPerPixel = 0;
                                switch (scaledBitmap.getConfig())
                                {
                                    case ALPHA_8:  // 1 bytes per pixel
                                        bytesPerPixel = 1;
                                        break;
                                    case ARGB_4444:  // 2 bytes per pixel
                                    case RGB_565:
                                        bytesPerPixel = 2;
                                        break;
                                    case ARGB_8888:  // 4 bytes per pixel
                                        bytesPerPixel = 4;
                                        break;
                                }

                                int size = bytes / bytesPerPixel;
                                // Compares the same pixels-over-bytes figure as the other paths;
                                // the existing comment near sdCardActivityResult traces its value.
                                if (size > 2000000)
                                {//File size is too large.
                                    Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    AddImageWithCameraAndGalleryActivity.byteArray = baos.toByteArray();
                                    encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Any failure in decoding or encoding shows the too-large message,
                            // whatever the cause.
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }


                    }
                }
                break;

            case SD_CARD_REQUEST:
                if (resultCode == Activity.RESULT_OK)
                {

                    // The document result needs a URI. Without one the user sees a toast, and
                    // nothing is uploaded.
                    if (data != null && data.getData() != null)
                    {
                        // Decoding, scaling and the size check are left to sdCardActivityResult,
                        // which returns null on any failure.
                        encodedImage = sdCardActivityResult(data);
                    }
                    else
                    {
                        Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // Uploads only a successful result that produced an image; cancellations and failures fall
        // through to the super call.
        if (resultCode == Activity.RESULT_OK && encodedImage != null)
        {
            // attachmentType was set when the add-attachment button was tapped, so the image goes
            // to the form that started the pick, whichever layout is visible now.
            if (attachmentType == APPOINTMENT)
            {
                this.attachmentBase64_appointment = encodedImage;
                uploadDocument(attachmentBase64_appointment, APPOINTMENT);
            }
            if (attachmentType == CALL)
            {
                this.attachmentBase64_call = encodedImage;
                uploadDocument(attachmentBase64_call, CALL);
            }
            if (attachmentType == PARTY)
            {
                this.attachmentBase64_party = encodedImage;
                uploadDocument(attachmentBase64_party, PARTY);
            }
            if (attachmentType == TASK)
            {
                this.attachmentBase64_task = encodedImage;
                uploadDocument(attachmentBase64_task, TASK);
            }
        }
        // Runs in every case, after any upload has started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one Base64 image and, on success, records the server's file name, path and data for
     * the given form, then shows that form's remove icon. The visible icon is what later tells the
     * validate method to include the attachment.
     */
    private void uploadDocument(String file, final int eventType)
    {
        // With no connection, nothing is sent; the Base64 image stays only in the form's base64
        // field, and the icon stays hidden.
        if (UtilsClass.checkInternetToast(mContext))
        {
            materialProgress.showProgress();
            DocumentUploadModel documentUploadModel = new DocumentUploadModel();
            DocumentUpload documentUpload = new DocumentUpload();
            // Every upload uses the fixed name eventAttach.jpg, even for the camera path's PNG
            // data.
            documentUploadModel.setFileName(fileName);
            documentUploadModel.setFileType(getString(R.string.mub));
            // Sent as the string "false", like every other flag in these request models.
            documentUploadModel.setIsOverwrite("false");
            documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
            documentUploadModel.setFile(file);

            // The listener is set before documentUpload starts the request, so no reply can arrive
            // before it is in place.
            documentUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload()
            {
                @Override
                public void onResultSuccess(DocumentUploadModel results)
                {
                    materialProgress.hideProgress();
                    switch (eventType)
                    {
                        case APPOINTMENT:
                            // Values from the server reply replace the local Base64 string, and
                            // validateAppointment later sends these three fields.
                            attachment_appointment = results.getFileName();
                            attachmentPath_appointment = results.getAbspath();
                            attachmentBase64_appointment = results.getFile();
                            cancelAttachmentIv_appointment.setVisibility(View.VISIBLE);
                            addAttachmentBtn_appointment.setText(attachment_appointment);
                            break;
                        case CALL:
                            attachment_call = results.getFileName();
                            attachmentPath_call = results.getAbspath();
                            attachmentBase64_call = results.getFile();
                            cancelAttachmentIv_call.setVisibility(View.VISIBLE);
                            addAttachmentBtn_call.setText(attachment_call);
                            break;
                        case PARTY:
                            attachment_party = results.getFileName();
                            attachmentPath_party = results.getAbspath();
                            attachmentBase64_party = results.getFile();
                            cancelAttachmentIv_party.setVisibility(View.VISIBLE);
                            addAttachmentBtn_party.setText(attachment_party);
                            break;
                        case TASK:
                            attachment_task = results.getFileName();
                            attachmentPath_task = results.getAbspath();
                            attachmentBase64_task = results.getFile();
                            cancelAttachmentIv_task.setVisibility(View.VISIBLE);
                            addAttachmentBtn_task.setText(attachment_task);
                            break;
                    }


                }

                @Override
                public void onResultFail(int responseCode, String motive, String header, String meaninng
                )
                {
                    // Only the view state is reset on failure. The base64 field still holds the
                    // local image, but with the icon hidden the validate methods do not send it.
                    switch (eventType)
                    {
                        case APPOINTMENT:
                            cancelAttachmentIv_appointment.setVisibility(View.GONE);
                            addAttachmentBtn_appointment.setText("");
                            break;
                        case CALL:
                            cancelAttachmentIv_call.setVisibility(View.GONE);
                            addAttachmentBtn_call.setText("");
                            break;
                        case PARTY:
                            cancelAttachmentIv_party.setVisibility(View.GONE);
                            addAttachmentBtn_party.setText("");
                            break;
                        case TASK:
                            cancelAttachmentIv_task.setVisibility(View.GONE);
                            addAttachmentBtn_task.setText("");
                            break;
                    }
                    Utils.responseError(mContext, responseCode, motive, header, meaninng);
                }
            });
            // Starts the upload; the progress indicator shown above is hidden in the success
            // callback.
            documentUpload.documentUpload(mContext, documentUploadModel);
        }
    }

    /**
     * Runs the validator for the kind that the event type spinner shows, using the same position
     * order loadValues gave the spinner's entries.
     */
    private void validateValues()
    {
        if (eventTypeSpinner != null)
        {
            switch (eventTypeSpinner.getSelectedItemPosition())
            {
                case 0:
                    validateAppointment();
                    break;
                case 1:
                    validateCall();
                    break;
                case 2:
                    validateParty();
                    break;
                case 3:
                    validateTask();
                    break;
            }
        }
    }

    /**
     * Confirms that the entry was created, with a message chosen by kind. OK dismisses the dialog
     * and presses back, so the user leaves the form only after acknowledging.
     */
    private void showSuccessfull(int type)
    {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.new_event_created_dialog);
        AnyTextView tv_eventCreated = (AnyTextView) dialog.findViewById(R.id.tv_eventCreated);
        AnyButton okBtn = (AnyButton) dialog.findViewById(R.id.okBtn);
        switch (type)
        {
            case APPOINTMENT:
                tv_eventCreated.setText(R.string.add_appointment);
                break;
            case CALL:
                tv_eventCreated.setText(R.string.add_call);
                break;
            case PARTY:
                tv_eventCreated.setText(R.string.add_party);
                break;
            case TASK:
                tv_eventCreated.setText(R.string.add_task);
                break;
        }

        // The dialog is dismissed before the back press, so it is gone when the fragment is
        // popped.
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                pressBack();
            }
        });
        dialog.show();
    }

    /**
     * Clears the back stack and shows EventCalendarFragment in dashboardContainer with slide
     * animations.
     */
    private void changeFragment()
    {
        Fragment fragment = new EventCalendarFragment(mContext);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // popBackStack only queues a pop, so the count does not change inside this loop, and one
        // pop is queued per entry in the stack.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i)
        {
            fragmentManager.popBackStack();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // replace, with no addToBackStack, leaves the calendar fragment as the base screen after
        // the pops.
        transaction.replace(R.id.dashboardContainer, fragment).commit();
    }

    /**
     * Checks that a purpose is chosen and the end is strictly after the start, then sends one APPT
     * request. A missing purpose shows a spinner error; a bad time range shows
     * tv_error_appointment.
     */
    private void validateAppointment()
    {
        // Recomputes the end the same way as the all-day switch, since the start may have changed
        // after the switch was turned on.
        if (isAllDayAppointment)
        {
            toAppointmentCalendar.set(toAppointmentCalendar.get(Calendar.YEAR),
                    toAppointmentCalendar.get(Calendar.MONTH),
                    toAppointmentCalendar.get(Calendar.DATE), whenAppointmentCalendar.get(Calendar.HOUR),
                    whenAppointmentCalendar.get(Calendar.MINUTE));

            toAppointmentCalendar.add(Calendar.MINUTE, 1);

            toAppointmentCalendar.set(Calendar.AM_PM,
                    whenAppointmentCalendar.get(Calendar.AM_PM));
        }

        // Position 0 is the "select purpose" placeholder, so only a real purpose passes.
        if (purposeSpinner_appointment.getSelectedItemPosition() > 0)
        {
            // The comparison uses the calendars, while the request below sends the label text.
            if (toAppointmentCalendar.after(whenAppointmentCalendar))
            {
                tv_error_appointment.setVisibility(View.GONE);

                // The ids and the calendar id come from fixed strings and preferences; nothing on
                // the form sets them.
                GetTicklerEventsModel request = new GetTicklerEventsModel();
                request.setUserId(SharedPreferenceValues.mGetUserId());
                request.setTicklerId("0");
                request.setCalendarId(SharedPreferenceValues.getCalendarId());
                request.setTicklerType("APPT");
                request.setTaskStatus("OPEN");
                request.setId(UtilsClass.validateString("0"));
                request.setLocation(UtilsClass.validateString(et_where_appointment.getText().toString()));
                request.setDescription(UtilsClass.validateString(et_description_appointment.getText().toString()));
                request.setTitle(UtilsClass.validateString(et_what_appointment.getText().toString()));
                // Built as "<date label> <time label>", so the format is MM/dd/yyyy h:mm a from
                // initialization().
                request.setStartdate(UtilsClass.validateString(when_dateBtn_appointment.getText().toString() + " " + whenBtntime_appointment.getText().toString()));
                request.setEnddate(UtilsClass.validateString(to_dateBtn_appointment.getText().toString() + " " + to_timeBtn_appointment.getText().toString()));
                request.setStarttime(UtilsClass.validateString(whenBtntime_appointment.getText().toString()));
                request.setEndtime(UtilsClass.validateString(to_timeBtn_appointment.getText().toString()));
                if (isAllDayAppointment)
                {
                    request.setAllDay("true");
                }
                else
                {
                    request.setAllDay("false");
                }
                // Looks up the code by the selected text. String.valueOf of a missing key would
                // give "null", but a purpose past the placeholder always has a key.
                request.setAppointmentPurpose("" + String.valueOf(purposeMap.get(purposeSpinner_appointment.getSelectedItemText())));
                // Converts the priority text to its number; for example, "high" sends "0".
                request.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_appointment.getSelectedItemText())));
                request.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                request.setEventAccess("PUBLIC");
                request.setColorCode(SharedPreferenceValues.mGetAppointmentColorCode());
                request.setIsConference("false");
                // The remove icon's visibility marks a successful upload for this form. Hidden,
                // the three attachment fields go out as empty strings.
                if (cancelAttachmentIv_appointment.getVisibility() == View.VISIBLE)
                {
                    request.setAttachmentName(this.attachment_appointment);
                    request.setAttachmentPath(this.attachmentPath_appointment);
                    request.setAttachment(this.attachmentBase64_appointment);
                }
                else
                {
                    // The appointment path sends empty attachment strings explicitly; the call,
                    // party and task paths leave them unset instead.
                    request.setAttachmentName("");
                    request.setAttachmentPath("");
                    request.setAttachment("");
                }

                GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;
                GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;
                Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> invitees = new Vector<>();
                Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> contact = new Vector<>();
                // Only one invitee can be matched: the field's whole text must equal a candidate's
                // "first last" name. Several comma-separated names therefore match nothing.
                String nameInvitee = UtilsClass.validateString(add_invites_actv_appointment.getText().toString());
                if (inviteesList_appointment != null)
                {
                    for (GetTeamMembersDetailModel tem : inviteesList_appointment)
                    {
                        String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                        // There is no break, so if two candidates share a name the last one found
                        // is used.
                        if (fullName.equals(nameInvitee))
                        {
                            createTicklerModelInvitees = new GetTicklerEventsModel.CreateTicklerModelInvitees();
                            createTicklerModelInvitees.setContactId(tem.getContactId());
                            createTicklerModelInvitees.setEmailAddress(tem.getEmailAddress());
                            createTicklerModelInvitees.setFirstName(tem.getFirstName());
                            createTicklerModelInvitees.setLastName(tem.getLastName());
                            createTicklerModelInvitees.setIsCustomer(tem.getIsCustomer());
                            createTicklerModelInvitees.setIsTeamMember(tem.getIsTeamMember());
                            createTicklerModelInvitees.setIsLead(tem.getIsLead());
                            createTicklerModelInvitees.setIsDeleted(tem.getIsDeleted());
                            createTicklerModelInvitees.setPrefPhone(tem.getPrefPhone());
                            createTicklerModelInvitees.setName(tem.getFirstName());
                            createTicklerModelInvitees.setIsExTeamMember(tem.getIsExTeamMember());
                        }
                    }
                }

                // The same local variable is reused for the "appointment with" text, since the
                // invitee match is already done.
                nameInvitee = UtilsClass.validateString(appointmentwith_actv_appointment.getText().toString());
                if (appointmentWith_appointment != null)
                {
                    for (GetTeamMembersDetailModel tem : appointmentWith_appointment)
                    {
                        String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                        if (fullName.equals(nameInvitee))
                        {
                            createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                            createTicklerModelCallWith.setContactId(tem.getContactId());
                            createTicklerModelCallWith.setEmailAddress(tem.getEmailAddress());
                            createTicklerModelCallWith.setFirstName(tem.getFirstName());
                            createTicklerModelCallWith.setLastName(tem.getLastName());
                            createTicklerModelCallWith.setIsCustomer(tem.getIsCustomer());
                            createTicklerModelCallWith.setIsTeamMember(tem.getIsTeamMember());
                            createTicklerModelCallWith.setIsLead(tem.getIsLead());
                            createTicklerModelCallWith.setIsDeleted(tem.getIsDeleted());
                            createTicklerModelCallWith.setPrefPhone(tem.getPrefPhone());
                            createTicklerModelCallWith.setName(tem.getFirstName());
                            createTicklerModelCallWith.setIsExTeamMember(tem.getIsExTeamMember());
                        }
                    }
                }

                // A name that matched no candidate leaves this null, and the invitee list goes out
                // empty.
                if (createTicklerModelInvitees != null)
                {
                    invitees.add(createTicklerModelInvitees);
                }
                if (createTicklerModelCallWith != null)
                {
                    contact.add(createTicklerModelCallWith);
                }

                request.setInvitees(invitees);
                // The contact is set as one object and may be null when the typed name matched
                // nothing.
                request.setContact(createTicklerModelCallWith);

                // Offline, nothing is sent and the form stays as it is, so the user can retry.
                if (UtilsClass.checkInternetToast(mContext))
                {
                    materialProgress.showProgress();
                    UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                    updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur()
                    {
                        @Override
                        public void onResultSuccess(GetTicklerEventsModel resultModel)
                        {
                            materialProgress.hideProgress();
                            showSuccessfull(APPOINTMENT);
                        }

                        @Override
                        public void onResultFail(int responseCode, String motive, String header, String meaninng
                        )
                        {
                            materialProgress.hideProgress();
                            Utils.responseError(mContext, responseCode, motive, header, meaninng);
                        }
                    });
                    updateTicklerRecur.getUpdateTicklerRecur(mContext, request);
                }
            }
            else
            {
                tv_error_appointment.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            purposeSpinner_appointment.setError(getString(R.string.select_a_purpose));
        }

    }

    /**
     * Checks run in order: a phone number is required, it must pass isValidPhone, and a purpose is
     * required. Each failure sets an error on its own field and stops there.
     */
    private void validateCall()
    {
        // Runs on the masked text, so the validators see strings like "(555) 123-4567".
        if (UtilsClass.isValidString(et_phone_call.getText().toString()))
        {
            if (UtilsClass.isValidPhone(et_phone_call.getText().toString()))
            {
                // Same all-day move of the end as the switch, though durationCallCalendar is
                // recomputed from the duration further down.
                if (isAllDayCall)
                {
                    durationCallCalendar.set(durationCallCalendar.get(Calendar.YEAR),
                            durationCallCalendar.get(Calendar.MONTH),
                            durationCallCalendar.get(Calendar.DATE), whenCallCalendar.get(Calendar.HOUR),
                            whenCallCalendar.get(Calendar.MINUTE));

                    durationCallCalendar.add(Calendar.MINUTE, 1);

                    durationCallCalendar.set(Calendar.AM_PM,
                            whenCallCalendar.get(Calendar.AM_PM));
                }


                // Position 0 of the shared purpose list is the placeholder, so it does not count
                // as a purpose.
                if (purposeSpinner_call.getSelectedItemPosition() > 0)
                {
                    // Works on a copy so that whenCallCalendar, which the start labels come from,
                    // stays unchanged.
                    Calendar tempCal = Calendar.getInstance(Locale.ENGLISH);
                    tempCal.setTime(whenCallCalendar.getTime());
                    // For a 2:00 PM start with "1" hour and "30" minutes selected, the end becomes
                    // 3:30 PM. If it passes midnight, tempCal's date moves forward with it.
                    int hours = Integer.parseInt(UtilsClass.validateString(duration_dateSpinner_call.getSelectedItemText()));
                    int minutes = Integer.parseInt(UtilsClass.validateString(duration_timeSpinner_call.getSelectedItemText()));

                    tempCal.add(Calendar.HOUR, hours);
                    tempCal.add(Calendar.MINUTE, minutes);
                    durationCallCalendar.setTime(tempCal.getTime());

                    GetTicklerEventsModel request = new GetTicklerEventsModel();
                    request.setUserId(SharedPreferenceValues.mGetUserId());
                    request.setId("0");
                    request.setTicklerId("0");
                    request.setCalendarId(SharedPreferenceValues.getCalendarId());
                    request.setTicklerType("CALL");
                    request.setTaskStatus("OPEN");
                    request.setDescription(UtilsClass.validateString(et_description_call.getText().toString()));
                    request.setTitle(UtilsClass.validateString(et_what_call.getText().toString()));
                    request.setStartdate(UtilsClass.validateString(when_dateBtn_call.getText().toString() + " " + when_timeBtn_call.getText().toString()));
                    // The end date comes from tempCal and the end time from durationCallCalendar,
                    // which was just set to the same instant.
                    request.setEnddate(UtilsClass.validateString(sDateFormater.format(tempCal.getTime()) + " " + sTimeFormater.format(durationCallCalendar.getTime())));
                    request.setStarttime(UtilsClass.validateString(when_timeBtn_call.getText().toString()));
                    request.setEndtime(UtilsClass.validateString(sTimeFormater.format(durationCallCalendar.getTime())));
                    request.setAccessCode(UtilsClass.validateString(et_access_code_call.getText().toString()));
                    request.setPhoneNumber(UtilsClass.validateString(et_phone_call.getText().toString()));
                    if (isAllDayCall)
                    {
                        request.setAllDay("true");
                    }
                    else
                    {
                        request.setAllDay("false");
                    }
                    request.setAppointmentPurpose("" + String.valueOf(purposeMap.get(purposeSpinner_call.getSelectedItemText())));
                    request.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_call.getSelectedItemText())));
                    request.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                    request.setEventAccess("PUBLIC");
                    request.setColorCode(SharedPreferenceValues.mGetCallColorCode());
                    // The conference checkbox is sent as "true" or "false"; the other kinds always
                    // send "false".
                    if (cb_conference_call.isChecked())
                    {
                        request.setIsConference("true");
                    }
                    else
                    {
                        request.setIsConference("false");
                    }

                    // The ids are compared directly; the trailing comments give the value sent for
                    // each.
                    switch (rg_bound_call.getCheckedRadioButtonId())
                    {
                        case R.id.rb_inbound_call: //1
                            request.setCallDirection("1");
                            break;
                        case R.id.rb_outbound_call: //0
                            request.setCallDirection("0");
                            break;
                    }

                    // The call request gets attachment fields only when an upload succeeded for
                    // this form.
                    if (cancelAttachmentIv_call.getVisibility() == View.VISIBLE)
                    {
                        request.setAttachmentName(this.attachment_call);
                        request.setAttachmentPath(this.attachmentPath_call);
                        request.setAttachment(this.attachmentBase64_call);
                    }

                    GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;
                    GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;
                    Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> invitees = new Vector<>();
                    Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> contact = new Vector<>();
                    // The invitee and "call with" names are read once here and compared below as
                    // whole strings with each candidate's "first last" name.
                    String nameInvitee = UtilsClass.validateString(add_invites_actv_call.getText().toString());
                    String nameContact = UtilsClass.validateString(et_callwith_appointment_call.getText().toString());


                    if (inviteesList_call != null)
                    {
                        for (GetTeamMembersDetailModel tem : inviteesList_call)
                        {

                            String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                            if (fullName.equals(nameInvitee))
                            {
                                createTicklerModelInvitees = new GetTicklerEventsModel.CreateTicklerModelInvitees();
                                createTicklerModelInvitees.setContactId(tem.getContactId());
                                createTicklerModelInvitees.setEmailAddress(tem.getEmailAddress());
                                createTicklerModelInvitees.setFirstName(tem.getFirstName());
                                createTicklerModelInvitees.setLastName(tem.getLastName());
                                createTicklerModelInvitees.setIsCustomer(tem.getIsCustomer());
                                createTicklerModelInvitees.setIsTeamMember(tem.getIsTeamMember());
                                createTicklerModelInvitees.setIsLead(tem.getIsLead());
                                createTicklerModelInvitees.setIsDeleted(tem.getIsDeleted());
                                createTicklerModelInvitees.setPrefPhone(tem.getPrefPhone());
                                createTicklerModelInvitees.setName(tem.getFirstName());
                                createTicklerModelInvitees.setIsExTeamMember(tem.getIsExTeamMember());
                            }
                        }
                    }

                    if (callWithList_call != null)
                    {
                        for (GetTeamMembersDetailModel tem : callWithList_call)
                        {
                            String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                            // As with invitees, the last candidate with an equal name wins, and
                            // with no match the contact stays null.
                            if (fullName.equals(nameContact))
                            {
                                createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                                createTicklerModelCallWith.setContactId(tem.getContactId());
                                createTicklerModelCallWith.setEmailAddress(tem.getEmailAddress());
                                createTicklerModelCallWith.setFirstName(tem.getFirstName());
                                createTicklerModelCallWith.setLastName(tem.getLastName());
                                createTicklerModelCallWith.setIsCustomer(tem.getIsCustomer());
                                createTicklerModelCallWith.setIsTeamMember(tem.getIsTeamMember());
                                createTicklerModelCallWith.setIsLead(tem.getIsLead());
                                createTicklerModelCallWith.setIsDeleted(tem.getIsDeleted());
                                createTicklerModelCallWith.setPrefPhone(tem.getPrefPhone());
                                createTicklerModelCallWith.setName(tem.getFirstName());
                                createTicklerModelCallWith.setIsExTeamMember(tem.getIsExTeamMember());
                            }
                        }
                    }


                    if (createTicklerModelInvitees != null)
                    {
                        invitees.add(createTicklerModelInvitees);
                    }
                    if (createTicklerModelCallWith != null)
                    {
                        contact.add(createTicklerModelCallWith);
                    }


                    request.setInvitees(invitees);
                    request.setContact(createTicklerModelCallWith);

                    // Offline, the request is built but not sent.
                    if (UtilsClass.checkInternetToast(mContext))
                    {
                        materialProgress.showProgress();
                        UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                        updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur()
                        {
                            @Override
                            public void onResultSuccess(GetTicklerEventsModel resultModel)
                            {
                                materialProgress.hideProgress();
                                showSuccessfull(CALL);
                            }

                            @Override
                            public void onResultFail(int responseCode, String motive, String header, String meaninng
                            )
                            {
                                materialProgress.hideProgress();
                                Utils.responseError(mContext, responseCode, motive, header, meaninng);
                            }
                        });
                        updateTicklerRecur.getUpdateTicklerRecur(mContext, request);
                    }
                }
                else
                {
                    purposeSpinner_call.setError(getString(R.string.select_a_purpose));

                }
            }
            else
            {
                et_phone_call.setError(getString(R.string.invalid_phone_number));
            }
        }
        else
        {
            et_phone_call.setError(getString(R.string.phone_number_required));

        }
    }

    /**
     * Same checks and request shape as validateAppointment, with PARTY as the type, the party
     * purpose list and the hostees field as the contact.
     */
    private void validateParty()
    {
        if (isAllDayParty)
        {
            toPartyCalendar.set(toPartyCalendar.get(Calendar.YEAR),
                    toPartyCalendar.get(Calendar.MONTH),
                    toPartyCalendar.get(Calendar.DATE), whenPartyCalendar.get(Calendar.HOUR),
                    whenPartyCalendar.get(Calendar.MINUTE));

            toPartyCalendar.add(Calendar.MINUTE, 1);

            toPartyCalendar.set(Calendar.AM_PM,
                    whenPartyCalendar.get(Calendar.AM_PM));
        }

        // The party purpose list also puts its placeholder at position 0.
        if (purposeSpinner_party.getSelectedItemPosition() > 0)
        {
            if (toPartyCalendar.after(whenPartyCalendar))
            {
                tv_error_party.setVisibility(View.GONE);

                GetTicklerEventsModel request = new GetTicklerEventsModel();
                request.setUserId(SharedPreferenceValues.mGetUserId());
                request.setTicklerId("0");
                request.setCalendarId(SharedPreferenceValues.getCalendarId());
                request.setTicklerType("PARTY");
                request.setTaskStatus("OPEN");
                request.setId("0");
                // Location, description and title are the free-text fields. Dates are built from
                // the labels as in the other forms.
                request.setLocation(UtilsClass.validateString(et_where_party.getText().toString()));
                request.setDescription(UtilsClass.validateString(et_description_party.getText().toString()));
                request.setTitle(UtilsClass.validateString(et_what_party.getText().toString()));
                request.setStartdate(UtilsClass.validateString(when_dateBtn_party.getText().toString() + " " + whenBtntime_party.getText().toString()));
                request.setEnddate(UtilsClass.validateString(to_dateBtn_party.getText().toString() + " " + toBtntime_party.getText().toString()));
                request.setStarttime(UtilsClass.validateString(whenBtntime_party.getText().toString()));
                request.setEndtime(UtilsClass.validateString(toBtntime_party.getText().toString()));
                if (isAllDayParty)
                {
                    request.setAllDay("true");
                }
                else
                {
                    request.setAllDay("false");
                }

                request.setAppointmentPurpose("" + String.valueOf(purposeMap.get(purposeSpinner_party.getSelectedItemText())));
                request.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_party.getSelectedItemText())));
                request.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                request.setEventAccess("PUBLIC");
                request.setColorCode(SharedPreferenceValues.mGetPartyColorCode());
                request.setIsConference("false");
                // When the remove icon is hidden, no attachment fields are set on the party
                // request.
                if (cancelAttachmentIv_party.getVisibility() == View.VISIBLE)
                {
                    request.setAttachmentName(this.attachment_party);
                    request.setAttachmentPath(this.attachmentPath_party);
                    request.setAttachment(this.attachmentBase64_party);
                }

                GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;
                GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;
                Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> invitees = new Vector<>();
                Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> contact = new Vector<>();
                String nameInvitee = UtilsClass.validateString(add_invites_actv_party.getText().toString());
                // The hostee text is matched against hostees_party and sent as the request's
                // single contact.
                String nameContact = UtilsClass.validateString(et_hostees_party.getText().toString());

                if (inviteesList_party != null)
                {
                    for (GetTeamMembersDetailModel tem : inviteesList_party)
                    {
                        String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                        if (fullName.equals(nameInvitee))
                        {
                            createTicklerModelInvitees = new GetTicklerEventsModel.CreateTicklerModelInvitees();
                            createTicklerModelInvitees.setContactId(tem.getContactId());
                            createTicklerModelInvitees.setEmailAddress(tem.getEmailAddress());
                            createTicklerModelInvitees.setFirstName(tem.getFirstName());
                            createTicklerModelInvitees.setLastName(tem.getLastName());
                            createTicklerModelInvitees.setIsCustomer(tem.getIsCustomer());
                            createTicklerModelInvitees.setIsTeamMember(tem.getIsTeamMember());
                            createTicklerModelInvitees.setIsLead(tem.getIsLead());
                            createTicklerModelInvitees.setIsDeleted(tem.getIsDeleted());
                            createTicklerModelInvitees.setPrefPhone(tem.getPrefPhone());
                            createTicklerModelInvitees.setName(tem.getFirstName());
                            createTicklerModelInvitees.setIsExTeamMember(tem.getIsExTeamMember());
                        }
                    }
                }
                // Searched only if a hostee lookup has returned results; otherwise the contact
                // stays null.
                if (hostees_party != null)
                {
                    for (GetTeamMembersDetailModel tem : hostees_party)
                    {
                        String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                        if (fullName.equals(nameContact))
                        {
                            createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                            createTicklerModelCallWith.setContactId(tem.getContactId());
                            createTicklerModelCallWith.setEmailAddress(tem.getEmailAddress());
                            createTicklerModelCallWith.setFirstName(tem.getFirstName());
                            createTicklerModelCallWith.setLastName(tem.getLastName());
                            createTicklerModelCallWith.setIsCustomer(tem.getIsCustomer());
                            createTicklerModelCallWith.setIsTeamMember(tem.getIsTeamMember());
                            createTicklerModelCallWith.setIsLead(tem.getIsLead());
                            createTicklerModelCallWith.setIsDeleted(tem.getIsDeleted());
                            createTicklerModelCallWith.setPrefPhone(tem.getPrefPhone());
                            createTicklerModelCallWith.setName(tem.getFirstName());
                            createTicklerModelCallWith.setIsExTeamMember(tem.getIsExTeamMember());
                        }
                    }
                }


                if (createTicklerModelInvitees != null)
                {
                    invitees.add(createTicklerModelInvitees);
                }
                if (createTicklerModelCallWith != null)
                {
                    contact.add(createTicklerModelCallWith);
                }


                // The invitee list holds at most the one matched invitee.
                request.setInvitees(invitees);
                request.setContact(createTicklerModelCallWith);

                // Offline, nothing is sent, and Save can be tapped again.
                if (UtilsClass.checkInternetToast(mContext))
                {
                    materialProgress.showProgress();
                    UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                    updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur()
                    {
                        @Override
                        public void onResultSuccess(GetTicklerEventsModel resultModel)
                        {
                            materialProgress.hideProgress();
                            showSuccessfull(PARTY);
                        }

                        @Override
                        public void onResultFail(int responseCode, String motive, String header, String meaninng
                        )
                        {
                            materialProgress.hideProgress();
                            Utils.responseError(mContext, responseCode, motive, header, meaninng);
                        }
                    });
                    updateTicklerRecur.getUpdateTicklerRecur(mContext, request);
                }
            }
            else
            {
                tv_error_party.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            purposeSpinner_party.setError(getString(R.string.select_a_purpose));
        }
    }

    /**
     * Tasks need no purpose. The only check before sending is end strictly after start, and the
     * request carries priority, status and an optional linked contact.
     */
    private void validateTask()
    {
        // Same all-day move of the end, since the start may have changed after the switch was
        // turned on.
        if (isAllDayTask)
        {
            toTaskCalendar.set(toTaskCalendar.get(Calendar.YEAR),
                    toTaskCalendar.get(Calendar.MONTH),
                    toTaskCalendar.get(Calendar.DATE), whenTaskCalendar.get(Calendar.HOUR),
                    whenTaskCalendar.get(Calendar.MINUTE));

            toTaskCalendar.add(Calendar.MINUTE, 1);

            toTaskCalendar.set(Calendar.AM_PM,
                    whenTaskCalendar.get(Calendar.AM_PM));
        }

        // An equal start and end fail here as well.
        if (toTaskCalendar.after(whenTaskCalendar))
        {
            tv_error_task.setVisibility(View.GONE);

            GetTicklerEventsModel request = new GetTicklerEventsModel();
            request.setUserId(SharedPreferenceValues.mGetUserId());
            request.setTicklerId("0");
            request.setCalendarId(SharedPreferenceValues.getCalendarId());
            request.setTicklerType("TASK");
            request.setTaskStatus("OPEN");
            request.setId("0");
            request.setDescription(UtilsClass.validateString(et_description_task.getText().toString()));
            request.setTitle(UtilsClass.validateString(et_what_task.getText().toString()));
            request.setStartdate(UtilsClass.validateString(when_dateBtn_task.getText().toString() + " " + whenBtntime_task.getText().toString()));
            request.setEnddate(UtilsClass.validateString(to_dateBtn_task.getText().toString() + " " + toBtntime_task.getText().toString()));
            request.setStarttime(UtilsClass.validateString(whenBtntime_task.getText().toString()));
            request.setEndtime(UtilsClass.validateString(toBtntime_task.getText().toString()));
            if (isAllDayTask)
            {
                request.setAllDay("true");
            }
            else
            {
                request.setAllDay("false");
            }
            request.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_task.getSelectedItemText())));
            // The task status sent is the number statusMap gives for the selected status text.
            request.setTaskStatus("" + String.valueOf(statusMap.get(statusSpinner_task.getSelectedItemText())));
            request.setTimeZone(SharedPreferenceValues.mGetTimeZone());
            request.setEventAccess("PUBLIC");
            request.setColorCode(SharedPreferenceValues.mGetTaskColorCode());
            request.setIsConference("false");
            if (cancelAttachmentIv_task.getVisibility() == View.VISIBLE)
            {
                request.setAttachmentName(this.attachment_task);
                request.setAttachmentPath(this.attachmentPath_task);
                request.setAttachment(this.attachmentBase64_task);
            }

            GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;

            Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> contact = new Vector<>();
            // Matched against linkedTo_task, from the last non-empty lookup of the linked-to
            // field.
            String nameContact = UtilsClass.validateString(et_linkedto_task.getText().toString());

            if (linkedTo_task != null)
            {
                for (GetTeamMembersDetailModel tem : linkedTo_task)
                {
                    String fullName = UtilsClass.validateString(tem.getFirstName() + " " + tem.getLastName());
                    if (fullName.equals(nameContact))
                    {
                        createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                        createTicklerModelCallWith.setContactId(tem.getContactId());
                        createTicklerModelCallWith.setEmailAddress(tem.getEmailAddress());
                        createTicklerModelCallWith.setFirstName(tem.getFirstName());
                        createTicklerModelCallWith.setLastName(tem.getLastName());
                        createTicklerModelCallWith.setIsCustomer(tem.getIsCustomer());
                        createTicklerModelCallWith.setIsTeamMember(tem.getIsTeamMember());
                        createTicklerModelCallWith.setIsLead(tem.getIsLead());
                        createTicklerModelCallWith.setIsDeleted(tem.getIsDeleted());
                        createTicklerModelCallWith.setPrefPhone(tem.getPrefPhone());
                        createTicklerModelCallWith.setName(tem.getFirstName());
                        createTicklerModelCallWith.setIsExTeamMember(tem.getIsExTeamMember());
                    }
                }
            }

            // contact may get a null element when no linked contact matched; only
            // request.setContact is read after this.
            contact.add(createTicklerModelCallWith);
            request.setContact(createTicklerModelCallWith);

            // Offline, nothing is sent and the form stays open.
            if (UtilsClass.checkInternetToast(mContext))
            {
                materialProgress.showProgress();
                UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur()
                {
                    @Override
                    public void onResultSuccess(GetTicklerEventsModel resultModel)
                    {
                        materialProgress.hideProgress();
                        showSuccessfull(TASK);
                    }

                    @Override
                    public void onResultFail(int responseCode, String motive, String header, String meaninng
                    )
                    {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, responseCode, motive, header, meaninng);
                    }
                });
                updateTicklerRecur.getUpdateTicklerRecur(mContext, request);
            }
        }
        else
        {
            tv_error_task.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats a US-style number as digits are typed: 3 digits become "(555)", 6 become "(555)
     * 123", and 10 become "(555) 123-4567". Each rewrite moves the cursor to the end.
     */
    public void MaskingPhone(MaterialEditText editphone)
    {
        // Holds the text with its mask. Its length decides when masking is armed; the stripped
        // digits below decide the format.
        String entered_PhoneNumber = editphone.getText().toString();
        // Strip all non-word characters
        String phone_numbers = entered_PhoneNumber.replaceAll("\\W", "");

        // The raw length hitting 3, 6 or 10 arms the flag. For example, typing "5551" after
        // "(555)" gives length 6 and arms it; the 6-digit format then applies when the sixth digit
        // arrives.
        if (entered_PhoneNumber.length() == 3 || entered_PhoneNumber.length() == 6 || entered_PhoneNumber.length() == 10)
            flagPhoneMasking = true;

        // The flag keeps the rewrite from repeating: setText below calls onTextChanged again, but
        // the flag is false by then.
        if ((phone_numbers.length() == 3) && flagPhoneMasking)
        {
            // Cleared before setText so the nested watcher call makes no change.
            flagPhoneMasking = false;

            String finalString = String.format("(%s)", phone_numbers.substring(0, 3));

            // Replaces the whole text, which moves the cursor. setSelection then puts it back at
            // the end so typing can continue.
            editphone.setText(finalString);
            editphone.setSelection(editphone.getText().length());
        }

        // Six digits give "(555) 123" once the flag was armed at an earlier raw length.
        if ((phone_numbers.length() == 6) && flagPhoneMasking)
        {
            flagPhoneMasking = false;

            String finalString = String.format("(%s) %s", phone_numbers.substring(0, 3), phone_numbers.substring(3, 6));

            editphone.setText(finalString);
            editphone.setSelection(editphone.getText().length());
        }

        // Ten digits give the full "(555) 123-4567". Digits typed after that are left unformatted.
        if ((phone_numbers.length() == 10) && flagPhoneMasking)
        {
            flagPhoneMasking = false;

            String finalString = String.format("(%s) %s-%s", phone_numbers.substring(0, 3), phone_numbers.substring(3, 6), phone_numbers
                    .substring(6, 10));

            editphone.setText(finalString);
            editphone.setSelection(editphone.getText().length());
        }
    }

    /**
     * Binds every widget from viewToLoad and builds the two formatters. loadValues and
     * setOnclickListeners depend on both, so this runs first in onCreateView.
     */
    private void initialization()
    {
        // A single progress indicator shared by uploads and saves; each callback hides it.
        materialProgress = new MaterialProgress(mContext);

        // Created here so that loadValues finds it non-null and fills it.
        eventTypeArray = new ArrayList<String>();

        eventTypeSpinner = (MaterialSpinner) viewToLoad.findViewById(R.id.eventTypeSpinner);
        linearLayout3 = (LinearLayout) viewToLoad.findViewById(R.id.linearLayout3);
        scrollView = (ScrollView) viewToLoad.findViewById(R.id.scrollView);
        eventTypeSpinner = (MaterialSpinner) viewToLoad.findViewById(R.id.eventTypeSpinner);
        // The save action is bound to the view with id updateBtn.
        saveBtn = (AnyButton) viewToLoad.findViewById(R.id.updateBtn);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        backBtn = (ImageView) viewToLoad.findViewById(R.id.backBtn);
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
        callLayout = (LinearLayout) viewToLoad.findViewById(R.id.callLayout);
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
        when_timeBtn_call = (AnyTextView) viewToLoad.findViewById(R.id.when_timeBtn_call);
        duration_timeSpinner_call = (MaterialSpinner) viewToLoad.findViewById(R.id.duration_timeSpinner_call);
        cancelAttachmentIv_call = (ImageView) viewToLoad.findViewById(R.id.cancelAttachmentIv_call);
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
        taskLayout = (LinearLayout) viewToLoad.findViewById(R.id.taskLayout);
        et_what_task = (MaterialEditText) viewToLoad.findViewById(R.id.et_what_task);
        switch_all_day_task = (Switch) viewToLoad.findViewById(R.id.switch_all_day_task);
        when_dateBtn_task = (AnyTextView) viewToLoad.findViewById(R.id.when_dateBtn_task);
        to_dateBtn_task = (AnyTextView) viewToLoad.findViewById(R.id.to_dateBtn_task);
        whenBtntime_task = (AnyTextView) viewToLoad.findViewById(R.id.whenBtntime_task);
        toBtntime_task = (AnyTextView) viewToLoad.findViewById(R.id.toBtntime_task);
        tv_timeZone_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_timeZone_task);
        tv_error_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_error_task);
        et_description_task = (MaterialEditText) viewToLoad.findViewById(R.id.et_description_task);
        et_linkedto_task = (AnyAutoCompleteTextView) viewToLoad.findViewById(R.id.et_linkedto_task);
        prioritySpinner_task = (MaterialSpinner) viewToLoad.findViewById(R.id.prioritySpinner_task);
        statusSpinner_task = (MaterialSpinner) viewToLoad.findViewById(R.id.statusSpinner_task);
        addAttachmentBtn_task = (AnyTextView) viewToLoad.findViewById(R.id.addAttachmentBtn_task);
        cancelAttachmentIv_task = (ImageView) viewToLoad.findViewById(R.id.cancelAttachmentIv_task);
        tv_addAttachment_appoinmtent = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_appointment);
        tv_addAttachment_call = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_call);
        tv_addAttachment_party = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_party);
        tv_addAttachment_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_addAttachment_task);
        purposeLbl_Appointment = (AnyTextView) viewToLoad.findViewById(R.id.purposeLbl_Appointment);
        purposeLbl_Call = (AnyTextView) viewToLoad.findViewById(R.id.purposeLbl_Call);
        purposeLbl_Party = (AnyTextView) viewToLoad.findViewById(R.id.purposeLbl_Party);
        tv_priority_appoinment = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_appointment);
        tv_priority_call = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_call);
        tv_priority_party = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_party);
        tv_priority_task = (AnyTextView) viewToLoad.findViewById(R.id.tv_priority_task);

        // These patterns set the text of every date and time label, and so the Startdate, Enddate,
        // Starttime and Endtime strings in each request.
        dateFormat = "MM/dd/yyyy";
        timeFormat = "h:mm a";
        // Locale.ENGLISH keeps the AM/PM markers in English whatever the device language, so the
        // strings sent keep one form.
        sDateFormater = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        sTimeFormater = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
    }
}
