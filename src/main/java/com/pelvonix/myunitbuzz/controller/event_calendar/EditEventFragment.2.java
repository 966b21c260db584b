package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EditEventFragment extends Fragment {

    private LinearLayout callLayout;
    private LinearLayout partyLayout;
    private LinearLayout taskLayout;
    private MaterialSpinner eventTypeSpinner;

    private RadioGroup rg_bound_call;
    private MaterialEditText et_what_call;
    private AnyTextView when_timeBtn_call;
    private AnyTextView when_dateBtn_call;
    private Calendar whenCallCalendar;

    private AnyTextView when_dateBtn_party;
    private AnyTextView to_dateBtn_party;
    private MaterialSpinner purposeSpinner_party;
    private MaterialSpinner prioritySpinner_party;
    private MaterialEditText et_description_party;
    private MaterialEditText et_what_party;
    private MaterialEditText et_where_party;
    private AnyTextView whenBtntime_party;
    private AnyTextView toBtntime_party;
    private Switch switch_all_day_party;
    private Calendar whenPartyCalendar;
    private Calendar toPartyCalendar;


    private MaterialSpinner prioritySpinner_task;
    private MaterialEditText et_description_task;
    private AnyTextView when_dateBtn_task;
    private AnyTextView to_dateBtn_task;
    private Switch switch_all_day_task;
    private MaterialSpinner statusSpinner_task;
    private AnyTextView whenBtntime_task;
    private AnyTextView toBtntime_task;
    private Calendar whenTaskCalendar;
    private Calendar toTaskCalendar;

    private AnyTextView addAttachmentBtn_appointment;
    private ImageView cancelAttachmentIv_appointment;
    private String attachmentBase64_appointment = null;

    private AnyTextView addAttachmentBtn_call;
    private ImageView cancelAttachmentIv_call;
    private String attachmentBase64_call = null;

    private AnyTextView addAttachmentBtn_party;
    private ImageView cancelAttachmentIv_party;
    private String attachmentBase64_party = null;

    private AnyTextView addAttachmentBtn_task;
    private ImageView cancelAttachmentIv_task;
    private String attachmentBase64_task = null;


    //Invitees
    private AnyAutoCompleteTextView add_invites_actv_call;
    private AnyAutoCompleteTextView add_invites_actv_party;


    Map<Integer, String> prioritryMapReverse = new HashMap<>();
    ArrayList<String> priorityList = new ArrayList<>();
    Map<Integer, String> purposeMapReverse = new HashMap<>();
    ArrayList<String> purposeList = new ArrayList<>();
    ArrayList<String> purposeListParty = new ArrayList<>();
    Map<Integer, String> statusMapReverse = new HashMap<>();
    ArrayList<String> statusList = new ArrayList<>();

    private MaterialEditText et_description_call;
    private CheckBox cb_conference_call;
    private MaterialEditText et_phone_call;
    private AnyAutoCompleteTextView et_callwith_appointment_call;
    private MaterialEditText et_access_code_call;
    private MaterialSpinner purposeSpinner_call;
    private MaterialSpinner prioritySpinner_call;
    private Switch switch_all_day_call;


    private Calendar durationCallCalendar;


    private AnyAutoCompleteTextView et_hostees_party;
    private AnyAutoCompleteTextView et_linkedto_task;


    private String dateFormat;
    private String timeFormat;

    private GetTicklerEventsModel getTicklerEventsModel;

    /**
     * Fills the call form from getTicklerEventsModel and selects spinner entry 1. A ParseException
     * from any date or time skips the rest of the try block, but the all-day switch and
     * findDifference still run. Purpose, priority, isConference, callDirection and allDay must be
     * non-null, and purpose and priority must be decimal integers, because only ParseException is
     * caught here.
     */
    private void loadValuesFromModel_Call() {
        if (getTicklerEventsModel.getAttachmentName() != null) {
            loadAttachment_Call();
        }
        eventTypeSpinner.setSelection(1);
        callLayout.setVisibility(View.VISIBLE);
        et_what_call.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
        try {
            when_dateBtn_call.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenCallCalendar));
            when_timeBtn_call.setText(parseTime(getTicklerEventsModel.getStarttime(), whenCallCalendar));
            // The end date and time go only into durationCallCalendar. No field shows them; they
            // feed findDifference below.
            parseDatefromStringDate(getTicklerEventsModel.getEnddate(), durationCallCalendar);
            parseTime(getTicklerEventsModel.getEndtime(), durationCallCalendar);
            et_description_call.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));
            et_phone_call.setText(UtilsClass.validateString(getTicklerEventsModel.getPhoneNumber()));
            et_access_code_call.setText(UtilsClass.validateString(getTicklerEventsModel.getAccessCode()));
            if (getTicklerEventsModel.getIsConference().equalsIgnoreCase("true")) {
                cb_conference_call.setChecked(true);
            } else {
                cb_conference_call.setChecked(false);
            }


            // Only "1" selects inbound. Every other value, including an empty string, selects
            // outbound.
            if (getTicklerEventsModel.getCallDirection().equalsIgnoreCase("1")) {
                rg_bound_call.check(R.id.rb_inbound_call);
            } else {
                rg_bound_call.check(R.id.rb_outbound_call);
            }


            if (getTicklerEventsModel.getContact() != null) {
                if (getTicklerEventsModel.getContact() != null)
                    et_callwith_appointment_call.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }
            if (getTicklerEventsModel.getInvitees() != null) {
                // Only the first invitee is shown.
                if (getTicklerEventsModel.getInvitees().size() > 0)
                    add_invites_actv_call.setText(UtilsClass.validateString(getTicklerEventsModel.getInvitees().get(0).getFirstName() + " " + getTicklerEventsModel.getInvitees().get(0).getLastName()));

            }

            // Codes map to labels through purposeMapReverse, and labels map to spinner positions
            // through purposeList. indexOf gives -1 when the code has no label or the label is not
            // in the list.
            int i = Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose());
            int position = purposeList.indexOf(purposeMapReverse.get(i));
            purposeSpinner_call.setSelection(position);

            int j = Integer.parseInt(getTicklerEventsModel.getPriority());
            position = priorityList.indexOf(prioritryMapReverse.get(j));
            prioritySpinner_call.setSelection(position);

            if (getTicklerEventsModel.getAttachmentName() != null) {
                addAttachmentBtn_call.setText(getTicklerEventsModel.getAttachmentName());
                cancelAttachmentIv_call.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true")) {
            switch_all_day_call.setChecked(true);
        } else {
            switch_all_day_call.setChecked(false);
        }
        // This runs after the try block, so it also runs when a parse failed partway. In that case
        // one or both calendars keep whatever fields were set before the failure.
        findDifference(whenCallCalendar.getTime(), durationCallCalendar.getTime());
    }


    /**
     * Same as the call form, but it selects spinner entry 2 and writes the end date and time into
     * visible fields.
     */
    private void loadValuesFromModel_Party() {
        if (getTicklerEventsModel.getAttachmentName() != null) {
            loadAttachment_Party();
        }
        eventTypeSpinner.setSelection(2);
        partyLayout.setVisibility(View.VISIBLE);
        et_what_party.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
        try {
            when_dateBtn_party.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenPartyCalendar));
            whenBtntime_party.setText(parseTime(getTicklerEventsModel.getStarttime(), whenPartyCalendar));
            to_dateBtn_party.setText(parseDatefromStringDate(getTicklerEventsModel.getEnddate(), toPartyCalendar));
            toBtntime_party.setText(parseTime(getTicklerEventsModel.getEndtime(), toPartyCalendar));
            et_description_party.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));

            if (getTicklerEventsModel.getContact() != null) {
                if (getTicklerEventsModel.getContact() != null)
                    et_hostees_party.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }
            if (getTicklerEventsModel.getInvitees() != null) {
                if (getTicklerEventsModel.getInvitees().size() > 0)
                    add_invites_actv_party.setText(UtilsClass.validateString(getTicklerEventsModel.getInvitees().get(0).getFirstName() + " " + getTicklerEventsModel.getInvitees().get(0).getLastName()));
            }


            et_where_party.setText(UtilsClass.validateString(getTicklerEventsModel.getLocation()));

            int i = Integer.parseInt(getTicklerEventsModel.getAppointmentPurpose());
            int position = purposeListParty.indexOf(purposeMapReverse.get(i));
            // Only positions 0 to 4 of purposeListParty are accepted. Any other index, including
            // -1 for an unknown code, falls back to the first entry.
            if (position > 4 || position < 0) {
                purposeSpinner_party.setSelection(0);
            } else {
                purposeSpinner_party.setSelection(position);
            }


            int j = Integer.parseInt(getTicklerEventsModel.getPriority());
            position = priorityList.indexOf(prioritryMapReverse.get(j));
            prioritySpinner_party.setSelection(position);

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
     * Same pattern for tasks. It selects spinner entry 3 and reads the task status, which must
     * also be a decimal integer string.
     */
    private void loadValuesFromModel_Task() {
        if (getTicklerEventsModel.getAttachmentName() != null) {
            loadAttachment_Task();
        }
        eventTypeSpinner.setSelection(3);
        taskLayout.setVisibility(View.VISIBLE);
        et_what_task.setText(UtilsClass.validateString(getTicklerEventsModel.getTitle()));
        try {
            when_dateBtn_task.setText(parseDatefromStringDate(getTicklerEventsModel.getStartdate(), whenTaskCalendar));
            whenBtntime_task.setText(parseTime(getTicklerEventsModel.getStarttime(), whenTaskCalendar));
            to_dateBtn_task.setText(parseDatefromStringDate(getTicklerEventsModel.getEnddate(), toTaskCalendar));
            toBtntime_task.setText(parseTime(getTicklerEventsModel.getEndtime(), toTaskCalendar));
            et_description_task.setText(UtilsClass.validateString(getTicklerEventsModel.getDescription()));


            if (getTicklerEventsModel.getContact() != null) {
                if (getTicklerEventsModel.getContact() != null)
                    et_linkedto_task.setText(UtilsClass.validateString(getTicklerEventsModel.getContact().getFirstName() + " " + getTicklerEventsModel.getContact().getLastName()));
            }


            int j = Integer.parseInt(getTicklerEventsModel.getPriority());
            int position = priorityList.indexOf(prioritryMapReverse.get(j));
            prioritySpinner_task.setSelection(position);

            int s = Integer.parseInt(getTicklerEventsModel.getTaskStatus());
            position = statusList.indexOf(statusMapReverse.get(s));
            statusSpinner_task.setSelection(position);

            if (getTicklerEventsModel.getAttachmentName() != null) {
                addAttachmentBtn_task.setText(getTicklerEventsModel.getAttachmentName());
                cancelAttachmentIv_task.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (getTicklerEventsModel.getAllDay().equalsIgnoreCase("true")) {
            switch_all_day_task.setChecked(true);
        } else {
            switch_all_day_task.setChecked(false);
        }
    }


    /**
     * This is resolved once, when the class loads. It ends with "/", so AUDIO_FILE_PATH + fileName
     * below names the same file as new File(saveDir, fileName).
     */
    private static final String AUDIO_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyUnitBuzz/";


    /**
     * eventType here is 1 appointment, 2 call, 3 party, 4 task. This differs from the
     * eventTypeSpinner positions used above (1 call, 2 party, 3 task). For any other value the
     * download still runs, but no button or Base64 field is updated. attachmentName is the
     * download source passed to create; fileName names the local copy.
     */
    private void loadAttachmentFromPath(final String fileName, String attachmentName, final int eventType) {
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
        File saveDir = new File(AUDIO_FILE_PATH);
        // mkdir creates only the last directory level and returns false if it already exists.
        // Either way the download path is used as is.
        saveDir.mkdir();
        File saveFile = new File(saveDir, fileName);
        FileDownloader.getImpl().create(attachmentName)
                .setPath(saveFile.getAbsolutePath())
                .setCallbackProgressTimes(500)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);

                        switch (eventType) {
                            case 1:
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

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);

                    }
                }).start();
    }


    /**
     * Reads the whole file into memory and returns its Base64 text. It returns null on any
     * exception, such as a missing file. Flag 0 is Base64.DEFAULT, which wraps the output with
     * line breaks.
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
            byte[] buffer = new byte[1024];
            int read = 0;
            while (-1 != (read = fileInputStream.read(buffer))) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            base64 = String.valueOf(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0));
        } catch (Exception e) {
            e.printStackTrace();
            base64 = null;
        }
        return base64;
    }


    /**
     * Expects "yyyy-MM-dd'T'HH:mm:ss". Only year, month and day are copied into calendar1, so the
     * time part of this string never reaches the calendar. The returned text uses the dateFormat
     * field, which must be set before this is called.
     */
    private String parseDatefromStringDate(String date, Calendar calendar1) throws ParseException {
        String datestr = null;
        Date date2se = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(date2se);

        calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar1.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        datestr = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date2se);

        return datestr;
    }

    /**
     * Expects "HH:mm:ss". It writes only the hour, minute and AM/PM fields of calendar1, so the
     * date fields set by parseDatefromStringDate survive in either call order. Seconds and
     * milliseconds of calendar1 stay as they were.
     */
    private String parseTime(String time, Calendar calendar1) throws ParseException {
        String datestr = null;
        Date dateParsed = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTime(dateParsed);

        // HOUR is the 12-hour field, so the full hour is restored only when AM_PM is copied with
        // it. For example, "14:30:00" gives HOUR 2, MINUTE 30 and AM_PM PM, which calendar1 reads
        // as 14:30.
        calendar1.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
        calendar1.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        calendar1.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
        // The display text is formatted from dateParsed with the timeFormat field, not from
        // calendar1.
        datestr = new SimpleDateFormat(timeFormat, Locale.getDefault()).format(dateParsed);


        return datestr;
    }

}
