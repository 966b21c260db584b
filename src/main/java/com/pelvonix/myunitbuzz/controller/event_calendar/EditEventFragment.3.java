package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Edit screen for one calendar event with four sections (appointment, call, party, task); each
 * section keeps its own views, spinners and calendars.
 */
public class EditEventFragment extends Fragment {

    private AnyTextView when_dateBtn_appointment, to_dateBtn_appointment, to_timeBtn_appointment,
            tv_timeZone_appointment, tv_timeZone_call, tv_timeZone_party, tv_timeZone_task;

    private MaterialSpinner eventTypeSpinner, prioritySpinner_appointment, purposeSpinner_appointment, prioritySpinner_call,
            duration_dateSpinner_call, duration_timeSpinner_call, purposeSpinner_call, prioritySpinner_party, purposeSpinner_party,
            prioritySpinner_task, statusSpinner_task;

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

    private SimpleDateFormat sDateFormater;
    private SimpleDateFormat sTimeFormater;
    private Calendar toAppointmentCalendar;
    private Calendar whenAppointmentCalendar;
    private Calendar durationCallCalendar;
    private Calendar whenCallCalendar;
    private Calendar toPartyCalendar;
    private Calendar whenPartyCalendar;
    private Calendar toTaskCalendar;
    private Calendar whenTaskCalendar;
    String timeZone;
    private ArrayList<String> eventTypeArray;
    private AnyTextView whenBtntime_appointment;
    private AnyTextView whenBtntime_party;
    private AnyTextView whenBtntime_task;
    private AnyTextView toBtntime_party;
    private AnyTextView toBtntime_task;
    private AnyTextView when_dateBtn_party;
    private AnyTextView when_dateBtn_task;
    private AnyTextView when_timeBtn_call;
    private AnyTextView when_dateBtn_call;
    private AnyTextView to_dateBtn_party;
    private AnyTextView to_dateBtn_task;
    private RadioGroup rg_bound_call;
    private RadioButton rb_outbound_call;

    /**
     * Fills every section with defaults and choice lists. Lists are appended to, not cleared, so a
     * second call duplicates every spinner entry; the maps just overwrite. The formatters and all
     * views must already be set, since they are used without null checks.
     */
    private void loadValues() {

        // Outbound is the default call direction.
        rg_bound_call.check(rb_outbound_call.getId());

        /**
         * Creating instances of Calendar
         */
        whenAppointmentCalendar = Calendar.getInstance(Locale.ENGLISH);
        // A separate Calendar per field, so changing one section's time leaves the others alone.
        // All start at the current time.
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
        to_dateBtn_appointment.setText(sDateFormater.format(toAppointmentCalendar.getTime()));

        whenBtntime_appointment.setText(sTimeFormater.format(whenAppointmentCalendar.getTime()));
        to_timeBtn_appointment.setText(sTimeFormater.format(toAppointmentCalendar.getTime()));

        /**
         * Setting text to when date button for call module section
         */
        when_dateBtn_call.setText(sDateFormater.format(whenCallCalendar.getTime()));
        duration_dateSpinner_call.setText(sDateFormater.format(durationCallCalendar.getTime()));

        /**
         * Setting text to when time button for call module section
         */
        when_timeBtn_call.setText(sTimeFormater.format(whenCallCalendar.getTime()));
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


        // One zone label, in parentheses, is shared by all four sections.
        timeZone = "(" + SharedPreferenceValues.mGetTimeZone() + ")";
        tv_timeZone_appointment.setText(timeZone);
        tv_timeZone_call.setText(timeZone);
        tv_timeZone_party.setText(timeZone);
        tv_timeZone_task.setText(timeZone);

        /**
         * Event Type values
         */
        if (eventTypeArray != null) {
            eventTypeArray.add(getString(R.string.appointment));
            eventTypeArray.add(getString(R.string.call));
            eventTypeArray.add(getString(R.string.party));
            eventTypeArray.add(getString(R.string.task));

            if (eventTypeSpinner != null) {
                eventTypeSpinner.setAdapter(eventTypeArray);
            }
        }

        /**
         * Status
         */
        if (statusMap != null) {
            // Codes run 1 to 4 in the same order as statusList, so a spinner position is one less
            // than its status code.
            statusMap.put(getString(R.string.not_started), 1);
            statusMap.put(getString(R.string.in_progress), 2);
            statusMap.put(getString(R.string.continue_text), 3);
            statusMap.put(getString(R.string.deferred), 4);
        }

        if (statusMapReverse != null) {
            statusMapReverse.put(1, getString(R.string.not_started));
            statusMapReverse.put(2, getString(R.string.in_progress));
            statusMapReverse.put(3, getString(R.string.continue_text));
            statusMapReverse.put(4, getString(R.string.deferred));
        }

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
            prioritryMap.put(getString(R.string.normal), 1);
            // Priority codes are not in list order: high is 0, normal 1, low 2, while the spinner
            // shows normal, high, low. Convert through the maps by label, never by spinner
            // position.
            prioritryMap.put(getString(R.string.high), 0);
            prioritryMap.put(getString(R.string.low), 2);
        }

        if (prioritryMapReverse != null) {
            prioritryMapReverse.put(1, getString(R.string.normal));
            prioritryMapReverse.put(0, getString(R.string.high));
            prioritryMapReverse.put(2, getString(R.string.low));
        }

        /**
         * Setting values to priority spinner
         */
        if (priorityList != null) {
            priorityList.add(getString(R.string.normal));
            priorityList.add(getString(R.string.high));
            priorityList.add(getString(R.string.low));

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
            // Purpose codes are sparse (7 and 15 are unused), so a code cannot be derived from a
            // position. Keys are the translated labels, so two resources with the same text in one
            // language would share one entry.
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
            // Index 0 is a placeholder with no code in purposeMap; a lookup for it returns null.
            // Show and class are left out here because they appear only in the party list.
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
            // Shares full circle and other with the appointment list, so the same code can be
            // picked from either spinner.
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
            callHoursList.add(i + "");
        }
        if (callHoursList != null) {
            duration_dateSpinner_call.setAdapter(callHoursList);
        }

        // Minutes in 15-minute steps; with the hours above, the longest call is 12 h 45 min.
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
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

}
