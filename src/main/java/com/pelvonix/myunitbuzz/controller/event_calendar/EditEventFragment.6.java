package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateTicklerRecur;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Edits an existing tickler entry, either an appointment or a call. It validates the form, builds
 * a new GetTicklerEventsModel that keeps the original Id and TicklerId, and sends it through
 * UpdateTicklerRecur.
 */
public class EditEventFragment extends Fragment {

    private Context mContext;

    private MaterialProgress materialProgress;

    /**
     * These suggestion lists may be null. Each validate method checks them before matching typed
     * names against them.
     */
    Vector<GetTeamMembersDetailModel> inviteesList_call, inviteesList_appointment;
    Vector<GetTeamMembersDetailModel> appointmentWith_appointment, callWithList_call;

    private GetTicklerEventsModel getTicklerEventsModel;

    private SimpleDateFormat sDateFormater, sTimeFormater;

    /*----- APPOINTMENT ------*/
    private AnyAutoCompleteTextView appointmentwith_actv_appointment, add_invites_actv_appointment;
    private MaterialEditText et_what_appointment, et_where_appointment, et_description_appointment;
    private MaterialSpinner purposeSpinner_appointment, prioritySpinner_appointment;
    private AnyTextView whenBtntime_appointment, to_timeBtn_appointment, tv_error_appointment, when_dateBtn_appointment, to_dateBtn_appointment;
    private boolean isAllDayAppointment = false;
    private ImageView cancelAttachmentIv_appointment;
    private Calendar toAppointmentCalendar, whenAppointmentCalendar;
    private String attachment_appointment = null, attachmentPath_appointment = null, attachmentBase64_appointment = null;

    /*------ CALL ------*/
    private AnyTextView when_dateBtn_call, when_timeBtn_call;
    private MaterialEditText et_access_code_call, et_description_call, et_what_call, et_phone_call;
    private MaterialSpinner duration_dateSpinner_call, duration_timeSpinner_call, purposeSpinner_call, prioritySpinner_call;
    private boolean isAllDayCall = false;
    private ImageView cancelAttachmentIv_call;
    private AnyAutoCompleteTextView et_callwith_appointment_call, add_invites_actv_call;
    private RadioButton rb_inbound_call, rb_outbound_call;
    private Calendar whenCallCalendar, durationCallCalendar;
    private RadioGroup rg_bound_call;
    private CheckBox cb_conference_call;
    private String attachment_call = null, attachmentPath_call = null, attachmentBase64_call = null;

    /**
     * These maps link spinner labels to the numeric codes that are sent for priority and purpose.
     */
    Map<String, Integer> prioritryMap = new HashMap<>();
    Map<String, Integer> purposeMap = new HashMap<>();


    /**
     * The appointment form is checked in order: purpose first, then end after start. Only a form
     * that passes both checks is sent.
     */
    private void validateAppointment() {
        if (isAllDayAppointment) {
            // For an all-day appointment the end is rebuilt on the end date at one minute past the
            // start time, so the strictly-after check below can pass when both dates are the same
            // day. The 12-hour HOUR field is passed into the hour-of-day slot, so the value lands
            // in the morning at first.
            toAppointmentCalendar.set(toAppointmentCalendar.get(Calendar.YEAR), toAppointmentCalendar.get(Calendar.MONTH), toAppointmentCalendar.get(Calendar.DAY_OF_MONTH), whenAppointmentCalendar.get(Calendar.HOUR), whenAppointmentCalendar.get(Calendar.MINUTE));
            toAppointmentCalendar.add(Calendar.MINUTE, 1);
            // AM_PM is set after the one-minute add so that the end takes the start's half of the
            // day. For example, a start of 3:30 PM gives 3:30, then 3:31, then 3:31 PM. Moving
            // this line above the add changes the result near the 12 o'clock boundary.
            toAppointmentCalendar.set(Calendar.AM_PM, whenAppointmentCalendar.get(Calendar.AM_PM));
        }

        // Position 0 counts as nothing selected, so a real purpose must sit at index 1 or above.
        if (purposeSpinner_appointment.getSelectedItemPosition() > 0) {

            // The end must be strictly after the start. An equal time shows tv_error_appointment
            // instead of sending.
            if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;
                GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;
                tv_error_appointment.setVisibility(View.GONE);
                GetTicklerEventsModel getTicklerEventsModel2 = new GetTicklerEventsModel();
                getTicklerEventsModel2.setUserId(SharedPreferenceValues.mGetUserId());
                // The Id and TicklerId come from the event being edited, which is what ties this
                // request to that existing record.
                getTicklerEventsModel2.setTicklerId(getTicklerEventsModel.getTicklerId());
                getTicklerEventsModel2.setCalendarId(SharedPreferenceValues.getCalendarId());
                getTicklerEventsModel2.setTicklerType("APPT");
                getTicklerEventsModel2.setTaskStatus("OPEN");
                getTicklerEventsModel2.setId(getTicklerEventsModel.getId());
                getTicklerEventsModel2.setLocation(UtilsClass.validateString(et_where_appointment.getText().toString()));
                getTicklerEventsModel2.setDescription(UtilsClass.validateString(et_description_appointment.getText().toString()));
                getTicklerEventsModel2.setTitle(UtilsClass.validateString(et_what_appointment.getText().toString()));
                // Start and end are sent as the date label and the time label joined by one space,
                // exactly as they are shown on the buttons.
                getTicklerEventsModel2.setStartdate(UtilsClass.validateString(when_dateBtn_appointment.getText().toString() + " " + whenBtntime_appointment.getText().toString()));
                getTicklerEventsModel2.setEnddate(UtilsClass.validateString(to_dateBtn_appointment.getText().toString() + " " + to_timeBtn_appointment.getText().toString()));
                getTicklerEventsModel2.setStarttime(UtilsClass.validateString(whenBtntime_appointment.getText().toString()));
                getTicklerEventsModel2.setEndtime(UtilsClass.validateString(to_timeBtn_appointment.getText().toString()));
                if (isAllDayAppointment) {
                    getTicklerEventsModel2.setAllDay("true");
                } else {
                    getTicklerEventsModel2.setAllDay("false");
                }
                // Spinner labels are turned into ids through purposeMap and prioritryMap. A label
                // missing from the map is sent as the text "null", because String.valueOf renders
                // a null Integer that way.
                getTicklerEventsModel2.setAppointmentPurpose(String.valueOf(purposeMap.get(purposeSpinner_appointment.getSelectedItemText())));
                getTicklerEventsModel2.setPriority(String.valueOf(prioritryMap.get(prioritySpinner_appointment.getSelectedItemText())));
                getTicklerEventsModel2.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                getTicklerEventsModel2.setEventAccess("PUBLIC");
                getTicklerEventsModel2.setColorCode(SharedPreferenceValues.mGetAppointmentColorCode());
                getTicklerEventsModel2.setIsConference("false");

                // A visible cancel icon is taken to mean an attachment is present. Otherwise all
                // three attachment fields are sent empty so that any previous attachment is
                // cleared.
                if (cancelAttachmentIv_appointment.getVisibility() == View.VISIBLE) {
                    getTicklerEventsModel2.setAttachmentName(attachment_appointment);
                    getTicklerEventsModel2.setAttachmentPath(attachmentPath_appointment);
                    getTicklerEventsModel2.setAttachment(attachmentBase64_appointment);
                } else {
                    getTicklerEventsModel2.setAttachmentName("");
                    getTicklerEventsModel2.setAttachmentPath("");
                    getTicklerEventsModel2.setAttachment("");
                }

                Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> createTicklerModelInviteesVector = new Vector<>();
                Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> createTicklerModelCallWithVector = new Vector<>();

                // invitees
                String invitee = UtilsClass.validateString(add_invites_actv_appointment.getText().toString());

                if (inviteesList_appointment != null) {

                    // Each candidate's "first last" name is compared with the typed text exactly.
                    // The loop does not stop at a match, so the last matching entry wins. If
                    // nothing matches, no invitee is sent.
                    for (GetTeamMembersDetailModel item : inviteesList_appointment) {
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
                } else {
                    // When no suggestion list is held, the first invitee already on the event
                    // being edited is carried over unchanged. Any others are dropped, because only
                    // one invitee is ever sent.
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

                if (appointmentWith_appointment != null) {

                    for (GetTeamMembersDetailModel item : appointmentWith_appointment) {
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
                } else {
                    // With no suggestion list, the event's existing contact is kept. With a list
                    // but no name match, the contact is sent as null.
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


                // At most one invitee and one contact are collected, so each list holds zero or
                // one entry.
                if (createTicklerModelInvitees != null)
                    createTicklerModelInviteesVector.add(createTicklerModelInvitees);

                if (createTicklerModelCallWith != null)
                    createTicklerModelCallWithVector.add(createTicklerModelCallWith);

                getTicklerEventsModel2.setInvitees(createTicklerModelInviteesVector);
                getTicklerEventsModel2.setContact(createTicklerModelCallWith);

                // The progress indicator is shown before the request, and both callbacks hide it
                // again.
                materialProgress.showProgress();
                UpdateTicklerRecur updateTicklerRecur = new UpdateTicklerRecur();
                updateTicklerRecur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur() {
                    @Override
                    public void onResultSuccess(GetTicklerEventsModel getTicklerEvents) {
                        materialProgress.hideProgress();
                        // showSuccessfull gets 1 for an appointment and 2 for a call. It runs only
                        // when the connectivity check passes.
                        if (UtilsClass.checkInternetToast(mContext)) {
                            showSuccessfull(1);
                        }
                    }

                    @Override
                    public void onResultFail(int statusCode, String statusNumber, String statusString, String statusCause) {
                        materialProgress.hideProgress();
                        // The server's status fields are passed through unchanged for the error
                        // display.
                        Utils.responseError(mContext, statusCode, statusNumber, statusString, statusCause);
                    }
                });
                updateTicklerRecur.getUpdateTicklerRecur(mContext, getTicklerEventsModel2);

            } else {
                tv_error_appointment.setVisibility(View.VISIBLE);
            }

        } else {
            purposeSpinner_appointment.setError(getString(R.string.select_a_purpose));
        }
    }

    /**
     * The call form is checked in order: the phone must be present, then well formed, and then a
     * purpose must be chosen.
     */
    private void validateCall() {

        // The required-field error takes priority, so an empty number never reaches the format
        // check.
        if (!UtilsClass.isValidString(et_phone_call.getText().toString())) {
            et_phone_call.setError(getString(R.string.phone_number_required));
        } else if (!UtilsClass.isValidPhone(et_phone_call.getText().toString())) {
            et_phone_call.setError(getString(R.string.invalid_phone));
        } else {

            // This all-day adjustment sets the end to fifteen minutes after the start, using the
            // same HOUR and AM_PM sequence as for appointments.
            if (isAllDayCall) {
                durationCallCalendar.set(durationCallCalendar.get(Calendar.YEAR), durationCallCalendar.get(Calendar.MONTH), durationCallCalendar.get(Calendar.DAY_OF_MONTH), whenCallCalendar.get(Calendar.HOUR), whenCallCalendar.get(Calendar.MINUTE));
                durationCallCalendar.add(Calendar.MINUTE, 15);
                durationCallCalendar.set(Calendar.AM_PM, whenCallCalendar.get(Calendar.AM_PM));
            }

            if (purposeSpinner_call.getSelectedItemPosition() > 0) {

                GetTicklerEventsModel getTicklerEvents = new GetTicklerEventsModel();
                GetTicklerEventsModel.CreateTicklerModelInvitees createTicklerModelInvitees = null;

                GetTicklerEventsModel.CreateTicklerModelCallWith createTicklerModelCallWith = null;

                // A separate calendar is used so that adding the duration does not move the start
                // time itself.
                Calendar tempEndCall = Calendar.getInstance(Locale.ENGLISH);
                tempEndCall.setTime(whenCallCalendar.getTime());

                // Both duration spinners must show plain integers. Integer.parseInt throws
                // NumberFormatException on any other text, and nothing here catches it.
                int durationHour = Integer.parseInt(UtilsClass.validateString(duration_dateSpinner_call.getSelectedItemText()));
                int durationMin = Integer.parseInt(UtilsClass.validateString(duration_timeSpinner_call.getSelectedItemText()));

                // The end is the start plus the chosen hours and minutes, worked on a copy so that
                // whenCallCalendar is left unchanged. For example, 10:45 plus 1 h 30 min gives
                // 12:15, and 23:30 plus 1 h gives 00:30 on the next day.
                tempEndCall.add(Calendar.HOUR, durationHour);
                tempEndCall.add(Calendar.MINUTE, durationMin);
                // This overwrites any all-day adjustment made above. Whenever a purpose is
                // selected, the end that is sent always comes from the duration spinners.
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
                // The end date comes from the computed calendar, not from a date field. A call
                // that runs past midnight is therefore sent with the following day's date.
                getTicklerEvents.setEnddate(UtilsClass.validateString(sDateFormater.format(tempEndCall.getTime()) + " " + sTimeFormater.format(durationCallCalendar.getTime())));
                getTicklerEvents.setStarttime(UtilsClass.validateString(when_timeBtn_call.getText().toString()));
                getTicklerEvents.setEndtime(UtilsClass.validateString(sTimeFormater.format(durationCallCalendar.getTime())));
                getTicklerEvents.setAccessCode(UtilsClass.validateString(et_access_code_call.getText().toString()));
                getTicklerEvents.setPhoneNumber(UtilsClass.validateString(et_phone_call.getText().toString()));
                if (isAllDayCall) {
                    getTicklerEvents.setAllDay("true");
                } else {
                    getTicklerEvents.setAllDay("false");
                }
                getTicklerEvents.setAppointmentPurpose(String.valueOf(purposeMap.get(purposeSpinner_call.getSelectedItemText())));
                getTicklerEvents.setPriority(String.valueOf(prioritryMap.get(prioritySpinner_call.getSelectedItemText())));
                getTicklerEvents.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                getTicklerEvents.setEventAccess("PUBLIC");
                getTicklerEvents.setColorCode(SharedPreferenceValues.mGetCallColorCode());
                // The conference flag is sent as the string "true" or "false", not as a boolean.
                if (cb_conference_call.isChecked()) {
                    getTicklerEvents.setIsConference("true");
                } else {
                    getTicklerEvents.setIsConference("false");
                }

                // Inbound is sent as "1" and outbound as "0". If neither button is checked, no
                // call direction is set.
                switch (rg_bound_call.getCheckedRadioButtonId()) {
                    case R.id.rb_inbound_call:
                        getTicklerEvents.setCallDirection("1");
                        break;
                    case R.id.rb_outbound_call:
                        getTicklerEvents.setCallDirection("0");
                        break;
                }

                // With the cancel icon hidden, the call's attachment fields are simply left unset
                // on the new model. Unlike the appointment path, they are not sent as empty
                // strings.
                if (cancelAttachmentIv_call.getVisibility() == View.VISIBLE) {
                    getTicklerEvents.setAttachmentName(attachment_call);
                    getTicklerEvents.setAttachmentPath(attachmentPath_call);
                    getTicklerEvents.setAttachment(attachmentBase64_call);
                }

                Vector<GetTicklerEventsModel.CreateTicklerModelInvitees> createTicklerModelInviteesVector = new Vector<>();
                Vector<GetTicklerEventsModel.CreateTicklerModelCallWith> createTicklerModelCallWithVector = new Vector<>();

                // invitees
                String invitee = UtilsClass.validateString(add_invites_actv_call.getText().toString());
                String callWith = UtilsClass.validateString(et_callwith_appointment_call.getText().toString());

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

                    // Unlike the appointment path, a call has no fallback to the existing contact.
                    // The contact is set only by a name match against callWithList_call.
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
                // A null invitee or contact is not added, which leaves the list empty.
                if (createTicklerModelInvitees != null)
                    createTicklerModelInviteesVector.add(createTicklerModelInvitees);

                if (createTicklerModelCallWith != null)
                    createTicklerModelCallWithVector.add(createTicklerModelCallWith);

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
                updateTicklerRecur.getUpdateTicklerRecur(mContext, getTicklerEvents);

            } else {
                purposeSpinner_call.setError(getString(R.string.select_a_purpose));
            }
        }
    }

}
