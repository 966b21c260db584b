package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel.CreateTicklerModelCallWith;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel.CreateTicklerModelInvitees;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateTicklerRecur;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Edit screen for an existing calendar entry of type PARTY or TASK. Each save builds a fresh
 * GetTicklerEventsModel from the form and sends it through UpdateTicklerRecur. The edited entry
 * supplies the ids and fallback people.
 */
public class EditEventFragment extends Fragment {
    private MaterialSpinner purposeSpinner_party, prioritySpinner_party, statusSpinner_task, prioritySpinner_task;
    private AnyTextView when_dateBtn_party, to_dateBtn_party, when_dateBtn_task, to_dateBtn_task;
    private AnyTextView whenBtntime_party, toBtntime_party, whenBtntime_task, toBtntime_task;
    private AnyTextView tv_error_party, tv_error_task;
    private MaterialEditText et_what_party, et_description_party, et_where_party, et_what_task, et_description_task;
    private AnyAutoCompleteTextView add_invites_actv_party, et_hostees_party, et_linkedto_task;
    private ImageView cancelAttachmentIv_party, cancelAttachmentIv_task;
    private MaterialProgress materialProgress;
    /**
     * These stay null until their lists are loaded. While null, saving keeps the people already on
     * the edited entry instead of matching typed names.
     */
    Vector<GetTeamMembersDetailModel> hostees_party, inviteesList_party, linkedTo_task;
    private Context mContext;
    /**
     * These map a spinner's visible text to the id that is sent. A text with no entry is sent as
     * the string "null".
     */
    Map<String, Integer> prioritryMap = new HashMap<>(), purposeMap = new HashMap<>(), statusMap = new HashMap<>();
    private boolean isAllDayParty = false, isAllDayTask = false;
    private String attachment_party, attachmentPath_party, attachmentBase64_party;
    private String attachment_task, attachmentPath_task, attachmentBase64_task;
    private Calendar whenPartyCalendar;
    private Calendar toPartyCalendar;
    private Calendar whenTaskCalendar;
    private Calendar toTaskCalendar;
    private GetTicklerEventsModel getTicklerEventsModel;
    /**
     * Armed by MaskingPhone when the raw text reaches length 3, 6 or 10. It is cleared once a
     * format has been applied.
     */
    boolean flagPhoneMasking = false;

    /**
     * Checks the party form and sends the update. A failed check only shows an error and sends
     * nothing.
     */
    private void validateParty() {
        if (isAllDayParty) {
            // For an all-day party, the end keeps its own date but takes the start's clock time
            // plus one minute. This lets an all-day party that ends on its start date pass the
            // strictly-after check below. For example, a start at 9:30 with the same end date
            // becomes an end at 9:31.
            toPartyCalendar.set(toPartyCalendar.get(Calendar.YEAR), toPartyCalendar.get(Calendar.MONTH), toPartyCalendar.get(Calendar.DATE), whenPartyCalendar.get(Calendar.HOUR), whenPartyCalendar.get(Calendar.MINUTE));
            toPartyCalendar.add(Calendar.MINUTE, 1);
            // The half of the day is copied from the start after the minute is added, so the end
            // follows the start's AM or PM.
            toPartyCalendar.set(Calendar.AM_PM, whenPartyCalendar.get(Calendar.AM_PM));
        }

        // Position 0 counts as no purpose chosen. The error goes on the spinner and nothing is
        // sent.
        if (purposeSpinner_party.getSelectedItemPosition() > 0) {

            // The end must be strictly later than the start. Equal times show tv_error_party.
            if (toPartyCalendar.after(whenPartyCalendar)) {

                tv_error_party.setVisibility(View.GONE);
                // This local model is the request and shadows the field.
                // "this.getTicklerEventsModel" is the entry being edited, and only its ids are
                // carried over.
                GetTicklerEventsModel getTicklerEventsModel = new GetTicklerEventsModel();
                getTicklerEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
                getTicklerEventsModel.setTicklerId(this.getTicklerEventsModel.getTicklerId());
                getTicklerEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());

                getTicklerEventsModel.setTicklerType("PARTY");
                getTicklerEventsModel.setTaskStatus("OPEN");
                getTicklerEventsModel.setId(this.getTicklerEventsModel.getId());
                getTicklerEventsModel.setLocation(UtilsClass.validateString(et_where_party.getText().toString()));
                getTicklerEventsModel.setDescription(UtilsClass.validateString(et_description_party.getText().toString()));
                getTicklerEventsModel.setTitle(UtilsClass.validateString(et_what_party.getText().toString()));
                // The dates are sent as the button texts "date time". The Calendar fields are used
                // only for the check above, so the text and the calendars must be kept in step.
                getTicklerEventsModel.setStartdate(UtilsClass.validateString(when_dateBtn_party.getText().toString() + " " + whenBtntime_party.getText().toString()));
                getTicklerEventsModel.setEnddate(UtilsClass.validateString(to_dateBtn_party.getText().toString() + " " + toBtntime_party.getText().toString()));
                getTicklerEventsModel.setStarttime(UtilsClass.validateString(whenBtntime_party.getText().toString()));
                getTicklerEventsModel.setEndtime(UtilsClass.validateString(toBtntime_party.getText().toString()));
                if (isAllDayParty) {
                    // The all-day flag is sent as the text "true" or "false", not as a boolean.
                    getTicklerEventsModel.setAllDay("true");
                } else {
                    getTicklerEventsModel.setAllDay("false");
                }
                getTicklerEventsModel.setAppointmentPurpose("" + String.valueOf(purposeMap.get(purposeSpinner_party.getSelectedItemText())).toString());

                getTicklerEventsModel.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_party.getSelectedItemText())).toString());

                getTicklerEventsModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                getTicklerEventsModel.setEventAccess("PUBLIC");
                getTicklerEventsModel.setColorCode(SharedPreferenceValues.mGetPartyColorCode());
                getTicklerEventsModel.setIsConference("false");

                // The visible cancel icon marks an attached file. When it is hidden, no attachment
                // fields are set on the request.
                if (cancelAttachmentIv_party.getVisibility() == View.VISIBLE) {
                    getTicklerEventsModel.setAttachmentName(attachment_party);
                    getTicklerEventsModel.setAttachmentPath(attachmentPath_party);
                    getTicklerEventsModel.setAttachment(attachmentBase64_party);
                }

                Vector<CreateTicklerModelInvitees> invitees = new Vector<>();
                Vector<CreateTicklerModelCallWith> callwith = new Vector<>();
                CreateTicklerModelInvitees createTicklerModelInvitees = null;
                CreateTicklerModelCallWith createTicklerModelCallWith = null;
                // Invitee and host are matched against the typed text as "First Last" after
                // validateString. The match must be exact, so partly typed text matches no one.
                String inviteesName = UtilsClass.validateString(add_invites_actv_party.getText().toString());
                String hosteesName = UtilsClass.validateString(et_hostees_party.getText().toString());
                if (inviteesList_party != null) {
                    // At most one invitee is kept. If several members share the name, the last
                    // match wins. If none match, no invitee is sent.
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

                // The host is matched the same way. If the host list is null, the edited entry's
                // contact is kept, if there is one.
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
                // Unmatched people stay null and are left out, so the invitee list can go out
                // empty.
                if (createTicklerModelInvitees != null)
                    invitees.add(createTicklerModelInvitees);
                if (createTicklerModelCallWith != null)
                    callwith.add(createTicklerModelCallWith);

                getTicklerEventsModel.setInvitees(invitees);
                // The host is sent as the single contact, and that contact can be null.
                getTicklerEventsModel.setContact(createTicklerModelCallWith);


                // The progress dialog is shown before the request. Both callbacks hide it, so
                // every exit path of the request must end in one of them.
                materialProgress.showProgress();
                UpdateTicklerRecur recur = new UpdateTicklerRecur();
                recur.setOnResultListener(new UpdateTicklerRecur.OnUpdateTicklerRecur() {
                    @Override
                    public void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel) {
                        materialProgress.hideProgress();
                        // The success screen appears only when checkInternetToast returns true.
                        // Code 3 is passed for a party and 4 for a task.
                        if (UtilsClass.checkInternetToast(mContext))
                            showSuccessfull(3);

                    }

                    @Override
                    public void onResultFail(int errorCode, String ErrorMessage, String requestModel, String where) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, errorCode, ErrorMessage, requestModel, where);
                    }
                });
                recur.getUpdateTicklerRecur(mContext, getTicklerEventsModel);

            } else {

                tv_error_party.setVisibility(View.VISIBLE);


            }
        } else {
            // A missing purpose only marks the spinner. The date check is not reached.
            purposeSpinner_party.setError(getString(R.string.select_a_purpose));

        }
    }

    /**
     * Checks the task form and sends the update. Unlike a party, a task needs no purpose, and the
     * only check is on the dates.
     */
    private void validateTask() {
        // This is the same all-day end adjustment as for a party, so an all-day task ending on its
        // start date is still one minute after its start.
        if (isAllDayTask) {
            toTaskCalendar.set(toTaskCalendar.get(Calendar.YEAR), toTaskCalendar.get(Calendar.MONTH), toTaskCalendar.get(Calendar.DATE), whenTaskCalendar.get(Calendar.HOUR), whenTaskCalendar.get(Calendar.MINUTE));
            toTaskCalendar.add(Calendar.MINUTE, 1);
            toTaskCalendar.set(Calendar.AM_PM, whenTaskCalendar.get(Calendar.AM_PM));
        }
        // The end must be strictly after the start, otherwise tv_error_task is shown and nothing
        // is sent.
        if (toTaskCalendar.after(whenTaskCalendar)) {

            tv_error_task.setVisibility(View.GONE);
            GetTicklerEventsModel getTicklerEventsModel = new GetTicklerEventsModel();
            getTicklerEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
            getTicklerEventsModel.setTicklerId(this.getTicklerEventsModel.getTicklerId());
            getTicklerEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());

            getTicklerEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());

            getTicklerEventsModel.setTicklerType("TASK");
            getTicklerEventsModel.setTaskStatus("OPEN");
            getTicklerEventsModel.setId(this.getTicklerEventsModel.getId());
            getTicklerEventsModel.setDescription(UtilsClass.validateString(et_description_task.getText().toString()));
            getTicklerEventsModel.setTitle(UtilsClass.validateString(et_what_task.getText().toString()));
            getTicklerEventsModel.setStartdate(UtilsClass.validateString(when_dateBtn_task.getText().toString() + " " + whenBtntime_task.getText().toString()));
            getTicklerEventsModel.setEnddate(UtilsClass.validateString(to_dateBtn_task.getText().toString() + " " + toBtntime_task.getText().toString()));
            getTicklerEventsModel.setStarttime(UtilsClass.validateString(whenBtntime_task.getText().toString()));
            getTicklerEventsModel.setEndtime(UtilsClass.validateString(toBtntime_task.getText().toString()));
            if (isAllDayTask) {
                getTicklerEventsModel.setAllDay("true");
            } else {
                getTicklerEventsModel.setAllDay("false");
            }

            getTicklerEventsModel.setPriority("" + String.valueOf(prioritryMap.get(prioritySpinner_task.getSelectedItemText())).toString());
            // This replaces the "OPEN" set above with the id of the selected status. The earlier
            // value only survives until this line.
            getTicklerEventsModel.setTaskStatus("" + String.valueOf(statusMap.get(statusSpinner_task.getSelectedItemText())).toString());
            getTicklerEventsModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());

            getTicklerEventsModel.setEventAccess("PUBLIC");
            // Tasks use their own stored colour code, separate from parties.
            getTicklerEventsModel.setColorCode(SharedPreferenceValues.mGetTaskColorCode());
            getTicklerEventsModel.setIsConference("false");
            if (cancelAttachmentIv_task.getVisibility() == View.VISIBLE) {
                getTicklerEventsModel.setAttachmentName(attachment_task);
                getTicklerEventsModel.setAttachmentPath(attachmentPath_task);
                getTicklerEventsModel.setAttachment(attachmentBase64_task);
            }


            Vector<CreateTicklerModelCallWith> callwith = new Vector<>();
            CreateTicklerModelCallWith createTicklerModelCallWith = null;
            // The linked contact is found by exact "First Last" match against the typed text. The
            // last match wins.
            String linkName = UtilsClass.validateString(et_linkedto_task.getText().toString());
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
            getTicklerEventsModel.setContact(createTicklerModelCallWith);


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
            recur.getUpdateTicklerRecur(mContext, getTicklerEventsModel);

        } else {

            tv_error_task.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Formats a phone number as it is typed: "(ddd)", then "(ddd) ddd", then "(ddd) ddd-dddd".
     * Every character that is not a letter, digit or underscore is dropped before counting. The
     * flag is armed by the raw text length, but a format is applied based on the stripped length.
     * For example, "555" arms the flag and becomes "(555)". Next, "(555)1" has length 6 and
     * re-arms it, so "(555)123" becomes "(555) 123". Then "(555) 1234" has length 10 and re-arms
     * it, so "(555) 1234567" becomes "(555) 123-4567".
     */
    public void MaskingPhone(MaterialEditText editText) {
        String ed_text = editText.getText().toString();
        String unmasked_phone = ed_text.replaceAll("\\W", "");
        if (ed_text.length() == 3 || ed_text.length() == 6 || ed_text.length() == 10) {

            flagPhoneMasking = true;
        }
        if (unmasked_phone.length() == 3 && flagPhoneMasking) {
            // The flag is cleared before setText, so the text set here is not formatted a second
            // time.
            flagPhoneMasking = false;
            editText.setText(String.format("(%s)", unmasked_phone.substring(0, 3)));
            // setText puts the cursor back at the start, so it is moved to the end to let typing
            // continue.
            editText.setSelection(editText.getText().length());


        } else if (unmasked_phone.length() == 6 && flagPhoneMasking) {
            flagPhoneMasking = false;
            editText.setText(String.format("(%s) %s", unmasked_phone.substring(0, 3), unmasked_phone.substring(3, 6)));
            editText.setSelection(editText.getText().length());


        } else if (unmasked_phone.length() == 10 && flagPhoneMasking) {
            flagPhoneMasking = false;
            // This takes every character from the seventh onward. At exactly ten characters, that
            // is the last four.
            editText.setText(String.format("(%s) %s-%s", unmasked_phone.substring(0, 3), unmasked_phone.substring(3, 6), unmasked_phone.substring(6, unmasked_phone.length())));
            editText.setSelection(editText.getText().length());


        }


    }

}
