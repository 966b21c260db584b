/*
 * Edits one existing calendar event of one of four kinds: appointment, call, party or task. Each
 * kind has its own section in one layout. onCreateView binds the views and fills the spinner lists
 * and code maps. It then wires the listeners, asks for camera and storage permission, and copies
 * the given event model into the section for its type. Pickers keep eight Calendar fields in step
 * with the date and time labels, and the save reads those labels back as text. Existing
 * attachments are downloaded and Base64-encoded, and new images are encoded in onActivityResult
 * and uploaded. Save checks the visible section, sends a new model with the original ids through
 * UpdateTicklerRecur, and on success returns to EventCalendarFragment.
 */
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
import androidx.core.content.FileProvider;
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
import android.util.Base64;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import android.view.KeyEvent;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TimePicker;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetContactsWithLeadAutoComplete;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateTicklerRecur;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel.CreateTicklerModelCallWith;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel.CreateTicklerModelInvitees;
import androidx.fragment.app.FragmentTransaction;

import static com.pelvonix.myunitbuzz.utils.SharedPreferenceValues.mGetUserId;
import static com.pelvonix.myunitbuzz.utils.UtilsClass.checkInternetToast;
import static com.pelvonix.myunitbuzz.utils.UtilsClass.continuousClickCheck;
import static com.pelvonix.myunitbuzz.utils.UtilsClass.validateString;

/**
 * Per-section state lives in parallel groups of fields ending in _appointment, _call, _party and
 * _task. The ints 1 to 4, used as eventType or attachmentType, choose one of those groups.
 * Event-type spinner positions are the same kinds counted from 0.
 */
public class EditEventFragment extends Fragment
{
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to choose how
     * the returned image is read and encoded.
     */
    private static final int CAMERA_REQUEST = 159;
    private static final int GALLERY_REQUEST = 753;
    private static final int SD_CARD_REQUEST = 166;
    /**
     * Folder that loadAttachmentFromPath downloads an existing attachment into. The trailing slash
     * lets AUDIO_FILE_PATH + fileName form the full file path in the download callback. The value
     * is computed once, when the class is loaded.
     */
    private static final String AUDIO_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyUnitBuzz/";

    /**
     * Filled by the two-argument constructor or, when still null, by onCreateView from
     * getActivity(). It is cast to Activity and to DashboardActivity further down, so it must be
     * the hosting DashboardActivity.
     */
    private Context mContext;

    /**
     * Reset to null at the start of every onActivityResult, then holds the bitmap read for the
     * current result.
     */
    Bitmap photo;
    /**
     * Set by openTakePicture to the temporary capture file. Its URI is kept in photoURI so that
     * onActivityResult can read the picture back after the camera app returns.
     */
    File file;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT. It must still hold the same value when the
     * CAMERA_REQUEST result arrives, because the bitmap is read from it.
     */
    Uri photoURI;
    /**
     * Time zone name wrapped in parentheses, built once in loadValues and shown under all four
     * sections.
     */
    String timeZone;

    /**
     * Event being edited. The loaders copy it into the form and the validate methods read its ids,
     * falling back to its contact and invitees. A save builds a new model and leaves this one
     * unchanged. When it is null, loadValuesFromModel loads nothing, but the validate methods
     * dereference it.
     */
    private GetTicklerEventsModel getTicklerEventsModel;

    /**
     * Root view inflated in onCreateView. Every findViewById in initialization runs on it, so it
     * must be set first.
     */
    private View viewToLoad;


    /**
     * Header buttons: back sends a BACK key event to the activity, and the menu opens the
     * dashboard drawer.
     */
    private ImageView backBtn;
    private ImageView drawerMenuBtn;

    /**
     * Positions 0 to 3 stand for appointment, call, party and task. Both the loaders and
     * validateValues depend on that order, which loadValues sets when it adds to eventTypeArray.
     */
    private MaterialSpinner eventTypeSpinner;
    private ArrayList<String> eventTypeArray;
    private AnyButton saveBtn;

    /**
     * Name sent with every upload from uploadDocument. The name in the server's reply then
     * replaces it as the text shown in the slot's label.
     */
    private String fileName = "eventAttach.jpg";
    /**
     * Lets MaskingPhone reformat once per trigger. The setText it performs fires the text watcher
     * again, and the cleared flag stops a second reformat of the same text.
     */
    boolean flagPhoneMasking = false;

    /**
     * Section containers. The event-type spinner listener shows one and hides the other three,
     * while loadValuesFromModel only makes its own section visible.
     */
    private LinearLayout appointmentLayout, callLayout, partyLayout, taskLayout, linearLayout3;

    /**
     * Date and time labels work as buttons that open pickers. The validate methods join their text
     * into the start and end strings they send, so the label text is what reaches the server, not
     * the Calendar values.
     */
    private AnyTextView to_dateBtn_appointment, when_dateBtn_appointment;
    /**
     * purposeLbl_* labels only forward a tap to their purpose spinner. when_timeBtn_call shows the
     * call start time; the call has no end label because its end comes from the duration spinners.
     */
    private AnyTextView when_timeBtn_call,  purposeLbl_Appointment, purposeLbl_Call, purposeLbl_Party;



    //    REPEATING STUFF INITIALLIZATION
    private AnyTextView when_dateBtn_party, to_dateBtn_party;
    /**
     * Holds the call duration spinners. It is hidden while the call's all-day switch is on.
     */
    private LinearLayout callDurationLayout;
    /**
     * Time labels hidden (INVISIBLE, so they keep their space) when their section's all-day switch
     * is on.
     */
    private AnyTextView whenBtntime_appointment, whenBtntime_party, toBtntime_party;
    private AnyTextView to_timeBtn_appointment;
    private AnyTextView when_dateBtn_call;
    private AnyTextView when_dateBtn_task, to_dateBtn_task;
    private AnyTextView whenBtntime_task;
    private AnyTextView toBtntime_task;



    //Spinner Section
    private MaterialSpinner purposeSpinner_appointment;
    /**
     * Filled in loadValues. Appointment and call share purposeList, party uses purposeListParty,
     * and all four priority spinners share priorityList.
     */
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
     * Priority label to server code: Normal 1, High 0, Low 2. The validate methods send the code
     * of the selected label, so a label missing from this map is sent as the text "null".
     */
    Map<String, Integer> prioritryMap = new HashMap<>();
    /**
     * Reverse of prioritryMap, used by the loaders. For example, a server priority "0" gives
     * "High", which sits at index 1 of priorityList.
     */
    Map<Integer, String> prioritryMapReverse = new HashMap<>();
    /**
     * Display order Normal, High, Low, so spinner positions 0, 1 and 2 do not equal the codes 1, 0
     * and 2. Go through the maps, never the position.
     */
    ArrayList<String> priorityList = new ArrayList<>();
    /**
     * Hours "0" to "12"; index equals hours, and validateCall parses the selected text with
     * Integer.parseInt.
     */
    ArrayList<String> callHoursList = new ArrayList<>();
    /**
     * Minutes "00", "15", "30", "45". findDifference picks indices 0 to 3 in this same order.
     */
    ArrayList<String> callMinutesList = new ArrayList<>();
    /**
     * Purpose label to server code. Codes 3 (class) and 6 (show) have labels that appear only in
     * the party list.
     */
    Map<String, Integer> purposeMap = new HashMap<>();
    Map<Integer, String> purposeMapReverse = new HashMap<>();
    /**
     * Appointment and call purposes. Index 0 is a "select purpose" prompt with no map entry, which
     * is why the validate methods require a position above 0.
     */
    ArrayList<String> purposeList = new ArrayList<>();
    /**
     * Party purposes: the prompt plus class, full circle, show and other, so the valid indices are
     * 0 to 4.
     */
    ArrayList<String> purposeListParty = new ArrayList<>();
    /**
     * Task status label to code, 1 to 4. It is read only by validateTask, and statusMapReverse and
     * statusList are read only by the task loader.
     */
    Map<String, Integer> statusMap = new HashMap<>();
    Map<Integer, String> statusMapReverse = new HashMap<>();
    ArrayList<String> statusList = new ArrayList<>();



    //AutoCompleteText
    private AnyAutoCompleteTextView appointmentwith_actv_appointment;
    /**
     * Each of these fields starts a contact lookup when its text becomes exactly one character
     * long. The matching Vector below then holds the results.
     */
    private AnyAutoCompleteTextView add_invites_actv_party;
    private AnyAutoCompleteTextView add_invites_actv_call;
    private AnyAutoCompleteTextView add_invites_actv_appointment;
    private AnyAutoCompleteTextView et_callwith_appointment_call;
    private AnyAutoCompleteTextView et_hostees_party;
    private AnyAutoCompleteTextView et_linkedto_task;

    /**
     * Lookup results, replaced whole on each successful lookup. The validate methods compare the
     * field text with "first last" of each entry. While a vector is still null (no lookup this
     * session), the appointment, party and task saves copy the original event's person instead.
     */
    Vector<GetTeamMembersDetailModel> appointmentWith_appointment;
    Vector<GetTeamMembersDetailModel> inviteesList_appointment;
    Vector<GetTeamMembersDetailModel> callWithList_call;
    Vector<GetTeamMembersDetailModel> inviteesList_call;
    Vector<GetTeamMembersDetailModel> hostees_party;
    Vector<GetTeamMembersDetailModel> inviteesList_party;
    Vector<GetTeamMembersDetailModel> linkedTo_task;

    //EditText
    private MaterialEditText et_what_appointment;
    /**
     * Plain text fields whose trimmed or checked content goes straight into the update request.
     */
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
    /**
     * Call direction. loadValues checks outbound first, and validateCall maps inbound to "1" and
     * outbound to "0".
     */
    private RadioGroup rg_bound_call;

    // Image & attachment
    private AnyTextView addAttachmentBtn_appointment, tv_addAttachment_appoinmtent;
    /**
     * Its visibility marks whether the section has an attachment. The validate methods send the
     * name, path and Base64 only while this icon is VISIBLE.
     */
    private ImageView cancelAttachmentIv_appointment;
    /**
     * Mirrors the all-day switch. validateAppointment reads it to move the end time and to send
     * allDay.
     */
    private boolean isAllDayAppointment = false;
    /**
     * Attachment name from the event or from the upload reply.
     */
    private String attachment_appointment = null;
    /**
     * Server path from the event (getMuUnitBuzzAttachmentPath) or from the upload reply
     * (getAbspath).
     */
    private String attachmentPath_appointment = null;
    /**
     * Base64 content: from a finished download, from a picked image, and then from the upload
     * reply.
     */
    private String attachmentBase64_appointment = null;

    /**
     * Same attachment state for the call section.
     */
    private AnyTextView addAttachmentBtn_call, tv_addAttachment_call;
    private ImageView cancelAttachmentIv_call;
    /**
     * Mirrors the call all-day switch; validateCall reads it.
     */
    private boolean isAllDayCall = false;
    private String attachment_call = null;
    private String attachmentPath_call = null;
    private String attachmentBase64_call = null;

    /**
     * Same attachment state for the party section.
     */
    private AnyTextView addAttachmentBtn_party, tv_addAttachment_party;
    private ImageView cancelAttachmentIv_party;
    private boolean isAllDayParty = false;
    private String attachment_party = null;
    private String attachmentPath_party = null;
    private String attachmentBase64_party = null;


    /**
     * Same attachment state for the task section.
     */
    private AnyTextView addAttachmentBtn_task, tv_addAttachment_task;
    private ImageView cancelAttachmentIv_task;
    private boolean isAllDayTask = false;
    private String attachment_task = null;
    private String attachmentPath_task = null;
    private String attachmentBase64_task = null;

    /**
     * Request code passed on every permission request. onRequestPermissionsResult does not read
     * the code; it checks the camera permission again itself.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;
    private final int REQUEST_GALLERY_PERMISSION = 169;
    /**
     * Slot (1 to 4) that the next picked image belongs to. Each add-attachment button sets it: the
     * call button before its permission check, the others after a passing one. onActivityResult
     * routes the encoded image by this field.
     */
    int attachmentType = 0;
    /**
     * Event type parsed from the model in loadValuesFromModel and read only there.
     */
    private int TICKLER_TYPE = 0;
    /**
     * Base64 of the image from the latest activity result. Cleared first in onActivityResult, so a
     * failed or cancelled pick uploads nothing.
     */
    String encodedImage = null;

    // Tickler (event) types
    private final int APPOINTMENT = 1;
    /**
     * Slot ids 1 to 4. loadAttachmentFromPath, uploadDocument and showSuccessfull switch on the
     * same numbers written as literals.
     */
    private final int CALL = 2;
    private final int PARTY = 3;
    private final int TASK = 4;

    // When And To Date-Time pickers
    private Calendar whenAppointmentCalendar;
    /**
     * loadValues starts it one minute after the when calendar. Every check in this section
     * requires it to be strictly after the when calendar.
     */
    private Calendar toAppointmentCalendar;

    /**
     * Call start. Pickers change its date and time, and validateCall adds the spinner duration to
     * a copy of it.
     */
    private Calendar whenCallCalendar;
    /**
     * Call end. It is loaded from the event only to drive findDifference, and validateCall
     * overwrites it with start plus duration.
     */
    private Calendar durationCallCalendar;

    /**
     * Party start and end, under the same strictly-after rule as the appointment.
     */
    private Calendar whenPartyCalendar;
    private Calendar toPartyCalendar;
    /**
     * Built in initialization with Locale.ENGLISH from "MM/dd/yyyy" and "hh:mm a". Every label the
     * pickers write uses them.
     */
    private SimpleDateFormat sDateFormater, sTimeFormater;

    /**
     * Task start and end, under the same strictly-after rule.
     */
    private Calendar whenTaskCalendar;
    private Calendar toTaskCalendar;

    /**
     * Scratch values read from a calendar just before each TimePickerDialog opens; they only seed
     * the dialog.
     */
    private int mHour;
    private int mMinute;
    /**
     * Format patterns. parseDatefromStringDate and parseTime build formatters from these with
     * Locale.getDefault(), while sDateFormater and sTimeFormater use Locale.ENGLISH.
     */
    private String dateFormat;
    private String timeFormat;

    /**
     * Found in initialization; nothing else here uses it.
     */
    private ScrollView scrollView;
    /**
     * Shown while a load or an update request is running. Both result callbacks of each update
     * hide it.
     */
    private MaterialProgress materialProgress;
    /**
     * Time zone labels and priority labels. A tap on a priority label opens its spinner.
     */
    private AnyTextView tv_timeZone_appointment, tv_timeZone_call, tv_timeZone_party, tv_timeZone_task, tv_priority_appoinment, tv_priority_call, tv_priority_party, tv_priority_task;
    /**
     * Toggling a switch, whether by hand or through setChecked in the loaders, runs its listener,
     * which moves the end time and calls updateDates.
     */
    private Switch switch_all_day_appointment, switch_all_day_call, switch_all_day_party, switch_all_day_task;
    /**
     * Sent as isConference "true" or "false" by validateCall.
     */
    private CheckBox cb_conference_call;

    /**
     * Shown when a section's end is not strictly after its start; the pickers and the validate
     * methods toggle it.
     */
    private AnyTextView tv_error_appointment, tv_error_call, tv_error_party, tv_error_task;

    /**
     * getActivity() is still null inside a constructor, so mContext stays null until onCreateView
     * fills it. The event stays null too, so loadValuesFromModel loads nothing.
     */
    public EditEventFragment() {
        // Required empty public constructor
        mContext = getActivity();
    }

    /**
     * Keeps the context and the event in fields only, not in fragment arguments. An instance built
     * by the no-argument constructor has no event.
     */
    public EditEventFragment(Context mContext, GetTicklerEventsModel getTicklerEventsModel) {
        this.mContext = mContext;
        this.getTicklerEventsModel = new GetTicklerEventsModel();
        this.getTicklerEventsModel = getTicklerEventsModel;
    }

    /**
     * Order of the steps matters: views and formatters first, then lists and maps, then listeners,
     * then the model.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.fragment_edit_event, container, false);
        // Fallback for the no-argument constructor. Once the fragment is attached to its activity,
        // getActivity() returns it.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Binds every view and sets the date and time formatters. loadValues uses both straight
        // away.
        initialization();
        // Creates the calendars and fills the maps and lists. The loaders look up spinner indices
        // in these lists.
        loadValues();
        // Listeners must already be attached when the model loads. setChecked on an all-day switch
        // then runs its listener, which moves that section's end time and calls updateDates.
        setOnclickListeners();
        // The result is ignored here. If a request is shown, onRequestPermissionsResult loads the
        // model again once the camera permission is granted.
        checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION);
        // Copies the event into its section. It runs even while the permission prompt is still
        // open.
        loadValuesFromModel();
        return viewToLoad;
    }



    /**
     * On API 23 and above, collects CAMERA and WRITE_EXTERNAL_STORAGE if either is not yet
     * granted. If any are missing, it asks for them and returns false, so the add-attachment
     * buttons open the source dialog only when everything is already granted. Below API 23 it
     * returns true at once.
     */
    public boolean checkCameraPermission(Context context, int RequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermissionsNeeded = new ArrayList<>();

            //Collect the permissions that are not granted yet
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.CAMERA);

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            //Check if request list is not empty
            if (!listPermissionsNeeded.isEmpty()) {
                // mContext must be an Activity, or this cast throws ClassCastException.
                ActivityCompat.requestPermissions((Activity) mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestCode);

                // false means a prompt was shown, not that the user refused.
                return false;
            }

        }
        return true;
    }

    /**
     * Ignores the request code and the result arrays. It checks the camera permission again and,
     * if granted, reloads the whole event, which rewrites the section's fields and starts the
     * attachment download once more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        loadValuesFromModel();
    }


    /**
     * Called only by loadValuesFromModel_Call, to show the stored call length in the two duration
     * spinners. Seconds are worked out but not used. Minutes other than 0, 15, 30 or 45 fall back
     * to index 0, so 1 h 20 min shows as hours 1, minutes "00".
     */
    public void findDifference(Date start_date, Date end_date)
    {
        // Calculate difference in milliseconds
        long difference_In_Time = end_date.getTime() - start_date.getTime();
        // The absolute value makes an end before the start give the same length as the reverse
        // order. For example, −90 min becomes 90 min, or 1 h 30 min.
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

        // Days are discarded by the modulo, and hours beyond the last list entry select that last
        // entry. For example, 25 h 30 min selects hour index 1 and minute index 2.
        duration_dateSpinner_call.setSelection((int) Math.min(difference_In_Hours, callHoursList.size() - 1));
        // Indices 0 to 3 follow the order of callMinutesList: "00", "15", "30", "45".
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
     * Rewrites all eight labels from all eight calendars, not only the section that changed. It
     * also resets both call duration spinners to index 0, so switching any all-day switch shows a
     * call length of 0 h 00.
     */
    private void updateDates()
    {
        // The label text set here is what the validate methods later send, so the labels must stay
        // in step with the calendars.
        when_dateBtn_appointment.setText(sDateFormater.format(whenAppointmentCalendar.getTime()));
        to_dateBtn_appointment.setText(sDateFormater.format(toAppointmentCalendar.getTime()));
        whenBtntime_appointment.setText(sTimeFormater.format(whenAppointmentCalendar.getTime()));
        to_timeBtn_appointment.setText(sTimeFormater.format(toAppointmentCalendar.getTime()));

        when_dateBtn_call.setText(sDateFormater.format(whenCallCalendar.getTime()));
        // Selecting index 0 replaces whatever findDifference chose when the event loaded.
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






    /**
     * Dispatches on the event type. The progress is shown and hidden within this one synchronous
     * call, while the attachment download carries on afterwards.
     */
    private void loadValuesFromModel() {
    materialProgress.showProgress();
    // The no-argument constructor leaves the model null; the form then keeps the defaults from
    // loadValues.
    if(getTicklerEventsModel!=null)
    {
        // The type must be a numeric string, or parseInt throws NumberFormatException. Values
        // outside 1 to 4 match no case, so nothing loads.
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

    /**
     * One try block covers everything from the dates to the attachment. A ParseException in any
     * date or time skips the rest of that block, but the all-day switch below is still set.
     */
    private void loadValuesFromModel_Appointment() {
        // Position 0 of eventTypeSpinner is the appointment.
        eventTypeSpinner.setSelection(0);
        appointmentLayout.setVisibility(View.VISIBLE);

        // Title through validateString. The other text fields below go through it as well.
        et_what_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));

        try {
            // Date first, then time. Each helper writes only its own fields of the target calendar
            // and returns the label text.
            when_dateBtn_appointment.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenAppointmentCalendar));
            whenBtntime_appointment.setText(parseTime(getTicklerEventsModel.getStarttime(), whenAppointmentCalendar));
            to_dateBtn_appointment.setText(parseDatefromStringDate(getTicklerEventsModel.getEnddate(), toAppointmentCalendar));
            to_timeBtn_appointment.setText(parseTime(getTicklerEventsModel.getEndtime(), toAppointmentCalendar));

        // Location and description fill fields that validateAppointment reads back unchanged.
        et_where_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getLocation()));
        et_description_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));
        // The name is shown as "first last", the same form the validate methods compare with
        // lookup results.
        if(getTicklerEventsModel.getContact()!=null){
            if(getTicklerEventsModel.getContact()!=null)
            {
                appointmentwith_actv_appointment.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }
        }
        // Only the first invitee is shown. With no lookup this session, validateAppointment also
        // sends back only that first invitee.
        if(getTicklerEventsModel.getInvitees()!=null && getTicklerEventsModel.getInvitees().size()>0)
            add_invites_actv_appointment.setText(UtilsClass.validateString(((GetTicklerEventsModel.CreateTicklerModelInvitees) getTicklerEventsModel.getInvitees().get(0)).getFirstName()+" "+((GetTicklerEventsModel.CreateTicklerModelInvitees) getTicklerEventsModel.getInvitees().get(0)).getLastName()));

        // Server purpose code to label to index in purposeList. For example, "16" gives the
        // booking label at index 1. Codes 3 and 6 have no label in this list, so indexOf gives −1
        // and that value is passed to setSelection.
        int purposeId= Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose());
        purposeSpinner_appointment.setSelection(purposeList.indexOf(purposeMapReverse.get(purposeId)));

        // For example, a priority "2" gives "Low", which is index 2.
        int priorityId= Integer.parseInt(getTicklerEventsModel.getPriority());
        prioritySpinner_appointment.setSelection(priorityList.indexOf(prioritryMapReverse.get(priorityId)));

        // A null name skips the download. loadAttachment_Appointment sets the slot's name and path
        // before the download starts.
        if(getTicklerEventsModel.getAttachmentName()!=null)
                loadAttachment_Appointment();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The string is compared ignoring case. A null value throws NullPointerException here,
        // outside the try. Checking the switch runs its listener.
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true"))
            switch_all_day_appointment.setChecked(true);
        else
            switch_all_day_appointment.setChecked(false);
    }


    /**
     * Stores the name and the server path, then downloads from getAttachmentPath() into a local
     * file named after the attachment. The Base64 field is filled only when that download
     * completes.
     */
    private void loadAttachment_Appointment() {
        attachment_appointment= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
        attachmentPath_appointment= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
        loadAttachmentFromPath(attachment_appointment,getTicklerEventsModel.getAttachmentPath(),APPOINTMENT);
    }

    /**
     * Call counterpart: fills the name and path fields of the call slot before the download
     * starts.
     */
    private void loadAttachment_Call() {
        attachment_call= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
        attachmentPath_call= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
        loadAttachmentFromPath(attachment_call,getTicklerEventsModel.getAttachmentPath(),CALL);
    }

    /**
     * Party counterpart of the attachment loader.
     */
    private void loadAttachment_Party() {
        attachment_party= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
        attachmentPath_party= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
        loadAttachmentFromPath(attachment_party,getTicklerEventsModel.getAttachmentPath(),PARTY);
    }

    /**
     * Task counterpart of the attachment loader.
     */
    private void loadAttachment_Task() {
       attachment_task= UtilsClass.validateString(getTicklerEventsModel.getAttachmentName());
       attachmentPath_task= UtilsClass.validateString(getTicklerEventsModel.getMuUnitBuzzAttachmentPath());
       loadAttachmentFromPath(attachment_task,getTicklerEventsModel.getAttachmentPath(),TASK);
    }

    /**
     * Unlike the appointment, the call attachment download starts before the section is filled,
     * and the cancel icon is shown straight from the name further down.
     */
    private void loadValuesFromModel_Call() {
        if (getTicklerEventsModel.getAttachmentName() != null) {
            loadAttachment_Call();
        }
        // Position 1 of eventTypeSpinner is the call.
        eventTypeSpinner.setSelection(1);
        callLayout.setVisibility(View.VISIBLE);
        et_what_call.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
        // Only ParseException is caught. A null isConference or callDirection throws
        // NullPointerException out of this method.
        try {
            when_dateBtn_call.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenCallCalendar));
            when_timeBtn_call.setText(parseTime(getTicklerEventsModel.getStarttime(), whenCallCalendar));
            // The end goes only into durationCallCalendar; no label shows it. findDifference turns
            // start and end into spinner positions.
            parseDatefromStringDate(getTicklerEventsModel.getEnddate(), durationCallCalendar);
            parseTime(getTicklerEventsModel.getEndtime(), durationCallCalendar);
            et_description_call.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));
            et_phone_call.setText(UtilsClass.validateString(getTicklerEventsModel.getPhoneNumber()));
            et_access_code_call.setText(UtilsClass.validateString(getTicklerEventsModel.getAccessCode()));
            // The string "true", in any case, checks the conference box; anything else clears it.
            if (getTicklerEventsModel.getIsConference().equalsIgnoreCase("true")) {
                cb_conference_call.setChecked(true);
            } else {
                cb_conference_call.setChecked(false);
            }


            // "1" selects inbound and any other value outbound, matching the "1" and "0" that
            // validateCall writes.
            if (getTicklerEventsModel.getCallDirection().equalsIgnoreCase("1")) {
                rg_bound_call.check(R.id.rb_inbound_call);
            } else {
                rg_bound_call.check(R.id.rb_outbound_call);
            }


            // Who the call is with. validateCall has no fallback to this contact, so without a new
            // lookup the saved call carries no contact.
            if (getTicklerEventsModel.getContact() != null) {
                if (getTicklerEventsModel.getContact() != null)
                    et_callwith_appointment_call.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }
            // Shows the first invitee only.
            if (getTicklerEventsModel.getInvitees() != null) {
                if (getTicklerEventsModel.getInvitees().size() > 0)
                    add_invites_actv_call.setText(UtilsClass.validateString(getTicklerEventsModel.getInvitees().get(0).getFirstName() + " " + getTicklerEventsModel.getInvitees().get(0).getLastName()));

            }

            // Same purpose lookup as the appointment. Codes 3 and 6 give −1 here too.
            int i = Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose());
            int position = purposeList.indexOf(purposeMapReverse.get(i));
            purposeSpinner_call.setSelection(position);

            // Priority code to label to index; for example "1" gives "Normal" at index 0.
            int j = Integer.parseInt(getTicklerEventsModel.getPriority());
            position = priorityList.indexOf(prioritryMapReverse.get(j));
            prioritySpinner_call.setSelection(position);

            // The label and the cancel icon are set here even if the download fails, so a save
            // sends the stored name and path even while the call's Base64 field still holds its
            // earlier value.
            if (getTicklerEventsModel.getAttachmentName() != null) {
                addAttachmentBtn_call.setText(getTicklerEventsModel.getAttachmentName());
                cancelAttachmentIv_call.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null all-day value throws NullPointerException here.
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true")) {
            switch_all_day_call.setChecked(true);
        } else {
            switch_all_day_call.setChecked(false);
        }
        // Runs even if parsing failed, using whatever the calendars held. For example, start 10:00
        // and end 11:30 give hours 1 and minutes 30, so the spinners show indices 1 and 2.
        findDifference(whenCallCalendar.getTime(), durationCallCalendar.getTime());
    }


    /**
     * Same flow as the call loader. The party keeps a real end date and time, and its purposes
     * come from purposeListParty.
     */
    private void loadValuesFromModel_Party() {
        if (getTicklerEventsModel.getAttachmentName() != null) {
            loadAttachment_Party();
        }
        // Position 2 of eventTypeSpinner is the party.
        eventTypeSpinner.setSelection(2);
        partyLayout.setVisibility(View.VISIBLE);
        et_what_party.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
        // As in the other loaders, a ParseException skips the rest of this block.
        try {
            when_dateBtn_party.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenPartyCalendar));
            whenBtntime_party.setText(parseTime(getTicklerEventsModel.getStarttime(), whenPartyCalendar));
            to_dateBtn_party.setText(parseDatefromStringDate(getTicklerEventsModel.getEnddate(), toPartyCalendar));
            toBtntime_party.setText(parseTime(getTicklerEventsModel.getEndtime(), toPartyCalendar));
            et_description_party.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));

            // Host comes from the event's contact. validateParty copies it back when no host
            // lookup happened this session.
            if (getTicklerEventsModel.getContact() != null) {
                if (getTicklerEventsModel.getContact() != null)
                    et_hostees_party.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }
            if (getTicklerEventsModel.getInvitees() != null) {
                if (getTicklerEventsModel.getInvitees().size() > 0)
                    add_invites_actv_party.setText(UtilsClass.validateString(getTicklerEventsModel.getInvitees().get(0).getFirstName() + " " + getTicklerEventsModel.getInvitees().get(0).getLastName()));
            }


            et_where_party.setText(UtilsClass.validateString(getTicklerEventsModel.getLocation()));

            // Party codes map to indices: 3 gives 1, 19 gives 2, 6 gives 3 and 13 gives 4. Any
            // other code gives −1 and falls back to the prompt at 0.
            int i = Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose());
            int position = purposeListParty.indexOf(purposeMapReverse.get(i));
            // purposeListParty has five entries, so any index outside 0 to 4 selects the prompt.
            if (position > 4 || position < 0) {
                purposeSpinner_party.setSelection(0);
            } else {
                purposeSpinner_party.setSelection(position);
            }


            // Priority uses the same shared list as the other sections.
            int j = Integer.parseInt(getTicklerEventsModel.getPriority());
            position = priorityList.indexOf(prioritryMapReverse.get(j));
            prioritySpinner_party.setSelection(position);

            // Shows the stored name and the cancel icon without waiting for the download.
            if (getTicklerEventsModel.getAttachmentName() != null) {
                addAttachmentBtn_party.setText(getTicklerEventsModel.getAttachmentName());
                cancelAttachmentIv_party.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true")) {
            switch_all_day_party.setChecked(true);
        } else {
            switch_all_day_party.setChecked(false);
        }
    }


    /**
     * A task has no purpose and no invitees. It has a status instead, plus one linked contact.
     */
    private void loadValuesFromModel_Task() {
        if (getTicklerEventsModel.getAttachmentName() != null) {
            loadAttachment_Task();
        }
        // Position 3 of eventTypeSpinner is the task.
        eventTypeSpinner.setSelection(3);
        taskLayout.setVisibility(View.VISIBLE);
        et_what_task.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
        try {
            when_dateBtn_task.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenTaskCalendar));
            whenBtntime_task.setText(parseTime(getTicklerEventsModel.getStarttime(), whenTaskCalendar));
            to_dateBtn_task.setText(parseDatefromStringDate(getTicklerEventsModel.getEnddate(), toTaskCalendar));
            toBtntime_task.setText(parseTime(getTicklerEventsModel.getEndtime(), toTaskCalendar));
            et_description_task.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));


            // The linked person is the event's contact; validateTask falls back to it when no
            // lookup happened.
            if (getTicklerEventsModel.getContact() != null) {
                if (getTicklerEventsModel.getContact() != null)
                    et_linkedto_task.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }


            // Priority code to index, as in the other loaders.
            int j = Integer.parseInt(getTicklerEventsModel.getPriority());
            int position = priorityList.indexOf(prioritryMapReverse.get(j));
            prioritySpinner_task.setSelection(position);

            // Status code to index; for example "2" gives the in-progress label at index 1.
            // parseInt throws NumberFormatException on a non-numeric status.
            int s = Integer.parseInt(getTicklerEventsModel.getTaskStatus());
            position = statusList.indexOf(statusMapReverse.get(s));
            statusSpinner_task.setSelection(position);

            // Same early label and icon as the call and party loaders.
            if (getTicklerEventsModel.getAttachmentName() != null) {
                addAttachmentBtn_task.setText(getTicklerEventsModel.getAttachmentName());
                cancelAttachmentIv_task.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null all-day value throws NullPointerException here.
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true")) {
            switch_all_day_task.setChecked(true);
        } else {
            switch_all_day_task.setChecked(false);
        }
    }


    /**
     * The first argument names the local file and the second is the download source passed to
     * FileDownloader.create. The label shows the event's attachment name at once. When the
     * download completes, the file is Base64-encoded into the eventType's slot and the cancel icon
     * is shown. Pause, error and warn leave the slot as it was.
     */
    private void loadAttachmentFromPath(final String fileName, String attachmentName, final int eventType) {
        // Literals 1 to 4 are the same slot ids as APPOINTMENT to TASK.
        switch (eventType) {
            case 1:
                addAttachmentBtn_appointment.setText(getTicklerEventsModel.getAttachmentName());
                break;
            case 2:
                addAttachmentBtn_call.setText(getTicklerEventsModel.getAttachmentName());
                break;
            case 3:
                addAttachmentBtn_party.setText(getTicklerEventsModel.getAttachmentName());
                break;
            case 4:
                addAttachmentBtn_task.setText(getTicklerEventsModel.getAttachmentName());
                break;
        }
        // mkdir creates only the last folder level and its result is ignored; if the folder cannot
        // be made, the download reports an error.
        File saveDir = new File(AUDIO_FILE_PATH);
        saveDir.mkdir();
        // A file with the same name in this folder is the target each time the same event is
        // loaded.
        File saveFile = new File(saveDir, fileName);
        // setCallbackProgressTimes limits how many progress callbacks the download makes; the
        // progress callback here does nothing beyond its super call.
        FileDownloader.getImpl().create(attachmentName)
                .setPath(saveFile.getAbsolutePath())
                .setCallbackProgressTimes(500)
                .setListener(new FileDownloadSampleListener() {
                    // Progress is not shown anywhere.
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    // Only on completion does a slot's Base64 field get the file's content. For
                    // the appointment, only here does the cancel icon become visible, and
                    // validateAppointment sends the attachment only while it is visible.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);

                        // AUDIO_FILE_PATH + fileName is the same path as saveFile above.
                        switch (eventType) {
                            case 1:
                                // encodeAttachment returns null if the file cannot be read, and
                                // the slot's Base64 then becomes null.
                                attachmentBase64_appointment = encodeAttachment(AUDIO_FILE_PATH + fileName);
                                addAttachmentBtn_appointment.setText(getTicklerEventsModel.getAttachmentName());
                                cancelAttachmentIv_appointment.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                attachmentBase64_call = encodeAttachment(AUDIO_FILE_PATH + fileName);
                                addAttachmentBtn_call.setText(getTicklerEventsModel.getAttachmentName());
                                cancelAttachmentIv_call.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                attachmentBase64_party = encodeAttachment(AUDIO_FILE_PATH + fileName);
                                addAttachmentBtn_party.setText(getTicklerEventsModel.getAttachmentName());
                                cancelAttachmentIv_party.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                attachmentBase64_task = encodeAttachment(AUDIO_FILE_PATH + fileName);
                                addAttachmentBtn_task.setText(getTicklerEventsModel.getAttachmentName());
                                cancelAttachmentIv_task.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    // A paused download leaves the slot's Base64 as it was.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);

                    }

                    // A failed download is not reported. The label already shows the name, and the
                    // Base64 field is left as it was.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);

                    }

                    // warn is called when the same task is already running; nothing else is done.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);

                    }
                }).start();
    }


    /**
     * Reads the whole file into memory and returns it as Base64 with Android's DEFAULT flag, which
     * breaks the output into lines. Any exception, such as a missing file, returns null.
     */
    private String encodeAttachment(String path) {
        String base64;
        try {
            File file = new File(path);
            long size = file.length();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            FileInputStream fileInputStream = null;
            File f = new File(path);

            fileInputStream = new FileInputStream(f);
            try {
                // Reads in 1 KB pieces into an in-memory stream, so memory use grows with the file
                // size.
                byte[] buffer = new byte[1024];
                int read = 0;
                // read returns −1 at end of file. Only the count actually read is copied, so a
                // short last piece does not add stale bytes.
                while (-1 != (read = fileInputStream.read(buffer))) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            } finally {
                // The stream closes even if a read throws; that exception still reaches the outer
                // catch and gives null.
                fileInputStream.close();
            }
            // DEFAULT inserts line breaks, unlike the NO_WRAP used for picked gallery and document
            // images.
            base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // null marks a failed encode.
            base64 = null;
        }
        return base64;
    }


    /**
     * Expects "yyyy-MM-dd'T'HH:mm:ss". Only year, month and day are copied into targetCalendar, so the
     * time part of this string never reaches the calendar. The returned text uses the dateFormat
     * field, which must be set before this is called.
     */
    private String parseDatefromStringDate(String date, Calendar targetCalendar) throws ParseException {
        // Both formatters use the device's default time zone, so the calendar and the returned
        // label show the same day.
        String datestr = null;
        // Anything not in this shape throws ParseException, and a null argument throws
        // NullPointerException. The loaders catch only the first.
        Date parsedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date);
        // Only used to split the parsed Date into year, month and day fields.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(parsedDate);

        // DAY_OF_MONTH is set last, so a day like 31 combined with the target's old month is
        // settled only when all three fields are applied together on the next read.
        targetCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        targetCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        targetCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        // The label is formatted from parsedDate, not from targetCalendar, and uses the device
        // locale.
        datestr = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(parsedDate);

        return datestr;
    }

    /**
     * Expects "HH:mm:ss". It writes only the hour, minute and AM/PM fields of targetCalendar, so
     * the date fields set by parseDatefromStringDate survive in either call order. Seconds and
     * milliseconds of targetCalendar stay as they were.
     */
    private String parseTime(String time, Calendar targetCalendar) throws ParseException {
        // Sets only the time fields and returns the label text. Its Javadoc covers which fields
        // are written.
        String datestr = null;
        // The parsed Date falls on the formatter's base day. Only its hour, minute and AM/PM are
        // copied, so that day never reaches the target.
        Date dateParsed = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(dateParsed);

        // HOUR is the 12-hour field, so the full hour is restored only when AM_PM is copied with
        // it. For example, "14:30:00" gives HOUR 2, MINUTE 30 and AM_PM PM, which targetCalendar
        // reads as 14:30.
        targetCalendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
        targetCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        targetCalendar.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
        // The display text is formatted from dateParsed with the timeFormat field, not from
        // targetCalendar.
        datestr = new SimpleDateFormat(timeFormat, Locale.getDefault()).format(dateParsed);


        return datestr;
    }

    /**
     * Sets the defaults shown before any event data. Calendars start at now, with each end one
     * minute later, and the spinner lists and code maps are filled here. It must run before
     * loadValuesFromModel, whose index lookups read these lists.
     */
    private void loadValues() {

        // Outbound is the default direction until the call loader or the user changes it.
        rg_bound_call.check(rb_outbound_call.getId());

        /**
         * Creating instances of Calendar
         */
        whenAppointmentCalendar = Calendar.getInstance(Locale.ENGLISH);
        // All eight calendars are created within the same moment, so each end is exactly one
        // minute after its start once the add below runs.
        toAppointmentCalendar = Calendar.getInstance(Locale.ENGLISH);
        whenCallCalendar = Calendar.getInstance(Locale.ENGLISH);
        durationCallCalendar = Calendar.getInstance(Locale.ENGLISH);
        whenPartyCalendar = Calendar.getInstance(Locale.ENGLISH);
        toPartyCalendar = Calendar.getInstance(Locale.ENGLISH);
        whenTaskCalendar = Calendar.getInstance(Locale.ENGLISH);
        toTaskCalendar = Calendar.getInstance(Locale.ENGLISH);

        /**
         * For appointment set TO time as 1 minute more than WHEN time
         */
        toAppointmentCalendar.add(Calendar.MINUTE, 1);

        /**
         * For duration
         */
        durationCallCalendar.add(Calendar.MINUTE, 1);

        /**
         * For party event
         */
        toPartyCalendar.add(Calendar.MINUTE, 1);

        /**
         * For task event
         */
        toTaskCalendar.add(Calendar.MINUTE, 1);

        /**
         * Setting text to when date button
         */
        when_dateBtn_appointment.setText(sDateFormater.format(whenAppointmentCalendar.getTime()));
        // The end label shows the time one minute later; if that minute crosses midnight, the date
        // label moves to the next day too.
        to_dateBtn_appointment.setText(sDateFormater.format(toAppointmentCalendar.getTime()));

        whenBtntime_appointment.setText(sTimeFormater.format(whenAppointmentCalendar.getTime()));
        to_timeBtn_appointment.setText(sTimeFormater.format(toAppointmentCalendar.getTime()));

        /**
         * Setting text to when date button for call module section
         */
        when_dateBtn_call.setText(sDateFormater.format(whenCallCalendar.getTime()));
        // Sets text on the duration spinner before its adapter exists; the adapter set at the end
        // of this method fills the spinner with hour values.
        duration_dateSpinner_call.setText(sDateFormater.format(durationCallCalendar.getTime()));

        /**
         * Setting text to when time button for call module section
         */
        when_timeBtn_call.setText(sTimeFormater.format(whenCallCalendar.getTime()));
        // Same for the minute spinner, which gets callMinutesList further down.
        duration_timeSpinner_call.setText(sTimeFormater.format(durationCallCalendar.getTime()));

        /**
         * Setting text to when date button for party module section
         */
        when_dateBtn_party.setText(sDateFormater.format(whenPartyCalendar.getTime()));
        to_dateBtn_party.setText(sDateFormater.format(toPartyCalendar.getTime()));

        /**
         * Setting text to when time button for party module section
         */
        whenBtntime_party.setText(sTimeFormater.format(whenPartyCalendar.getTime()));
        toBtntime_party.setText(sTimeFormater.format(toPartyCalendar.getTime()));

        /**
         * Setting text to when date button for task module section
         */
        when_dateBtn_task.setText(sDateFormater.format(whenTaskCalendar.getTime()));
        to_dateBtn_task.setText(sDateFormater.format(toTaskCalendar.getTime()));

        /**
         * Setting text to when time button for task module section
         */
        whenBtntime_task.setText(sTimeFormater.format(whenTaskCalendar.getTime()));
        toBtntime_task.setText(sTimeFormater.format(toTaskCalendar.getTime()));


        // SharedPreferenceValues supplies the time zone name, and validate methods send the same
        // value unwrapped.
        timeZone = "(" + SharedPreferenceValues.mGetTimeZone() + ")";
        tv_timeZone_appointment.setText(timeZone);
        tv_timeZone_call.setText(timeZone);
        tv_timeZone_party.setText(timeZone);
        tv_timeZone_task.setText(timeZone);

        /**
         * Event Type values
         */
        if (eventTypeArray != null) {
            // Appointment, call, party and task, in that order. Positions 0 to 3 in validateValues
            // and the loaders depend on it.
            eventTypeArray.add(getString(R.string.appointment));
            eventTypeArray.add(getString(R.string.call));
            eventTypeArray.add(getString(R.string.party));
            eventTypeArray.add(getString(R.string.task));

            // The null checks guard a spinner that a layout might not contain; initialization has
            // already looked each one up.
            if (eventTypeSpinner != null) {
                eventTypeSpinner.setAdapter(eventTypeArray);
            }
        }

        /**
         * Status
         */
        if (statusMap != null) {
            // Label to code, 1 to 4. validateTask sends the code of the selected label.
            statusMap.put(getString(R.string.not_started), 1);
            statusMap.put(getString(R.string.in_progress), 2);
            statusMap.put(getString(R.string.continue_text), 3);
            statusMap.put(getString(R.string.deferred), 4);
        }

        // Code to label, for the task loader.
        if (statusMapReverse != null) {
            statusMapReverse.put(1, getString(R.string.not_started));
            statusMapReverse.put(2, getString(R.string.in_progress));
            statusMapReverse.put(3, getString(R.string.continue_text));
            statusMapReverse.put(4, getString(R.string.deferred));
        }

        // Index order equals code minus one: not started 0, in progress 1, continue 2, deferred 3.
        if (statusList != null) {
            statusList.add(getString(R.string.not_started));
            statusList.add(getString(R.string.in_progress));
            statusList.add(getString(R.string.continue_text));
            statusList.add(getString(R.string.deferred));

            if (statusSpinner_task != null) {
                statusSpinner_task.setAdapter(statusList);
            }
        }

        /**
         * Loading priority values to map
         */
        if (prioritryMap != null) {
            // High is 0 and Normal is 1, so "0" must never be treated as "no priority".
            prioritryMap.put(getString(R.string.normal), 1);
            prioritryMap.put(getString(R.string.high), 0);
            prioritryMap.put(getString(R.string.low), 2);
        }

        // Reverse of the priority map, used by every loader.
        if (prioritryMapReverse != null) {
            prioritryMapReverse.put(1, getString(R.string.normal));
            prioritryMapReverse.put(0, getString(R.string.high));
            prioritryMapReverse.put(2, getString(R.string.low));
        }

        /**
         * Setting values to priority spinner
         */
        if (priorityList != null) {
            // Shared by all four priority spinners. Normal is index 0, so that is what an
            // untouched spinner shows.
            priorityList.add(getString(R.string.normal));
            priorityList.add(getString(R.string.high));
            priorityList.add(getString(R.string.low));

            // Each priority spinner gets the same list object.
            if (prioritySpinner_appointment != null) {
                prioritySpinner_appointment.setAdapter(priorityList);
            }

            if (prioritySpinner_call != null) {
                prioritySpinner_call.setAdapter(priorityList);
            }
            if (prioritySpinner_party != null) {
                prioritySpinner_party.setAdapter(priorityList);
            }
            if (prioritySpinner_task != null) {
                prioritySpinner_task.setAdapter(priorityList);
            }
        }

        /**
         * Loading purpose values to map
         */
        if (purposeMap != null) {
            // Label to server purpose code. Every label in purposeList and purposeListParty except
            // the prompt has an entry, so a selection past the prompt always finds a code.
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
            purposeMap.put(getString(R.string.show), 6);
            purposeMap.put(getString(R.string.class_text), 3);
        }

        // Code to label, the exact reverse of purposeMap.
        if (purposeMapReverse != null) {
            purposeMapReverse.put(16, getString(R.string.booking));
            purposeMapReverse.put(14, getString(R.string.color_appointment));
            purposeMapReverse.put(9, getString(R.string.customer_service));
            purposeMapReverse.put(0, getString(R.string.facial));
            purposeMapReverse.put(2, getString(R.string.double_facial));
            purposeMapReverse.put(8, getString(R.string.follow_up));
            purposeMapReverse.put(19, getString(R.string.full_circle));
            purposeMapReverse.put(17, getString(R.string.initial_appointment));
            purposeMapReverse.put(1, getString(R.string.on_the_go));
            purposeMapReverse.put(18, getString(R.string.reschedule));
            purposeMapReverse.put(4, getString(R.string.team_building));
            purposeMapReverse.put(5, getString(R.string.training));
            purposeMapReverse.put(10, getString(R.string.day_follow));
            purposeMapReverse.put(11, getString(R.string.week_follow));
            purposeMapReverse.put(12, getString(R.string.month_follow));
            purposeMapReverse.put(13, getString(R.string.other));
            purposeMapReverse.put(3, getString(R.string.class_text));
            purposeMapReverse.put(6, getString(R.string.show));
        }

        /**
         * Setting values to purpose spinner for appointment and call module
         */
        if (purposeList != null) {
            // The prompt first, then 16 purposes. Class and show are left out, so their codes are
            // not found in this list.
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
            // Appointment and call share this list object, so a change to it shows in both
            // spinners.
            if (purposeSpinner_appointment != null) {
                purposeSpinner_appointment.setAdapter(purposeList);
            }
            if (purposeSpinner_call != null) {
                purposeSpinner_call.setAdapter(purposeList);
            }
        }


        /**
         * Setting values to purpose spinner for party module
         */
        if (purposeListParty != null) {
            // The prompt plus the four party purposes. The bound check in the party loader relies
            // on these five entries.
            purposeListParty.add(getString(R.string.select_purpose));
            purposeListParty.add(getString(R.string.class_text));
            purposeListParty.add(getString(R.string.full_circle));
            purposeListParty.add(getString(R.string.show));
            purposeListParty.add(getString(R.string.other));
            if (purposeSpinner_party != null) {
                purposeSpinner_party.setAdapter(purposeListParty);
            }
        }

        /**
         * Setting values for duration of call module
         */
        for (int i = 0; i <= 12; i++) {
            // 13 entries, "0" through "12"; a selected index equals the number of hours.
            callHoursList.add(i + "");
        }
        // callHoursList is created with the field, so this check always passes.
        if (callHoursList != null) {
            duration_dateSpinner_call.setAdapter(callHoursList);
        }

        // Quarter-hour steps; no other minute value can be selected.
        callMinutesList.add("00");
        callMinutesList.add("15");
        callMinutesList.add("30");
        callMinutesList.add("45");
        if (callMinutesList != null) {
            duration_timeSpinner_call.setAdapter(callMinutesList);
        }
    }

    /**
     * to perform back button click event
     */
    public void pressBack() {
        // Sends a full BACK press, down then up, to the activity, which then handles back as it
        // normally would. getActivity() must not be null, so the fragment must be attached.
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Registers every handler. Besides user actions, setText and setChecked in the loaders also
     * run the text watchers and switch listeners. A loaded full name is longer than one character,
     * so it starts no lookup.
     */
    private void setOnclickListeners() {
        // Priority labels open their spinner; the spinner selection is what the save reads.
        tv_priority_appoinment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prioritySpinner_appointment.openOrCloseList(prioritySpinner_appointment);
            }
        });
        // Same for the call priority spinner.
        tv_priority_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prioritySpinner_call.openOrCloseList(prioritySpinner_appointment);
            }
        });
        tv_priority_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prioritySpinner_party.openOrCloseList(prioritySpinner_appointment);
            }
        });
        tv_priority_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prioritySpinner_task.openOrCloseList(prioritySpinner_appointment);
            }
        });
        // The text next to each attachment button forwards its tap, so both open the same
        // permission check and source dialog.
        tv_addAttachment_appoinmtent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_appointment.performClick();
            }
        });
        tv_addAttachment_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_call.performClick();
            }
        });
        tv_addAttachment_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_party.performClick();
            }
        });
        tv_addAttachment_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_task.performClick();
            }
        });
        // Purpose labels open their purpose spinner.
        purposeLbl_Appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeSpinner_appointment.openOrCloseList(purposeSpinner_appointment);
            }
        });
        purposeLbl_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeSpinner_call.openOrCloseList(purposeSpinner_call);
            }
        });
        purposeLbl_Party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purposeSpinner_party.openOrCloseList(purposeSpinner_party);
            }
        });
        // Clears the label and hides the icon. The slot's name, path and Base64 keep their values,
        // but validateAppointment sends empty strings while the icon is hidden, and the other
        // sections send no attachment fields at all.
        cancelAttachmentIv_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_appointment.setText("");
                cancelAttachmentIv_appointment.setVisibility(View.GONE);
            }
        });
        cancelAttachmentIv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_call.setText("");
                cancelAttachmentIv_call.setVisibility(View.GONE);
            }
        });
        cancelAttachmentIv_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_party.setText("");
                cancelAttachmentIv_party.setVisibility(View.GONE);
            }
        });
        cancelAttachmentIv_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachmentBtn_task.setText("");
                cancelAttachmentIv_task.setVisibility(View.GONE);
            }
        });
        // Reformats the phone number as it is typed; MaskingPhone keeps the masking state.
        et_phone_call.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the change made by MaskingPhone's own setText;
                // the flag stops that from reformatting twice.
                MaskingPhone(et_phone_call);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Linked-contact lookup for the task. The same pattern repeats for every people field
        // below.
        et_linkedto_task.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions shown to the user. They are rebuilt from scratch for each result.
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                // Only a text exactly one character long starts a lookup, so suggestions come from
                // the first character typed. Typing more or pasting a longer name does not query
                // again.
                if (searchString.length() == 1) {
                    // A new service object for each lookup; the listener below receives its
                    // result.
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    // The listener is attached after the request call, so it relies on the result
                    // arriving later, not during that call.
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel) {
                            // Results are used only while checkInternetToast passes. When it
                            // fails, the previous vector and adapter stay.
                            if (checkInternetToast(mContext)) {
                                // An empty or null result leaves the previous vector in place. So
                                // after a lookup that found nobody, the save still matches against
                                // the older results.
                                if (mGetTeamMembersDetailModel != null && mGetTeamMembersDetailModel.size() > 0) {
                                    // Replacing the vector also switches validateTask from the
                                    // event's original contact to matching against these results.
                                    linkedTo_task = new Vector<>();
                                    linkedTo_task.addAll(mGetTeamMembersDetailModel);
                                    // Every field is passed through validateString before the
                                    // contains test.
                                    for (GetTeamMembersDetailModel model : linkedTo_task) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        // contains is case-sensitive, so typing "j" does not match
                                        // a first name "Jo" unless some other field contains a
                                        // lowercase "j".
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            // The suggestion is "first last", which must equal the
                                            // text compared at save time. Picking a suggestion
                                            // therefore makes the match succeed.
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    // The new adapter replaces any earlier one.
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    et_linkedto_task.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            // Shows the error; the field text and any earlier vector remain.
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Host lookup for the party. Its results go into hostees_party, which validateParty
        // matches against the host field.
        et_hostees_party.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel) {
                            if (checkInternetToast(mContext)) {
                                if (mGetTeamMembersDetailModel != null && mGetTeamMembersDetailModel.size() > 0) {
                                    hostees_party = new Vector<>();
                                    hostees_party.addAll(mGetTeamMembersDetailModel);
                                    for (GetTeamMembersDetailModel model : hostees_party) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    et_hostees_party.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Lookup for who the call is with, stored in callWithList_call. validateCall matches only
        // against this list.
        et_callwith_appointment_call.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel) {
                            if (checkInternetToast(mContext)) {
                                if (mGetTeamMembersDetailModel != null && mGetTeamMembersDetailModel.size() > 0) {
                                    callWithList_call = new Vector<>();
                                    callWithList_call.addAll(mGetTeamMembersDetailModel);
                                    for (GetTeamMembersDetailModel model : callWithList_call) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    et_callwith_appointment_call.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Appointment invitee lookup; results go into inviteesList_appointment.
        add_invites_actv_appointment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {

                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel1) {
                            if (checkInternetToast(mContext)) {
                                if (mGetTeamMembersDetailModel1 != null && mGetTeamMembersDetailModel1.size() > 0) {
                                    inviteesList_appointment = new Vector<>();
                                    inviteesList_appointment.addAll(mGetTeamMembersDetailModel1);
                                    for (GetTeamMembersDetailModel model : inviteesList_appointment) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    add_invites_actv_appointment.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Party invitee lookup; results go into inviteesList_party.
        add_invites_actv_party.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel1) {
                            if (checkInternetToast(mContext)) {
                                if (mGetTeamMembersDetailModel1 != null && mGetTeamMembersDetailModel1.size() > 0) {
                                    inviteesList_party = new Vector<>();
                                    inviteesList_party.addAll(mGetTeamMembersDetailModel1);
                                    for (GetTeamMembersDetailModel model : inviteesList_party) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    add_invites_actv_party.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the source dialog only when the permissions are already granted. All three sources
        // pass 1, but onActivityResult routes by the attachmentType field set here, not by that
        // argument.
        addAttachmentBtn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four sections pass the same request code to the permission check.
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    // Set only after the permission check passes, so a refused check leaves the
                    // previous slot in place.
                    attachmentType = APPOINTMENT;
                    // A new dialog is built on every tap; each source button closes it before
                    // starting the picker.
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing first keeps the dialog from staying open behind the chooser.
                            dialog.cancel();
                            openImageChooserFromInternalStorage(1);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(1);
                        }
                    });
                    take_pphotoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openTakePicture(1);
                        }
                    });

                    // Cancel just closes it; attachmentType keeps the value set above.
                    dialog.show();
                }
            }
        });
        // Call section: same dialog with slot 2.
        addAttachmentBtn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the permission check, unlike the other three buttons, so the slot
                // changes even when a prompt is shown instead of the dialog.
                attachmentType = CALL;
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(2);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(2);
                        }
                    });
                    take_pphotoBtn.setOnClickListener(new View.OnClickListener() {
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
        // Party section: same dialog with slot 3.
        addAttachmentBtn_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    // Set only after the check, as for the appointment.
                    attachmentType = PARTY;
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(3);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(3);
                        }
                    });
                    take_pphotoBtn.setOnClickListener(new View.OnClickListener() {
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
        // Task section: same dialog with slot 4.
        addAttachmentBtn_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCameraPermission(mContext, REQUEST_STORAGE_PERMISSION)) {
                    attachmentType = TASK;

                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.new_event_attachment_dialog);
                    AnyButton select_from_int_storageBtn = dialog.findViewById(R.id.select_from_int_storageBtn);
                    AnyButton fromGalleryBtn = dialog.findViewById(R.id.fromGalleryBtn);
                    AnyButton take_pphotoBtn = dialog.findViewById(R.id.take_pphotoBtn);
                    AnyButton cancelBtn = dialog.findViewById(R.id.cancelBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    select_from_int_storageBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromInternalStorage(4);
                        }
                    });
                    fromGalleryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            openImageChooserFromGallery(4);
                        }
                    });
                    take_pphotoBtn.setOnClickListener(new View.OnClickListener() {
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

        // Lookup for who the appointment is with; results go into appointmentWith_appointment.
        appointmentwith_actv_appointment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel) {
                            if (checkInternetToast(mContext)) {
                                if (mGetTeamMembersDetailModel != null && mGetTeamMembersDetailModel.size() > 0) {
                                    appointmentWith_appointment = new Vector<>();
                                    appointmentWith_appointment.addAll(mGetTeamMembersDetailModel);
                                    for (GetTeamMembersDetailModel model : appointmentWith_appointment) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    appointmentwith_actv_appointment.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Call invitee lookup. Once suggestions load it also asks for the soft keyboard on this
        // field.
        add_invites_actv_call.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel1) {
                            if (checkInternetToast(mContext)) {
                                if (mGetTeamMembersDetailModel1 != null && mGetTeamMembersDetailModel1.size() > 0) {
                                    inviteesList_call = new Vector<>();
                                    inviteesList_call.addAll(mGetTeamMembersDetailModel1);
                                    for (GetTeamMembersDetailModel model : inviteesList_call) {
                                        String str_first_name = validateString(model.getFirstName());
                                        String str_last_name = validateString(model.getLastName());
                                        String str_contact_id = validateString(model.getContactId());
                                        String str_email = validateString(model.getEmailAddress());
                                        String str_preferred_phone = validateString(model.getPrefPhone());
                                        String str_reference_type = validateString(model.getReference_Type());
                                        String str_mobile = validateString(model.getMobile());
                                        String str_workphone = validateString(model.getWorkPhone());
                                        String str_homephone = validateString(model.getHomePhone());
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    add_invites_actv_call.setAdapter(adapters);
                                    // Only this lookup touches the soft keyboard once suggestions
                                    // load. showSoftInput asks for the keyboard on this field and
                                    // never hides a keyboard that is already shown.
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // SHOW_IMPLICIT asks for the keyboard without forcing it open.
                                    imm.showSoftInput(add_invites_actv_call, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same BACK key events as any other back press.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
        // mContext must be a DashboardActivity here, or the cast throws ClassCastException.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
        // Changing kind only swaps the visible section. The data in the hidden sections stays, and
        // a save uses only the visible one.
        eventTypeSpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int pos, View v) {
                // 0 = appointment, 1 = call, 2 = party, 3 = task
                switch (pos) {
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


        // The picker opens on the current start date. Picking one changes only the date, so the
        // time stays.
        when_dateBtn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DatePicker month is zero-based, the same as Calendar.MONTH, so it is stored
                // unchanged.
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The time fields are untouched, so the start keeps its time on the new
                        // date.
                        whenAppointmentCalendar.set(Calendar.YEAR, year);
                        whenAppointmentCalendar.set(Calendar.MONTH, month);
                        whenAppointmentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        when_dateBtn_appointment.setText(sDateFormater.format(whenAppointmentCalendar.getTime()));
                        // Hidden only when the end is strictly after the start. An end equal to
                        // the start shows the error.
                        if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                            tv_error_appointment.setVisibility(View.GONE);
                        } else {
                            tv_error_appointment.setVisibility(View.VISIBLE);
                        }
                    }
                }, whenAppointmentCalendar.get(Calendar.YEAR), whenAppointmentCalendar.get(Calendar.MONTH), whenAppointmentCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // End-date picker with the same check.
        to_dateBtn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        toAppointmentCalendar.set(Calendar.YEAR, year);
                        toAppointmentCalendar.set(Calendar.MONTH, month);
                        toAppointmentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        to_dateBtn_appointment.setText(sDateFormater.format(toAppointmentCalendar.getTime()));
                        if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                            tv_error_appointment.setVisibility(View.GONE);
                        } else {
                            tv_error_appointment.setVisibility(View.VISIBLE);
                        }
                    }
                }, toAppointmentCalendar.get(Calendar.YEAR), toAppointmentCalendar.get(Calendar.MONTH), toAppointmentCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Start-time picker. It opens on the current hour and minute and shows a 12-hour clock,
        // since the last argument is false.
        whenBtntime_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HOUR_OF_DAY (0 to 23) is the value the dialog expects.
                mHour = whenAppointmentCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenAppointmentCalendar.get(Calendar.MINUTE);
                // Setting HOUR_OF_DAY and MINUTE keeps the date and the seconds.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        whenAppointmentCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenAppointmentCalendar.set(Calendar.MINUTE, minute);
                        whenBtntime_appointment.setText(sTimeFormater.format(whenAppointmentCalendar.getTime()));
                        if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                            tv_error_appointment.setVisibility(View.GONE);
                        } else {
                            tv_error_appointment.setVisibility(View.VISIBLE);
                        }
                    }
                }, mHour, mMinute, false).show();
            }
        });
        to_timeBtn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = toAppointmentCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = toAppointmentCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        toAppointmentCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toAppointmentCalendar.set(Calendar.MINUTE, minute);
                        to_timeBtn_appointment.setText(sTimeFormater.format(toAppointmentCalendar.getTime()));
                        if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                            tv_error_appointment.setVisibility(View.GONE);
                        } else {
                            tv_error_appointment.setVisibility(View.VISIBLE);
                        }
                    }
                }, mHour, mMinute, false).show();
            }
        });
        // On: hides both time labels and moves the end to its own date at the start's time plus
        // one minute, then refreshes every label. Off: only shows the time labels again, and the
        // calendars keep the moved end.
        switch_all_day_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also runs when the loader checks the switch, so a loaded all-day event has its
                // end moved this way as well.
                if (isChecked) {
                    whenBtntime_appointment.setVisibility(View.INVISIBLE);
                    to_timeBtn_appointment.setVisibility(View.INVISIBLE);
                    isAllDayAppointment = true;
                    // End time becomes one minute after the start time
                    toAppointmentCalendar.set(toAppointmentCalendar.get(Calendar.YEAR), toAppointmentCalendar.get((Calendar.MONTH)), toAppointmentCalendar.get(Calendar.DAY_OF_MONTH), whenAppointmentCalendar.get(Calendar.HOUR), whenAppointmentCalendar.get(Calendar.MINUTE));
                    // Trace for a 2:30 PM start: the set gives 02:30 on the end date (HOUR 2 is
                    // taken as hour of day), the add makes 02:31, and setting AM_PM to PM makes
                    // 14:31.
                    toAppointmentCalendar.add(Calendar.MINUTE, 1);
                    // Calendar uses the field it was given last. After the add, AM_PM is the most
                    // recent, so HOUR with AM_PM decides the hour.
                    toAppointmentCalendar.set(Calendar.AM_PM, whenAppointmentCalendar.get(Calendar.AM_PM));
                    if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                        tv_error_appointment.setVisibility(View.GONE);
                    } else {
                        tv_error_appointment.setVisibility(View.VISIBLE);
                    }

                    // This also resets the call duration spinners to 0 h 00.
                    updateDates();
                } else {
                    // The end time moved while the switch was on is not put back.
                    whenBtntime_appointment.setVisibility(View.VISIBLE);
                    to_timeBtn_appointment.setVisibility(View.VISIBLE);
                    isAllDayAppointment = false;
                }
            }
        });

        // Call date picker. The call has no end label or error check, because its end comes from
        // the duration at save.
        when_dateBtn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        whenCallCalendar.set(Calendar.YEAR, year);
                        whenCallCalendar.set(Calendar.MONTH, month);
                        whenCallCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        when_dateBtn_call.setText(sDateFormater.format(whenCallCalendar.getTime()));

                    }
                }, whenCallCalendar.get(Calendar.YEAR), whenCallCalendar.get(Calendar.MONTH), whenCallCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Call start-time picker; it keeps the date.
        when_timeBtn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = whenCallCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenCallCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        whenCallCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenCallCalendar.set(Calendar.MINUTE, minute);
                        when_timeBtn_call.setText(sTimeFormater.format(whenCallCalendar.getTime()));
                    }
                }, mHour, mMinute, false).show();
            }
        });
        // Hides the start time and the duration. It moves durationCallCalendar the same way as the
        // other all-day switches, but validateCall replaces that value from the spinners when it
        // saves.
        switch_all_day_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    when_timeBtn_call.setVisibility(View.INVISIBLE);
                    callDurationLayout.setVisibility(View.GONE);
                    isAllDayCall = true;
                    // HOUR is the 12-hour value; setting AM_PM after the add gives back the full
                    // hour, as in the appointment trace.
                    durationCallCalendar.set(durationCallCalendar.get(Calendar.YEAR), durationCallCalendar.get((Calendar.MONTH)), durationCallCalendar.get(Calendar.DAY_OF_MONTH), whenCallCalendar.get(Calendar.HOUR), whenCallCalendar.get(Calendar.MINUTE));
                    durationCallCalendar.add(Calendar.MINUTE, 1);
                    durationCallCalendar.set(Calendar.AM_PM, whenCallCalendar.get(Calendar.AM_PM));

                    // Resets the duration spinners to 0 h 00, which is what validateCall adds to
                    // the start.
                    updateDates();
                } else {
                    when_timeBtn_call.setVisibility(View.VISIBLE);
                    callDurationLayout.setVisibility(View.VISIBLE);
                    isAllDayCall = false;
                }
            }
        });

        // Party start-date picker with the strictly-after check.
        when_dateBtn_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        whenPartyCalendar.set(Calendar.YEAR, year);
                        whenPartyCalendar.set(Calendar.MONTH, month);
                        whenPartyCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        when_dateBtn_party.setText(sDateFormater.format(whenPartyCalendar.getTime()));
                        if (toPartyCalendar.after(whenPartyCalendar)) {
                            tv_error_party.setVisibility(View.GONE);
                        } else {
                            tv_error_party.setVisibility(View.VISIBLE);
                        }
                    }
                }, whenPartyCalendar.get(Calendar.YEAR), whenPartyCalendar.get(Calendar.MONTH), whenPartyCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Party end-date picker with the same check.
        to_dateBtn_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        toPartyCalendar.set(Calendar.YEAR, year);
                        toPartyCalendar.set(Calendar.MONTH, month);
                        toPartyCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        to_dateBtn_party.setText(sDateFormater.format(toPartyCalendar.getTime()));
                        if (toPartyCalendar.after(whenPartyCalendar)) {
                            tv_error_party.setVisibility(View.GONE);
                        } else {
                            tv_error_party.setVisibility(View.VISIBLE);
                        }
                    }
                }, toPartyCalendar.get(Calendar.YEAR), toPartyCalendar.get(Calendar.MONTH), toPartyCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Party start-time picker; seeds the dialog from HOUR_OF_DAY and MINUTE.
        whenBtntime_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = whenPartyCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenPartyCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        whenPartyCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenPartyCalendar.set(Calendar.MINUTE, minute);
                        whenBtntime_party.setText(sTimeFormater.format(whenPartyCalendar.getTime()));
                        if (toPartyCalendar.after(whenPartyCalendar)) {
                            tv_error_party.setVisibility(View.GONE);
                        } else {
                            tv_error_party.setVisibility(View.VISIBLE);
                        }
                    }
                }, mHour, mMinute, false).show();
            }
        });
        // Party end-time picker.
        toBtntime_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = toPartyCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = toPartyCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        toPartyCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toPartyCalendar.set(Calendar.MINUTE, minute);
                        toBtntime_party.setText(sTimeFormater.format(toPartyCalendar.getTime()));
                        if (toPartyCalendar.after(whenPartyCalendar)) {
                            tv_error_party.setVisibility(View.GONE);
                        } else {
                            tv_error_party.setVisibility(View.VISIBLE);
                        }
                    }
                }, mHour, mMinute, false).show();
            }
        });
        // Party all-day switch, with the same end-time move as the appointment.
        switch_all_day_party.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    whenBtntime_party.setVisibility(View.INVISIBLE);
                    toBtntime_party.setVisibility(View.INVISIBLE);
                    isAllDayParty = true;
                    // A 9:15 AM start becomes 09:15 on the end date, then 09:16, and setting AM to
                    // AM keeps 09:16.
                    toPartyCalendar.set(toPartyCalendar.get(Calendar.YEAR), toPartyCalendar.get((Calendar.MONTH)), toPartyCalendar.get(Calendar.DAY_OF_MONTH), whenPartyCalendar.get(Calendar.HOUR), whenPartyCalendar.get(Calendar.MINUTE));
                    toPartyCalendar.add(Calendar.MINUTE, 1);
                    toPartyCalendar.set(Calendar.AM_PM, whenPartyCalendar.get(Calendar.AM_PM));
                    if (toPartyCalendar.after(whenPartyCalendar)) {
                        tv_error_party.setVisibility(View.GONE);
                    } else {
                        tv_error_party.setVisibility(View.VISIBLE);
                    }

                    updateDates();
                } else {
                    whenBtntime_party.setVisibility(View.VISIBLE);
                    toBtntime_party.setVisibility(View.VISIBLE);
                    isAllDayParty = false;
                }
            }
        });

        // Task start-date picker with the strictly-after check.
        when_dateBtn_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        whenTaskCalendar.set(Calendar.YEAR, year);
                        whenTaskCalendar.set(Calendar.MONTH, month);
                        whenTaskCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        when_dateBtn_task.setText(sDateFormater.format(whenTaskCalendar.getTime()));
                        if (toTaskCalendar.after(whenTaskCalendar)) {
                            tv_error_task.setVisibility(View.GONE);
                        } else {
                            tv_error_task.setVisibility(View.VISIBLE);
                        }
                    }
                }, whenTaskCalendar.get(Calendar.YEAR), whenTaskCalendar.get(Calendar.MONTH), whenTaskCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Task end-date picker.
        to_dateBtn_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        toTaskCalendar.set(Calendar.YEAR, year);
                        toTaskCalendar.set(Calendar.MONTH, month);
                        toTaskCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        to_dateBtn_task.setText(sDateFormater.format(toTaskCalendar.getTime()));
                        if (toTaskCalendar.after(whenTaskCalendar)) {
                            tv_error_task.setVisibility(View.GONE);
                        } else {
                            tv_error_task.setVisibility(View.VISIBLE);
                        }
                    }
                }, toTaskCalendar.get(Calendar.YEAR), toTaskCalendar.get(Calendar.MONTH), toTaskCalendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // continuousClickCheck lets rapid repeated taps through only once, so one tap does not
        // send two updates.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateValues checks only the section chosen in the event-type spinner.
                if (continuousClickCheck()) {
                    validateValues();
                }
            }
        });
        // Task start-time picker.
        whenBtntime_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = whenTaskCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenTaskCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        whenTaskCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        whenTaskCalendar.set(Calendar.MINUTE, minute);
                        whenBtntime_task.setText(sTimeFormater.format(whenTaskCalendar.getTime()));
                        if (toTaskCalendar.after(whenTaskCalendar)) {
                            tv_error_task.setVisibility(View.GONE);
                        } else {
                            tv_error_task.setVisibility(View.VISIBLE);
                        }
                    }
                }, mHour, mMinute, false).show();
            }
        });
        // Task end-time picker.
        toBtntime_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = toTaskCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = toTaskCalendar.get(Calendar.MINUTE);
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        toTaskCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toTaskCalendar.set(Calendar.MINUTE, minute);
                        toBtntime_task.setText(sTimeFormater.format(toTaskCalendar.getTime()));
                        if (toTaskCalendar.after(whenTaskCalendar)) {
                            tv_error_task.setVisibility(View.GONE);
                        } else {
                            tv_error_task.setVisibility(View.VISIBLE);
                        }
                    }
                }, mHour, mMinute, false).show();
            }
        });

        // Task all-day switch, with the same one-minute end move.
        switch_all_day_task.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    whenBtntime_task.setVisibility(View.INVISIBLE);
                    toBtntime_task.setVisibility(View.INVISIBLE);
                    isAllDayTask = true;
                    // The end keeps its own date, so an end date before the start date still shows
                    // the error.
                    toTaskCalendar.set(toTaskCalendar.get(Calendar.YEAR), toTaskCalendar.get((Calendar.MONTH)), toTaskCalendar.get(Calendar.DAY_OF_MONTH), whenTaskCalendar.get(Calendar.HOUR), whenTaskCalendar.get(Calendar.MINUTE));
                    toTaskCalendar.add(Calendar.MINUTE, 1);
                    toTaskCalendar.set(Calendar.AM_PM, whenTaskCalendar.get(Calendar.AM_PM));
                    if (toTaskCalendar.after(whenTaskCalendar)) {
                        tv_error_task.setVisibility(View.GONE);
                    } else {
                        tv_error_task.setVisibility(View.VISIBLE);
                    }

                    updateDates();
                } else {
                    whenBtntime_task.setVisibility(View.VISIBLE);
                    toBtntime_task.setVisibility(View.VISIBLE);
                    isAllDayTask = false;
                }
            }
        });
    }

    /**
     * Opens a document or content picker for images. On API 19 and above it uses
     * ACTION_OPEN_DOCUMENT with openable items only; below that it uses ACTION_GET_CONTENT.
     * Results arrive with SD_CARD_REQUEST.
     */
    void openImageChooserFromInternalStorage(int attachmentType) {
        try {
            // 19 is KITKAT, the first level with ACTION_OPEN_DOCUMENT.
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Fragment.startActivityForResult sends the result back to this fragment's
                // onActivityResult.
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.select_picture)), SD_CARD_REQUEST);
            }
        } catch (Exception e) {
            // Any failure to start, such as no app that can handle the intent, shows the storage
            // dialog instead.
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Opens the media store image picker; the result arrives with GALLERY_REQUEST.
     */
    void openImageChooserFromGallery(int attachmentType) {
        try {
            // ACTION_PICK on the external images URI returns a content URI of the picked image.
            Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, GALLERY_REQUEST);
        } catch (Exception e) {
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Returns a fixed file "image.tmp" in a folder named after the package at the root of external
     * storage. Each capture writes over the previous one.
     */
    private File getTempFile(Context context) {
        // mkdir makes only this one folder and its result is ignored.
        File file1 = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!file1.exists()) {
            file1.mkdir();
        }
        File photo = new File(file1, "image.tmp");
        return photo;
    }

    /**
     * Starts the camera with EXTRA_OUTPUT pointing at the temporary file, so the full-size picture
     * is written there instead of coming back as a small thumbnail.
     */
    private void openTakePicture(int attachmentType) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file and URI stay in fields so that onActivityResult can read the picture back.
            file = getTempFile(mContext);
            if (file != null) {
                // getUriForFile throws IllegalArgumentException when no provider with this
                // authority covers the file. The catch below then shows the storage dialog.
                photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
            // The result arrives with CAMERA_REQUEST.
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {
            // Also reached when no camera app can handle the intent.
            UtilsClass.show_confirmationDialog(true, mContext, mContext.getString(R.string.check_device_storage), "", false, null);
        }
    }

    /**
     * Decodes the image for the returned request code into encodedImage. After the switch, a
     * successful result is uploaded into the slot named by attachmentType. Results with other
     * request codes fall through with encodedImage null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first, so a cancelled or failed result cannot upload the previous image.
        encodedImage = null;
        photo = null;
        // Each case checks RESULT_OK itself; a cancelled pick leaves encodedImage null.
        switch (requestCode) {
            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Reads the picture the camera wrote to photoURI. An IOException leaves
                        // photo null and skips encoding.
                        photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), photoURI);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photo != null) {
                        int width = photo.getWidth();
                        int height = photo.getHeight();

                        // Fits the longer side to 960 and keeps the aspect ratio. A 4000×3000
                        // photo becomes 960×720 (960×3000/4000), a square one becomes 960×960, and
                        // smaller pictures are scaled up.
                        int newWidth = 960;
                        int newHeight = 960;

                        // Integer division rounds the short side down; for example 3000×4000 gives
                        // a width of 960×3000/4000 = 720.
                        if (width > height) {
                            newHeight = (newWidth * height) / width;
                        } else if (width < height) {
                            newWidth = (newHeight * width) / height;
                        }
                        Bitmap image = Bitmap.createScaledBitmap(photo, newWidth, newHeight, true);

                        int bytesPerPixel = 0;
                        int bitmapSize = image.getHeight() * image.getWidth();

                        switch (image.getConfig()) {
                            case ALPHA_8:
                                bytesPerPixel = 1;
                                break;
                            case ARGB_8888:
                                bytesPerPixel = 4;
                                break;
                            case RGB_565:
                            case ARGB_4444:
                                bytesPerPixel = 2;
                                break;
                        }

                        int byteCount = bitmapSize / bytesPerPixel;
                        // When the size check fails, the toast shows and encodedImage stays null,
                        // so nothing uploads.
                        if (byteCount > 2000000) {
                            materialProgress.hideProgress();
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                        } else {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG ignores the quality argument, so 100 has no effect here.
                            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            // The bytes are also kept in a static field of
                            // AddImageWithCameraAndGalleryActivity, shared with any other code
                            // that reads it.
                            AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();
                            // DEFAULT wraps the output in lines, unlike the NO_WRAP used for
                            // gallery and document images.
                            encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.DEFAULT);
                        }
                    }
                }
                break;
            // A null intent or URI shows "file not available"; otherwise sdCardActivityResult
            // returns Base64 or null.
            case SD_CARD_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Both checks guard the getData call inside sdCardActivityResult.
                    if (data == null || data.getData() == null) {
                        Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        encodedImage = sdCardActivityResult(data);
                    }
                }
                break;
            // Reads the picked image from its content URI.
            case GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The result intent must not be null here, or this call throws
                    // NullPointerException.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        try {
                            String filePath = null;
                            try {
                                // The file path is only printed; the bitmap below is read from the
                                // URI, not from this path.
                                filePath = getRealPathFromURI(mContext, imageUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Standard output only.
                            System.out.println("gallery file full path " + filePath);
                            // Reads the full-size image through the content resolver; an
                            // IOException goes to the outer catch.
                            photo = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                            if (photo != null) {

                                // Upper bound for the long side when scaling keeps the aspect
                                // ratio.
                                final int MAX_IMAGE_SIZE = 960;
                                int width = photo.getWidth();
                                int height = photo.getHeight();

                                int newWidth = MAX_IMAGE_SIZE;
                                int newHeight = MAX_IMAGE_SIZE;

                                if (width > height) {
                                    newHeight = (newWidth * height) / width;
                                } else if (width < height) {
                                    newWidth = (newHeight * width) / height;
                                }

                                Bitmap.createScaledBitmap(photo, newWidth, newHeight, false);

                                // The image that gets encoded is always 750×950, whatever the
                                // source's shape, so other aspect ratios are stretched.
                                Bitmap image = Bitmap.createScaledBitmap(photo, 750, 950, true);

                                int bytesPerPixel = 0;
                                int bitmapSize = image.getHeight() * image.getWidth();

                                switch (image.getConfig()) {
                                    case ALPHA_8:
                                        bytesPerPixel = 1;
                                        break;
                                    case ARGB_8888:
                                        bytesPerPixel = 4;
                                        break;
                                    case RGB_565:
                                    case ARGB_4444:
                                        bytesPerPixel = 2;
                                        break;
                                }

                                int byteCount = bitmapSize / bytesPerPixel;
                                // Over the limit, the toast shows and nothing uploads.
                                if (byteCount > 2000000) {
                                    Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                                } else {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // JPEG at quality 100.
                                    image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();
                                    // NO_WRAP gives one unbroken Base64 line.
                                    encodedImage = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading or scaling shows the "file too large"
                            // toast, whatever the cause.
                            Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

        // This runs for every request code once the result is OK and the branch above produced
        // an encoded image. The slot comes from the attachmentType
        // field, not from the chooser parameters. Only values 1 to 4 upload.
        if (resultCode == Activity.RESULT_OK && encodedImage != null) {
            // Each slot stores the encoded image before uploading. On success uploadDocument
            // replaces it with the server's copy, and on failure the slot keeps it but hides its
            // icon.
            if (attachmentType == APPOINTMENT) {
                attachmentBase64_appointment = encodedImage;
                uploadDocument(attachmentBase64_appointment, attachmentType);
            }
            if (attachmentType == CALL) {
                attachmentBase64_call = encodedImage;
                uploadDocument(attachmentBase64_call, attachmentType);
            }
            if (attachmentType == PARTY) {
                attachmentBase64_party = encodedImage;
                uploadDocument(attachmentBase64_party, attachmentType);
            }
            if (attachmentType == TASK) {
                attachmentBase64_task = encodedImage;
                uploadDocument(attachmentBase64_task, attachmentType);
            }
        }

        // Passes the result on after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String sdCardActivityResult(Intent data) {
        String base64 = null;
        try {
            String path;
            Uri uri = null;

            // The caller has already checked that the URI is not null.
            uri = data.getData();

            // String.valueOf makes the prefix test work on the URI's text form.
            if (String.valueOf(uri).startsWith("file:///")) {
                path = uri.getPath();
                path = Utils.validateLocalImagePath(path);
            } else if (String.valueOf(uri).startsWith("content://")) {
                // The stream is closed in finally even if decoding throws.
                InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode. The compress call below
                    // then throws and is caught, and the later decodeFile also fails, which ends
                    // in the outer catch.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

                // The copy is written to the Download folder of external storage so that it can be
                // reopened by path.
                String root = Environment.getExternalStorageDirectory().toString();

                // mkdirs also creates any missing parent folders.
                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name uses a number from 0 to 9999. Another number is drawn while a file with
                // that name exists.
                Random generator = new Random();
                // 10000 is the exclusive bound, giving names "Image-0.jpg" to "Image-9999.jpg".
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "Image-" + n + ".jpg";
                File file = new File(myDir, fname);
                // Draws again until a free name is found, so an existing file is never
                // overwritten.
                while (file.exists()) {
                    fname = "Image-" + generator.nextInt(10000) + ".jpg";
                    file = new File(myDir, fname);
                }
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same path as the file written above, rebuilt from the folder and name.
                path = myDir + File.separator + fname;
            } else {
                // Any other scheme is looked up in the media store; a null result makes decodeFile
                // below return null.
                path = getPath(uri, true);
            }

            String imagePath = path;

            // null when the path is missing or unreadable; the scale call below then throws and
            // the outer catch returns null.
            Bitmap photo = BitmapFactory.decodeFile(imagePath);

            // Fixed 750×950, as in the gallery branch.
            photo = Bitmap.createScaledBitmap(photo, 750, 950, true);

            int bytesPerPixel = 0;
            int bitmapSize = photo.getHeight() * photo.getWidth();

            switch (photo.getConfig()) {
                case ALPHA_8:
                    bytesPerPixel = 1;
                    break;
                case ARGB_8888:
                    bytesPerPixel = 4;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
            }

            int byteCount = bitmapSize / bytesPerPixel;
            // Over the limit: a toast, and base64 stays null.
            if (byteCount > 2000000) {
                Toast.makeText(mContext, R.string.file_too_large, Toast.LENGTH_LONG).show();
            } else {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 100, as for gallery picks.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                AddImageWithCameraAndGalleryActivity.byteArray = stream.toByteArray();
                // The bytes also go into the shared static field before encoding.
                base64 = Base64.encodeToString(AddImageWithCameraAndGalleryActivity.byteArray, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // Any failure on any path ends here with a toast and a null result.
            e.printStackTrace();
            Toast.makeText(mContext, R.string.file_not_available, Toast.LENGTH_SHORT).show();
        }
        return base64;
    }

    /**
     * Returns the media store DATA column of the first row for the URI, or null if the query, the
     * column or the row fails. Both values of the flag select the same column.
     */
    public String getPath(Uri uri, boolean isWorkAround) {
        String result = null;
        try {
            String[] proj = null;
            if (isWorkAround) {
                proj = new String[]{MediaStore.Images.Media.DATA};
            } else {
                proj = new String[]{MediaStore.Images.Media.DATA};
            }
            // managedQuery runs on the activity, so mContext must be an Activity; the activity
            // manages the returned cursor.
            Cursor cursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);
            int column_index = 0;
            if (isWorkAround) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } else {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            // On an empty cursor moveToFirst returns false and getString throws; the catch then
            // leaves null.
            cursor.moveToFirst();
            // The value is a filesystem path as stored by the media store.
            result = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uploads one Base64 image and, on success, puts the server's name, path and content into the
     * slot given by eventType. On failure the slot's label is cleared and its icon hidden, so the
     * save leaves the attachment out. Success is applied only while checkInternetToast passes.
     */
    private void uploadDocument(final String base64, final int eventType) {
        // Fields of the upload request; only the content differs between calls.
        DocumentUploadModel documentUploadModel = new DocumentUploadModel();
        // Every upload uses the same name, whatever the slot.
        documentUploadModel.setFileName(fileName);
        // The file type comes from a string resource.
        documentUploadModel.setFileType(getString(R.string.mub));
        // "false" is sent as text; the request model holds strings.
        documentUploadModel.setIsOverwrite("false");
        documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
        documentUploadModel.setFile(base64);

        DocumentUpload documentUpload = new DocumentUpload();
        // The listener is attached before the request starts.
        documentUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload() {
            @Override
            public void onResultSuccess(DocumentUploadModel upload) {
                // Without a connection the reply is dropped, and the slot keeps the local Base64
                // with its icon unchanged.
                if (UtilsClass.checkInternetToast(mContext)) {
                    // Slot ids 1 to 4, the same as attachmentType.
                    switch (eventType) {
                        case 1:
                            // The server's name, path and content replace the local ones; the
                            // label then shows the server's name.
                            attachment_appointment = upload.getFileName();
                            attachmentPath_appointment = upload.getAbspath();
                            attachmentBase64_appointment = upload.getFile();
                            cancelAttachmentIv_appointment.setVisibility(View.VISIBLE);
                            addAttachmentBtn_appointment.setText(attachment_appointment);

                            break;
                        case 2:
                            attachment_call = upload.getFileName();
                            attachmentPath_call = upload.getAbspath();
                            attachmentBase64_call = upload.getFile();
                            cancelAttachmentIv_call.setVisibility(View.VISIBLE);
                            addAttachmentBtn_call.setText(attachment_call);

                            break;
                        case 3:
                            attachment_party = upload.getFileName();
                            attachmentPath_party = upload.getAbspath();
                            attachmentBase64_party = upload.getFile();
                            cancelAttachmentIv_party.setVisibility(View.VISIBLE);
                            addAttachmentBtn_party.setText(attachment_party);

                            break;
                        case 4:
                            attachment_task = upload.getFileName();
                            attachmentPath_task = upload.getAbspath();
                            attachmentBase64_task = upload.getFile();
                            cancelAttachmentIv_task.setVisibility(View.VISIBLE);
                            addAttachmentBtn_task.setText(attachment_task);

                            break;
                    }
                }
            }

            // Slot ids as in the success case.
            @Override
            public void onResultFail(int responseCode, String errorTitle, String errorMessage, String ID) {
                // The name, path and Base64 fields are left as they were. Hiding the icon is what
                // keeps them out of the next save.
                switch (eventType) {
                    case 1:
                        cancelAttachmentIv_appointment.setVisibility(View.GONE);
                        addAttachmentBtn_appointment.setText("");

                        break;
                    case 2:
                        cancelAttachmentIv_call.setVisibility(View.GONE);
                        addAttachmentBtn_call.setText("");

                        break;
                    case 3:
                        cancelAttachmentIv_party.setVisibility(View.GONE);
                        addAttachmentBtn_party.setText("");

                        break;
                    case 4:
                        cancelAttachmentIv_task.setVisibility(View.GONE);
                        addAttachmentBtn_task.setText("");

                        break;
                }
                // Reports the error after the slot is cleared.
                Utils.responseError(mContext, responseCode, errorTitle, errorMessage, ID);
            }
        });
        // Starts the request. The result arrives through the listener above.
        documentUpload.documentUpload(mContext, documentUploadModel);
    }

    //validate user inputs
    private void validateValues() {
        // Saves only the visible kind; the other sections are not read.
        if (eventTypeSpinner != null) {
            // Positions 0 to 3 follow the eventTypeArray order.
            switch (eventTypeSpinner.getSelectedItemPosition()) {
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

    //show success dialog
    private void showSuccessfull(final int eventType) {
        // Shows the "updated" message for the given slot id. OK closes the dialog and replaces
        // this fragment with the calendar.
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.new_event_created_dialog);
        AnyTextView tv_eventCreated = (AnyTextView) dialog.findViewById(R.id.tv_eventCreated);
        AnyButton okBtn = (AnyButton) dialog.findViewById(R.id.okBtn);

        // Slot ids 1 to 4, as passed by the validate methods.
        switch (eventType) {
            case 1:
                tv_eventCreated.setText(R.string.update_appointment);

                break;
            case 2:
                tv_eventCreated.setText(R.string.update_call);

                break;
            case 3:
                tv_eventCreated.setText(R.string.update_party);

                break;
            case 4:
                tv_eventCreated.setText(R.string.update_task);

                break;
        }
        // Navigation happens only through OK. Closing the dialog any other way leaves this
        // fragment on screen.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                changeFragment();
            }
        });
        dialog.show();
    }


    /**
     * Checks the purpose and the time order, then builds a new model from the form and the
     * original ids and sends it through UpdateTicklerRecur. Start and end are sent as label text
     * such as "02:30 PM" after the date. A missing purpose or an end not after the start only
     * shows an error.
     */
    private void validateAppointment() {
        // Same end-time move as the all-day switch. Repeating it here keeps the end one minute
        // after the start even if the start changed after the switch was turned on.
        if (isAllDayAppointment) {
            toAppointmentCalendar.set(toAppointmentCalendar.get(Calendar.YEAR), toAppointmentCalendar.get(Calendar.MONTH), toAppointmentCalendar.get(Calendar.DAY_OF_MONTH), whenAppointmentCalendar.get(Calendar.HOUR), whenAppointmentCalendar.get(Calendar.MINUTE));
            toAppointmentCalendar.add(Calendar.MINUTE, 1);
            toAppointmentCalendar.set(Calendar.AM_PM, whenAppointmentCalendar.get(Calendar.AM_PM));
        }

        // Index 0 is the prompt; any real purpose has a map entry.
        if (purposeSpinner_appointment.getSelectedItemPosition() > 0) {

            // Strictly after. An end equal to the start does not save.
            if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;
                GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;
                tv_error_appointment.setVisibility(View.GONE);
                // A fresh model; the loaded event is only read, for ids and fallbacks.
                GetTicklerEventsModel updateRequest = new GetTicklerEventsModel();
                updateRequest.setUserId(SharedPreferenceValues.mGetUserId());
                // The ticklerId and the id come from the loaded event; they tell the server which
                // event to update.
                updateRequest.setTicklerId(getTicklerEventsModel.getTicklerId());
                updateRequest.setCalendarId(SharedPreferenceValues.getCalendarId());
                // The type is sent as the text "APPT", not as the number the loader parsed.
                updateRequest.setTicklerType("APPT");
                updateRequest.setTaskStatus("OPEN");
                updateRequest.setId(getTicklerEventsModel.getId());
                updateRequest.setLocation(UtilsClass.validateString(et_where_appointment.getText().toString()));
                updateRequest.setDescription(UtilsClass.validateString(et_description_appointment.getText().toString()));
                updateRequest.setTitle(UtilsClass.validateString(et_what_appointment.getText().toString()));
                // Date label, a space, then time label; for example a date followed by " 02:30
                // PM".
                updateRequest.setStartdate(UtilsClass.validateString(when_dateBtn_appointment.getText().toString() + " " + whenBtntime_appointment.getText().toString()));
                updateRequest.setEnddate(UtilsClass.validateString(to_dateBtn_appointment.getText().toString() + " " + to_timeBtn_appointment.getText().toString()));
                // The time labels are sent on their own as well.
                updateRequest.setStarttime(UtilsClass.validateString(whenBtntime_appointment.getText().toString()));
                updateRequest.setEndtime(UtilsClass.validateString(to_timeBtn_appointment.getText().toString()));
                if (isAllDayAppointment) {
                    updateRequest.setAllDay("true");
                } else {
                    updateRequest.setAllDay("false");
                }
                // For example, the booking label gives 16 and is sent as "16".
                updateRequest.setAppointmentPurpose(String.valueOf(purposeMap.get(purposeSpinner_appointment.getSelectedItemText())));
                // For example, "High" gives 0 and is sent as "0".
                updateRequest.setPriority(String.valueOf(prioritryMap.get(prioritySpinner_appointment.getSelectedItemText())));
                updateRequest.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                updateRequest.setEventAccess("PUBLIC");
                // The colour comes from stored preferences, one colour per event kind.
                updateRequest.setColorCode(SharedPreferenceValues.mGetAppointmentColorCode());
                updateRequest.setIsConference("false");

                // The icon's visibility decides. When it is hidden, empty strings are sent, which
                // is different from the other three sections, which leave these fields unset.
                if (cancelAttachmentIv_appointment.getVisibility() == View.VISIBLE) {
                    updateRequest.setAttachmentName(attachment_appointment);
                    updateRequest.setAttachmentPath(attachmentPath_appointment);
                    updateRequest.setAttachment(attachmentBase64_appointment);
                } else {
                    // Empty strings here, not null.
                    updateRequest.setAttachmentName("");
                    updateRequest.setAttachmentPath("");
                    updateRequest.setAttachment("");
                }

                // Built locally; the invitee vector is sent, while the contact is sent as a single
                // object.
                Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> createTicklerModelInviteesVector = new Vector<>();
                Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> createTicklerModelCallWithVector = new Vector<>();

                // invitees
                String invitee = UtilsClass.validateString(add_invites_actv_appointment.getText().toString());

                // When a lookup ran this session, the invitee comes only from matching its
                // results. If none match, no invitee is sent, even if the event had one.
                if (inviteesList_appointment != null) {

                    for (GetTeamMembersDetailModel item : inviteesList_appointment) {
                        String getName = UtilsClass.validateString(item.getFirstName() + " " + item.getLastName());
                        // Exact, case-sensitive comparison of "first last". If several entries
                        // match, the last one wins.
                        if (getName.equals(invitee)) {
                            createTicklerModelInvitees = new GetTicklerEventsModel.CreateTicklerModelInvitees();
                            createTicklerModelInvitees.setContactId(item.getContactId());
                            createTicklerModelInvitees.setEmailAddress(item.getEmailAddress());
                            createTicklerModelInvitees.setFirstName(item.getFirstName());
                            createTicklerModelInvitees.setLastName(item.getLastName());
                            createTicklerModelInvitees.setIsCustomer(item.getIsCustomer());
                            createTicklerModelInvitees.setIsTeamMember(item.getIsTeamMember());
                            createTicklerModelInvitees.setIsLead(item.getIsLead());
                            createTicklerModelInvitees.setIsDeleted(item.getIsDeleted());
                            createTicklerModelInvitees.setPrefPhone(item.getPrefPhone());
                            // setName receives the first name only.
                            createTicklerModelInvitees.setName(item.getFirstName());
                            createTicklerModelInvitees.setIsExTeamMember(item.getIsExTeamMember());
                        }
                    }
                } else {
                    // Without a lookup, the event's first invitee is copied unchanged, so an
                    // invitee not shown in the field is kept.
                    if (getTicklerEventsModel.getInvitees() != null && getTicklerEventsModel.getInvitees().size() > 0) {
                        createTicklerModelInvitees = new GetTicklerEventsModel.CreateTicklerModelInvitees();
                        createTicklerModelInvitees.setContactId(getTicklerEventsModel.getInvitees().get(0).getContactId());
                        createTicklerModelInvitees.setEmailAddress(getTicklerEventsModel.getInvitees().get(0).getEmailAddress());
                        createTicklerModelInvitees.setFirstName(getTicklerEventsModel.getInvitees().get(0).getFirstName());
                        createTicklerModelInvitees.setLastName(getTicklerEventsModel.getInvitees().get(0).getLastName());
                        createTicklerModelInvitees.setIsCustomer(getTicklerEventsModel.getInvitees().get(0).getIsCustomer());
                        createTicklerModelInvitees.setIsTeamMember(getTicklerEventsModel.getInvitees().get(0).getIsTeamMember());
                        createTicklerModelInvitees.setIsLead(getTicklerEventsModel.getInvitees().get(0).getIsLead());
                        createTicklerModelInvitees.setIsDeleted(getTicklerEventsModel.getInvitees().get(0).getIsDeleted());
                        createTicklerModelInvitees.setPrefPhone(getTicklerEventsModel.getInvitees().get(0).getPrefPhone());
                        createTicklerModelInvitees.setName(getTicklerEventsModel.getInvitees().get(0).getFirstName());
                        createTicklerModelInvitees.setIsExTeamMember(getTicklerEventsModel.getInvitees().get(0).getIsExTeamMember());
                    }
                }


                // call with
                String callWith = UtilsClass.validateString(appointmentwith_actv_appointment.getText().toString());

                // Same rule for who the appointment is with: a match from this session's lookup,
                // or else the event's original contact.
                if (appointmentWith_appointment != null) {

                    for (GetTeamMembersDetailModel item : appointmentWith_appointment) {
                        String getName = UtilsClass.validateString(item.getFirstName() + " " + item.getLastName());
                        // Exact text match, last match wins.
                        if (getName.equals(callWith)) {
                            createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                            createTicklerModelCallWith.setContactId(item.getContactId());
                            createTicklerModelCallWith.setEmailAddress(item.getEmailAddress());
                            createTicklerModelCallWith.setFirstName(item.getFirstName());
                            createTicklerModelCallWith.setLastName(item.getLastName());
                            createTicklerModelCallWith.setIsCustomer(item.getIsCustomer());
                            createTicklerModelCallWith.setIsTeamMember(item.getIsTeamMember());
                            createTicklerModelCallWith.setIsLead(item.getIsLead());
                            createTicklerModelCallWith.setIsDeleted(item.getIsDeleted());
                            createTicklerModelCallWith.setPrefPhone(item.getPrefPhone());
                            createTicklerModelCallWith.setName(item.getFirstName());
                            createTicklerModelCallWith.setIsExTeamMember(item.getIsExTeamMember());
                        }
                    }
                } else {
                    // Fallback to the original contact when no lookup ran.
                    if (getTicklerEventsModel.getContact() != null) {
                        createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                        createTicklerModelCallWith.setContactId(getTicklerEventsModel.getContact().getContactId());
                        createTicklerModelCallWith.setEmailAddress(getTicklerEventsModel.getContact().getEmailAddress());
                        createTicklerModelCallWith.setFirstName(getTicklerEventsModel.getContact().getFirstName());
                        createTicklerModelCallWith.setLastName(getTicklerEventsModel.getContact().getLastName());
                        createTicklerModelCallWith.setIsCustomer(getTicklerEventsModel.getContact().getIsCustomer());
                        createTicklerModelCallWith.setIsTeamMember(getTicklerEventsModel.getContact().getIsTeamMember());
                        createTicklerModelCallWith.setIsLead(getTicklerEventsModel.getContact().getIsLead());
                        createTicklerModelCallWith.setIsDeleted(getTicklerEventsModel.getContact().getIsDeleted());
                        createTicklerModelCallWith.setPrefPhone(getTicklerEventsModel.getContact().getPrefPhone());
                        createTicklerModelCallWith.setName(getTicklerEventsModel.getContact().getFirstName());
                        createTicklerModelCallWith.setIsExTeamMember(getTicklerEventsModel.getContact().getIsExTeamMember());
                    }
                }


                // A null person is not added, so the vectors hold zero or one entry.
                if (createTicklerModelInvitees != null)
                    createTicklerModelInviteesVector.add(createTicklerModelInvitees);

                if (createTicklerModelCallWith != null)
                    createTicklerModelCallWithVector.add(createTicklerModelCallWith);

                // Invitees go as a vector of at most one entry.
                updateRequest.setInvitees(createTicklerModelInviteesVector);
                // The contact goes as a single object, or null when none was found.
                updateRequest.setContact(createTicklerModelCallWith);

                // Both callbacks hide this progress again.
                materialProgress.showProgress();
                UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur() {
                    @Override
                    public void onResultSuccess(GetTicklerEventsModel getTicklerEvents) {
                        materialProgress.hideProgress();
                        // The success dialog shows only while checkInternetToast passes.
                        if (UtilsClass.checkInternetToast(mContext)) {
                            showSuccessfull(1);
                        }
                    }

                    @Override
                    public void onResultFail(int statusCode, String statusNumber, String statusString, String statusCause) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, statusCode, statusNumber, statusString, statusCause);
                    }
                });
                // Sends the update. The callbacks above handle the reply.
                updateTicklerRecur.getUpdateTicklerRecur(mContext, updateRequest);

            } else {
                // The end is not after the start; nothing is sent.
                tv_error_appointment.setVisibility(View.VISIBLE);
            }

        } else {
            // The prompt is still selected; nothing is sent.
            purposeSpinner_appointment.setError(getString(R.string.select_a_purpose));
        }
    }

    /**
     * Requires a valid phone number, then a purpose, and sends the call with its end worked out
     * from the start plus the spinner duration. There is no time-order check, and no fallback to
     * the event's original people: without a lookup this session, no invitee or contact is sent.
     */
    private void validateCall() {

        // An empty phone number gets "required"; a number UtilsClass rejects gets "invalid". Both
        // stop the save.
        if (!UtilsClass.isValidString(et_phone_call.getText().toString())) {
            et_phone_call.setError(getString(R.string.phone_number_required));
        } else if (!UtilsClass.isValidPhone(et_phone_call.getText().toString())) {
            et_phone_call.setError(getString(R.string.invalid_phone));
        } else {

            // The all-day move here adds 15 minutes instead of 1.
            if (isAllDayCall) {
                durationCallCalendar.set(durationCallCalendar.get(Calendar.YEAR), durationCallCalendar.get(Calendar.MONTH), durationCallCalendar.get(Calendar.DAY_OF_MONTH), whenCallCalendar.get(Calendar.HOUR), whenCallCalendar.get(Calendar.MINUTE));
                // This value is replaced by setTime below once the purpose check passes.
                durationCallCalendar.add(Calendar.MINUTE, 15);
                durationCallCalendar.set(Calendar.AM_PM, whenCallCalendar.get(Calendar.AM_PM));
            }

            // Index 0 is the prompt.
            if (purposeSpinner_call.getSelectedItemPosition() > 0) {

                GetTicklerEventsModel getTicklerEvents = new GetTicklerEventsModel();
                GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;

                GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;

                // A copy, so adding the duration leaves whenCallCalendar unchanged.
                Calendar tempEndCall = Calendar.getInstance(Locale.ENGLISH);
                tempEndCall.setTime(whenCallCalendar.getTime());

                // The spinner texts are "0" to "12" and "00" to "45", so parseInt always succeeds.
                int durationHour = Integer.parseInt(UtilsClass.validateString(duration_dateSpinner_call.getSelectedItemText()));
                int durationMin = Integer.parseInt(UtilsClass.validateString(duration_timeSpinner_call.getSelectedItemText()));

                // For example, a start at 10:45 PM plus 2 h 30 min ends at 1:15 AM on the next
                // day.
                tempEndCall.add(Calendar.HOUR, durationHour);
                tempEndCall.add(Calendar.MINUTE, durationMin);
                // The end calendar now holds start plus duration, whatever it held before.
                durationCallCalendar.setTime(tempEndCall.getTime());

                getTicklerEvents.setUserId(SharedPreferenceValues.mGetUserId());
                getTicklerEvents.setId(getTicklerEventsModel.getId());
                getTicklerEvents.setTicklerId(getTicklerEventsModel.getTicklerId());
                getTicklerEvents.setCalendarId(SharedPreferenceValues.getCalendarId());
                getTicklerEvents.setTicklerType("CALL");
                getTicklerEvents.setTaskStatus("OPEN");
                getTicklerEvents.setDescription(UtilsClass.validateString(et_description_call.getText().toString()));
                getTicklerEvents.setTitle(UtilsClass.validateString(et_what_call.getText().toString()));
                getTicklerEvents.setStartdate(UtilsClass.validateString(when_dateBtn_call.getText().toString() + " " + when_timeBtn_call.getText().toString()));
                // The end date comes from tempEndCall, so a call past midnight gets the next day's
                // date, as in the example above.
                getTicklerEvents.setEnddate(UtilsClass.validateString(sDateFormater.format(tempEndCall.getTime()) + " " + sTimeFormater.format(durationCallCalendar.getTime())));
                getTicklerEvents.setStarttime(UtilsClass.validateString(when_timeBtn_call.getText().toString()));
                // Formatted from the calendar, not from a label, because the call has no end
                // label.
                getTicklerEvents.setEndtime(UtilsClass.validateString(sTimeFormater.format(durationCallCalendar.getTime())));
                getTicklerEvents.setAccessCode(UtilsClass.validateString(et_access_code_call.getText().toString()));
                getTicklerEvents.setPhoneNumber(UtilsClass.validateString(et_phone_call.getText().toString()));
                if (isAllDayCall) {
                    getTicklerEvents.setAllDay("true");
                } else {
                    getTicklerEvents.setAllDay("false");
                }
                // Purpose and priority codes come from the selected labels, as for the
                // appointment.
                getTicklerEvents.setAppointmentPurpose(String.valueOf(purposeMap.get(purposeSpinner_call.getSelectedItemText())));
                getTicklerEvents.setPriority(String.valueOf(prioritryMap.get(prioritySpinner_call.getSelectedItemText())));
                getTicklerEvents.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                getTicklerEvents.setEventAccess("PUBLIC");
                getTicklerEvents.setColorCode(SharedPreferenceValues.mGetCallColorCode());
                // The box state is sent as "true" or "false".
                if (cb_conference_call.isChecked()) {
                    getTicklerEvents.setIsConference("true");
                } else {
                    getTicklerEvents.setIsConference("false");
                }

                // Inbound is "1" and outbound "0"; the loader reads back "1" as inbound.
                switch (rg_bound_call.getCheckedRadioButtonId()) {
                    case R.id.rb_inbound_call:
                        getTicklerEvents.setCallDirection("1");
                        break;
                    case R.id.rb_outbound_call:
                        getTicklerEvents.setCallDirection("0");
                        break;
                }

                // When the icon is hidden, no attachment fields are set at all.
                if (cancelAttachmentIv_call.getVisibility() == View.VISIBLE) {
                    getTicklerEvents.setAttachmentName(attachment_call);
                    getTicklerEvents.setAttachmentPath(attachmentPath_call);
                    getTicklerEvents.setAttachment(attachmentBase64_call);
                }

                Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> createTicklerModelInviteesVector = new Vector<>();
                Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> createTicklerModelCallWithVector = new Vector<>();

                // invitees
                String invitee = UtilsClass.validateString(add_invites_actv_call.getText().toString());
                // Both names are read as text and compared with lookup results only.
                String callWith = UtilsClass.validateString(et_callwith_appointment_call.getText().toString());

                // Without an invitee lookup this session, no invitee is sent.
                if (inviteesList_call != null) {

                    for (GetTeamMembersDetailModel item : inviteesList_call) {
                        String getName = UtilsClass.validateString(item.getFirstName() + " " + item.getLastName());
                        if (getName.equals(invitee)) {
                            createTicklerModelInvitees = new GetTicklerEventsModel.CreateTicklerModelInvitees();
                            createTicklerModelInvitees.setContactId(item.getContactId());
                            createTicklerModelInvitees.setEmailAddress(item.getEmailAddress());
                            createTicklerModelInvitees.setFirstName(item.getFirstName());
                            createTicklerModelInvitees.setLastName(item.getLastName());
                            createTicklerModelInvitees.setIsCustomer(item.getIsCustomer());
                            createTicklerModelInvitees.setIsTeamMember(item.getIsTeamMember());
                            createTicklerModelInvitees.setIsLead(item.getIsLead());
                            createTicklerModelInvitees.setIsDeleted(item.getIsDeleted());
                            createTicklerModelInvitees.setPrefPhone(item.getPrefPhone());
                            createTicklerModelInvitees.setName(item.getFirstName());
                            createTicklerModelInvitees.setIsExTeamMember(item.getIsExTeamMember());
                        }
                    }
                }


                // call with
                if (callWithList_call != null) {

                    // Exact "first last" match; the last matching entry wins.
                    for (GetTeamMembersDetailModel item : callWithList_call) {
                        String getName = UtilsClass.validateString(item.getFirstName() + " " + item.getLastName());
                        if (getName.equals(callWith)) {
                            createTicklerModelCallWith = new GetTicklerEventsModel.CreateTicklerModelCallWith();
                            createTicklerModelCallWith.setContactId(item.getContactId());
                            createTicklerModelCallWith.setEmailAddress(item.getEmailAddress());
                            createTicklerModelCallWith.setFirstName(item.getFirstName());
                            createTicklerModelCallWith.setLastName(item.getLastName());
                            createTicklerModelCallWith.setIsCustomer(item.getIsCustomer());
                            createTicklerModelCallWith.setIsTeamMember(item.getIsTeamMember());
                            createTicklerModelCallWith.setIsLead(item.getIsLead());
                            createTicklerModelCallWith.setIsDeleted(item.getIsDeleted());
                            createTicklerModelCallWith.setPrefPhone(item.getPrefPhone());
                            createTicklerModelCallWith.setName(item.getFirstName());
                            createTicklerModelCallWith.setIsExTeamMember(item.getIsExTeamMember());
                        }
                    }
                }
                // A null person is not added.
                if (createTicklerModelInvitees != null)
                    createTicklerModelInviteesVector.add(createTicklerModelInvitees);

                if (createTicklerModelCallWith != null)
                    createTicklerModelCallWithVector.add(createTicklerModelCallWith);

                // The invitee vector holds at most one entry, and the contact is a single object
                // or null.
                getTicklerEvents.setInvitees(createTicklerModelInviteesVector);
                getTicklerEvents.setContact(createTicklerModelCallWith);

                materialProgress.showProgress();
                UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur() {
                    @Override
                    public void onResultSuccess(GetTicklerEventsModel getTicklerEvents) {
                        materialProgress.hideProgress();
                        if (UtilsClass.checkInternetToast(mContext)) {
                            showSuccessfull(2);
                        }
                    }

                    @Override
                    public void onResultFail(int statusCode, String statusNumber, String statusString, String statusCause) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, statusCode, statusNumber, statusString, statusCause);
                    }
                });
                // Sends the update; the listener shows the dialog for slot 2.
                updateTicklerRecur.getUpdateTicklerRecur(mContext, getTicklerEvents);

            } else {
                // The prompt is still selected; nothing is sent.
                purposeSpinner_call.setError(getString(R.string.select_a_purpose));
            }
        }
    }

    /**
     * Same flow as validateAppointment, using the party fields. A local variable has the same name
     * as the field, so every read of the loaded event goes through this.
     */
    private void validateParty() {
        if (isAllDayParty) {
            // Calendar.DATE and DAY_OF_MONTH are the same field.
            toPartyCalendar.set(toPartyCalendar.get(Calendar.YEAR), toPartyCalendar.get(Calendar.MONTH), toPartyCalendar.get(Calendar.DATE), whenPartyCalendar.get(Calendar.HOUR), whenPartyCalendar.get(Calendar.MINUTE));
            toPartyCalendar.add(Calendar.MINUTE, 1);
            toPartyCalendar.set(Calendar.AM_PM, whenPartyCalendar.get(Calendar.AM_PM));
        }

        // Index 0 of purposeListParty is the prompt.
        if (purposeSpinner_party.getSelectedItemPosition() > 0) {

            // Strictly after, as for the appointment.
            if (toPartyCalendar.after(whenPartyCalendar)) {

                tv_error_party.setVisibility(View.GONE);
                // This local hides the field for the rest of the block.
                GetTicklerEventsModel getTicklerEventsModel = new GetTicklerEventsModel();
                getTicklerEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
                // The ids come from the loaded event through this.
                getTicklerEventsModel.setTicklerId(this.getTicklerEventsModel.getTicklerId());
                getTicklerEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());

                // The type is sent as the text "PARTY".
                getTicklerEventsModel.setTicklerType("PARTY");
                getTicklerEventsModel.setTaskStatus("OPEN");
                getTicklerEventsModel.setId(this.getTicklerEventsModel.getId());
                getTicklerEventsModel.setLocation(UtilsClass.validateString(et_where_party.getText().toString()));
                getTicklerEventsModel.setDescription(UtilsClass.validateString(et_description_party.getText().toString()));
                getTicklerEventsModel.setTitle(UtilsClass.validateString(et_what_party.getText().toString()));
                getTicklerEventsModel.setStartdate(UtilsClass.validateString(when_dateBtn_party.getText().toString() + " " + whenBtntime_party.getText().toString()));
                getTicklerEventsModel.setEnddate(UtilsClass.validateString(to_dateBtn_party.getText().toString() + " " + toBtntime_party.getText().toString()));
                getTicklerEventsModel.setStarttime(UtilsClass.validateString(whenBtntime_party.getText().toString()));
                getTicklerEventsModel.setEndtime(UtilsClass.validateString(toBtntime_party.getText().toString()));
                if (isAllDayParty) {
                    getTicklerEventsModel.setAllDay("true");
                } else {
                    getTicklerEventsModel.setAllDay("false");
                }
                // The empty prefix and toString do not change the value; for example, the show
                // label gives "6".
                getTicklerEventsModel.setAppointmentPurpose("" + String.valueOf(purposeMap.get(purposeSpinner_party.getSelectedItemText())).toString());

                getTicklerEventsModel.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_party.getSelectedItemText())).toString());

                getTicklerEventsModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                getTicklerEventsModel.setEventAccess("PUBLIC");
                getTicklerEventsModel.setColorCode(SharedPreferenceValues.mGetPartyColorCode());
                getTicklerEventsModel.setIsConference("false");

                // No attachment fields are set while the icon is hidden.
                if (cancelAttachmentIv_party.getVisibility() == View.VISIBLE) {
                    getTicklerEventsModel.setAttachmentName(attachment_party);
                    getTicklerEventsModel.setAttachmentPath(attachmentPath_party);
                    getTicklerEventsModel.setAttachment(attachmentBase64_party);
                }

                Vector<CreateTicklerModelInvitees> invitees = new Vector<>();
                Vector<CreateTicklerModelCallWith> callwith = new Vector<>();
                CreateTicklerModelInvitees createTicklerModelInvitees = null;
                CreateTicklerModelCallWith createTicklerModelCallWith = null;
                // Names as typed, compared exactly with "first last" of the lookup results.
                String inviteesName = UtilsClass.validateString(add_invites_actv_party.getText().toString());
                String hosteesName = UtilsClass.validateString(et_hostees_party.getText().toString());
                // With a lookup this session, the invitee comes only from a match; if none
                // matches, none is sent.
                if (inviteesList_party != null) {
                    for (GetTeamMembersDetailModel model : inviteesList_party) {
                        if (UtilsClass.validateString(model.getFirstName() + " " + model.getLastName()).equals(inviteesName)) {
                            createTicklerModelInvitees = new CreateTicklerModelInvitees();
                            createTicklerModelInvitees.setContactId(model.getContactId());
                            createTicklerModelInvitees.setEmailAddress(model.getEmailAddress());
                            createTicklerModelInvitees.setFirstName(model.getFirstName());
                            createTicklerModelInvitees.setLastName(model.getLastName());
                            createTicklerModelInvitees.setIsCustomer(model.getIsCustomer());
                            createTicklerModelInvitees.setIsTeamMember(model.getIsTeamMember());
                            createTicklerModelInvitees.setIsLead(model.getIsLead());
                            createTicklerModelInvitees.setIsDeleted(model.getIsDeleted());
                            createTicklerModelInvitees.setPrefPhone(model.getPrefPhone());
                            createTicklerModelInvitees.setName(model.getFirstName());
                            createTicklerModelInvitees.setIsExTeamMember(model.getIsExTeamMember());
                        }
                    }
                }else if(this.getTicklerEventsModel.getInvitees()!=null&&this.getTicklerEventsModel.getInvitees().size()>0){
                    createTicklerModelInvitees = new CreateTicklerModelInvitees();
                    createTicklerModelInvitees.setContactId(this.getTicklerEventsModel.getInvitees().get(0).getContactId());
                    createTicklerModelInvitees.setEmailAddress(this.getTicklerEventsModel.getInvitees().get(0).getEmailAddress());
                    createTicklerModelInvitees.setFirstName(this.getTicklerEventsModel.getInvitees().get(0).getFirstName());
                    createTicklerModelInvitees.setLastName(this.getTicklerEventsModel.getInvitees().get(0).getLastName());
                    createTicklerModelInvitees.setIsCustomer(this.getTicklerEventsModel.getInvitees().get(0).getIsCustomer());
                    createTicklerModelInvitees.setIsTeamMember(this.getTicklerEventsModel.getInvitees().get(0).getIsTeamMember());
                    createTicklerModelInvitees.setIsLead(this.getTicklerEventsModel.getInvitees().get(0).getIsLead());
                    createTicklerModelInvitees.setIsDeleted(this.getTicklerEventsModel.getInvitees().get(0).getIsDeleted());
                    createTicklerModelInvitees.setPrefPhone(this.getTicklerEventsModel.getInvitees().get(0).getPrefPhone());
                    createTicklerModelInvitees.setName(this.getTicklerEventsModel.getInvitees().get(0).getFirstName());
                    createTicklerModelInvitees.setIsExTeamMember(this.getTicklerEventsModel.getInvitees().get(0).getIsExTeamMember());
                }

                // Host, sent as the contact: a match from the lookup or, when none ran, the
                // original contact.
                if (hostees_party != null) {
                    for (GetTeamMembersDetailModel model : hostees_party) {
                        if (UtilsClass.validateString(model.getFirstName() + " " + model.getLastName()).equals(hosteesName)) {
                            createTicklerModelCallWith = new CreateTicklerModelCallWith();
                            createTicklerModelCallWith.setContactId(model.getContactId());
                            createTicklerModelCallWith.setEmailAddress(model.getEmailAddress());
                            createTicklerModelCallWith.setFirstName(model.getFirstName());
                            createTicklerModelCallWith.setLastName(model.getLastName());
                            createTicklerModelCallWith.setIsCustomer(model.getIsCustomer());
                            createTicklerModelCallWith.setIsTeamMember(model.getIsTeamMember());
                            createTicklerModelCallWith.setIsLead(model.getIsLead());
                            createTicklerModelCallWith.setIsDeleted(model.getIsDeleted());
                            createTicklerModelCallWith.setPrefPhone(model.getPrefPhone());
                            createTicklerModelCallWith.setName(model.getFirstName());
                            createTicklerModelCallWith.setIsExTeamMember(model.getIsExTeamMember());
                        }
                    }
                }else{
                    // Fallback to the loaded event's contact.
                    if(this.getTicklerEventsModel.getContact()!=null){
                        createTicklerModelCallWith = new CreateTicklerModelCallWith();
                        createTicklerModelCallWith.setContactId(this.getTicklerEventsModel.getContact().getContactId());
                        createTicklerModelCallWith.setEmailAddress(this.getTicklerEventsModel.getContact().getEmailAddress());
                        createTicklerModelCallWith.setFirstName(this.getTicklerEventsModel.getContact().getFirstName());
                        createTicklerModelCallWith.setLastName(this.getTicklerEventsModel.getContact().getLastName());
                        createTicklerModelCallWith.setIsCustomer(this.getTicklerEventsModel.getContact().getIsCustomer());
                        createTicklerModelCallWith.setIsTeamMember(this.getTicklerEventsModel.getContact().getIsTeamMember());
                        createTicklerModelCallWith.setIsLead(this.getTicklerEventsModel.getContact().getIsLead());
                        createTicklerModelCallWith.setIsDeleted(this.getTicklerEventsModel.getContact().getIsDeleted());
                        createTicklerModelCallWith.setPrefPhone(this.getTicklerEventsModel.getContact().getPrefPhone());
                        createTicklerModelCallWith.setName(this.getTicklerEventsModel.getContact().getFirstName());
                        createTicklerModelCallWith.setIsExTeamMember(this.getTicklerEventsModel.getContact().getIsExTeamMember());
                    }
                }
                if (createTicklerModelInvitees != null)
                    invitees.add(createTicklerModelInvitees);
                if (createTicklerModelCallWith != null)
                    callwith.add(createTicklerModelCallWith);

                // At most one invitee in the vector.
                getTicklerEventsModel.setInvitees(invitees);
                // The host travels in the contact field, or null when none was found.
                getTicklerEventsModel.setContact(createTicklerModelCallWith);


                // Hidden again by both callbacks.
                materialProgress.showProgress();
                UpdateTicklerRecur recur = new UpdateTicklerRecur();
                recur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur() {
                    @Override
                    public void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel) {
                        materialProgress.hideProgress();
                        // Dialog for slot 3, only while checkInternetToast passes.
                        if (UtilsClass.checkInternetToast(mContext))
                            showSuccessfull(3);

                    }

                    @Override
                    public void onResultFail(int errorCode, String ErrorMessage, String requestModel, String where) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, errorCode, ErrorMessage, requestModel, where);
                    }
                });
                // Sends the party update.
                recur.getUpdateTicklerRecur(mContext, getTicklerEventsModel);

            } else {

                // End not after start; nothing is sent.
                tv_error_party.setVisibility(View.VISIBLE);


            }
        } else {
            // Prompt still selected; nothing is sent.
            purposeSpinner_party.setError(getString(R.string.select_a_purpose));

        }
    }

    /**
     * A task needs no purpose; only the time order is checked. Status and priority are sent as
     * codes, and the linked person as the contact.
     */
    private void validateTask() {
        // Same one-minute end move as the party.
        if (isAllDayTask) {
            toTaskCalendar.set(toTaskCalendar.get(Calendar.YEAR), toTaskCalendar.get(Calendar.MONTH), toTaskCalendar.get(Calendar.DATE), whenTaskCalendar.get(Calendar.HOUR), whenTaskCalendar.get(Calendar.MINUTE));
            toTaskCalendar.add(Calendar.MINUTE, 1);
            toTaskCalendar.set(Calendar.AM_PM, whenTaskCalendar.get(Calendar.AM_PM));
        }
        // Strictly after; an equal end does not save.
        if (toTaskCalendar.after(whenTaskCalendar)) {

            tv_error_task.setVisibility(View.GONE);
            // This local hides the field; the loaded event is read through this.
            GetTicklerEventsModel getTicklerEventsModel = new GetTicklerEventsModel();
            getTicklerEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
            getTicklerEventsModel.setTicklerId(this.getTicklerEventsModel.getTicklerId());
            getTicklerEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());

            getTicklerEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());

            // Type text "TASK".
            getTicklerEventsModel.setTicklerType("TASK");
            // Replaced below by the selected status code.
            getTicklerEventsModel.setTaskStatus("OPEN");
            getTicklerEventsModel.setId(this.getTicklerEventsModel.getId());
            getTicklerEventsModel.setDescription(UtilsClass.validateString(et_description_task.getText().toString()));
            getTicklerEventsModel.setTitle(UtilsClass.validateString(et_what_task.getText().toString()));
            // Date label, a space and time label, as for the other kinds.
            getTicklerEventsModel.setStartdate(UtilsClass.validateString(when_dateBtn_task.getText().toString() + " " + whenBtntime_task.getText().toString()));
            getTicklerEventsModel.setEnddate(UtilsClass.validateString(to_dateBtn_task.getText().toString() + " " + toBtntime_task.getText().toString()));
            getTicklerEventsModel.setStarttime(UtilsClass.validateString(whenBtntime_task.getText().toString()));
            getTicklerEventsModel.setEndtime(UtilsClass.validateString(toBtntime_task.getText().toString()));
            if (isAllDayTask) {
                getTicklerEventsModel.setAllDay("true");
            } else {
                getTicklerEventsModel.setAllDay("false");
            }

            // Priority code of the selected label, for example "1" for Normal.
            getTicklerEventsModel.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_task.getSelectedItemText())).toString());
            // This status code replaces "OPEN"; for example, the in-progress label gives "2".
            getTicklerEventsModel.setTaskStatus("" + String.valueOf(statusMap.get(statusSpinner_task.getSelectedItemText())).toString());
            getTicklerEventsModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());

            getTicklerEventsModel.setEventAccess("PUBLIC");
            getTicklerEventsModel.setColorCode(SharedPreferenceValues.mGetTaskColorCode());
            getTicklerEventsModel.setIsConference("false");
            // Attachment fields are set only while the icon is visible.
            if (cancelAttachmentIv_task.getVisibility() == View.VISIBLE) {
                getTicklerEventsModel.setAttachmentName(attachment_task);
                getTicklerEventsModel.setAttachmentPath(attachmentPath_task);
                getTicklerEventsModel.setAttachment(attachmentBase64_task);
            }


            Vector<CreateTicklerModelCallWith> callwith = new Vector<>();
            CreateTicklerModelCallWith createTicklerModelCallWith = null;
            // Compared exactly with "first last" of the lookup results.
            String linkName = UtilsClass.validateString(et_linkedto_task.getText().toString());
            // A match from this session's lookup or, when none ran, the original contact.
            if (linkedTo_task != null) {
                for (GetTeamMembersDetailModel model : linkedTo_task) {
                    if (UtilsClass.validateString(model.getFirstName() + " " + model.getLastName()).equals(linkName)) {
                        createTicklerModelCallWith = new CreateTicklerModelCallWith();
                        createTicklerModelCallWith.setContactId(model.getContactId());
                        createTicklerModelCallWith.setEmailAddress(model.getEmailAddress());
                        createTicklerModelCallWith.setFirstName(model.getFirstName());
                        createTicklerModelCallWith.setLastName(model.getLastName());
                        createTicklerModelCallWith.setIsCustomer(model.getIsCustomer());
                        createTicklerModelCallWith.setIsTeamMember(model.getIsTeamMember());
                        createTicklerModelCallWith.setIsLead(model.getIsLead());
                        createTicklerModelCallWith.setIsDeleted(model.getIsDeleted());
                        createTicklerModelCallWith.setPrefPhone(model.getPrefPhone());
                        createTicklerModelCallWith.setName(model.getFirstName());
                        createTicklerModelCallWith.setIsExTeamMember(model.getIsExTeamMember());
                    }
                }
            }else{
                // Fallback to the loaded event's contact.
                if(this.getTicklerEventsModel.getContact()!=null){
                    createTicklerModelCallWith = new CreateTicklerModelCallWith();
                    createTicklerModelCallWith.setContactId(this.getTicklerEventsModel.getContact().getContactId());
                    createTicklerModelCallWith.setEmailAddress(this.getTicklerEventsModel.getContact().getEmailAddress());
                    createTicklerModelCallWith.setFirstName(this.getTicklerEventsModel.getContact().getFirstName());
                    createTicklerModelCallWith.setLastName(this.getTicklerEventsModel.getContact().getLastName());
                    createTicklerModelCallWith.setIsCustomer(this.getTicklerEventsModel.getContact().getIsCustomer());
                    createTicklerModelCallWith.setIsTeamMember(this.getTicklerEventsModel.getContact().getIsTeamMember());
                    createTicklerModelCallWith.setIsLead(this.getTicklerEventsModel.getContact().getIsLead());
                    createTicklerModelCallWith.setIsDeleted(this.getTicklerEventsModel.getContact().getIsDeleted());
                    createTicklerModelCallWith.setPrefPhone(this.getTicklerEventsModel.getContact().getPrefPhone());
                    createTicklerModelCallWith.setName(this.getTicklerEventsModel.getContact().getFirstName());
                    createTicklerModelCallWith.setIsExTeamMember(this.getTicklerEventsModel.getContact().getIsExTeamMember());
                }
            }
            callwith.add(createTicklerModelCallWith);
            // The contact is null when nothing matched and there was no original contact.
            getTicklerEventsModel.setContact(createTicklerModelCallWith);


            // Hidden again in both callbacks.
            materialProgress.showProgress();
            UpdateTicklerRecur recur = new UpdateTicklerRecur();
            recur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur() {
                @Override
                public void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel) {
                    materialProgress.hideProgress();
                    if (UtilsClass.checkInternetToast(mContext))
                        showSuccessfull(4);

                }

                @Override
                public void onResultFail(int errorCode, String ErrorMessage, String requestModel, String where) {
                    materialProgress.hideProgress();
                    Utils.responseError(mContext, errorCode, ErrorMessage, requestModel, where);
                }
            });
            // Sends the task update; the listener shows the dialog for slot 4.
            recur.getUpdateTicklerRecur(mContext, getTicklerEventsModel);

        } else {

            // End not after start; nothing is sent.
            tv_error_task.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Formats a phone number step by step as it is typed. Typing 1, 2, 3 gives "(123)". Typing 4
     * makes the text 6 long and sets the flag, so after 5 and 6 the text becomes "(123) 456".
     * Typing 7 makes the text 10 long and sets the flag again, so after 8, 9 and 0 the text
     * becomes "(123) 456-7890".
     */
    public void MaskingPhone(MaterialEditText editText) {
        String ed_text = editText.getText().toString();
        // \W removes every non-word character, such as parentheses, spaces and hyphens; digits,
        // letters and underscores stay.
        String unmasked_phone = ed_text.replaceAll("\\W", "");
        // The trigger counts the raw text, marks included, while the formatting below counts only
        // the stripped characters.
        if (ed_text.length() == 3 || ed_text.length() == 6 || ed_text.length() == 10) {

            flagPhoneMasking = true;
        }
        // The cleared flag stops the watcher from formatting again when the setText below fires
        // it.
        if (unmasked_phone.length() == 3 && flagPhoneMasking) {
            flagPhoneMasking = false;
            editText.setText(String.format("(%s)", unmasked_phone.substring(0, 3)));
            editText.setSelection(editText.getText().length());


        } else if (unmasked_phone.length() == 6 && flagPhoneMasking) {
            // Six characters: the area code in parentheses, then the next three.
            flagPhoneMasking = false;
            editText.setText(String.format("(%s) %s", unmasked_phone.substring(0, 3), unmasked_phone.substring(3, 6)));
            editText.setSelection(editText.getText().length());


        } else if (unmasked_phone.length() == 10 && flagPhoneMasking) {
            // Ten or more is not reached here; only exactly ten characters trigger the full
            // format, with the rest taken from index 6 to the end.
            flagPhoneMasking = false;
            editText.setText(String.format("(%s) %s-%s", unmasked_phone.substring(0, 3), unmasked_phone.substring(3, 6), unmasked_phone.substring(6, unmasked_phone.length())));
            editText.setSelection(editText.getText().length());


        }


    }

    /**
     * Binds every view from viewToLoad and sets the date and time formats. It must run after
     * inflation and before loadValues, which writes to these views with these formatters.
     */
    private void initialization() {

        // The progress helper is built from mContext, so mContext must be set first.
        materialProgress = new MaterialProgress(mContext);
        // Created here, filled in loadValues.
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
        // Appointment section views. The ids follow the field names.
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
        // Call section views, including the duration layout that the all-day switch hides.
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
        timeFormat = "hh:mm a";

        // Locale.ENGLISH keeps the AM/PM markers in the labels the same on every device.
        sDateFormater = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        sTimeFormater = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
    }

    // Return to the event calendar
    private void changeFragment() {
        // Goes back to the event calendar after a successful save by replacing this fragment.
        EventCalendarFragment cf = new EventCalendarFragment(mContext);
        // getActivity() must not be null, so the fragment must still be attached when OK is
        // tapped.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // The transaction is not added to the back stack, so back does not return to this edit
        // screen.
        ft.replace(R.id.dashboardContainer, cf).commit();
    }

    /**
     * Returns the media store DATA column for the URI. Unlike getPath, it passes exceptions to the
     * caller, which catches them.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // query may return null, and the next line then throws NullPointerException.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Throws IllegalArgumentException when the provider has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // On an empty cursor moveToFirst returns false and getString throws.
            return cursor.getString(column_index);
        } finally {
            // The cursor is closed in every case, including after the return value is read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
