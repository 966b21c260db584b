package com.pelvonix.myunitbuzz.controller.event_calendar;

import static com.pelvonix.myunitbuzz.utils.SharedPreferenceValues.mGetUserId;
import static com.pelvonix.myunitbuzz.utils.UtilsClass.checkInternetToast;
import static com.pelvonix.myunitbuzz.utils.UtilsClass.continuousClickCheck;
import static com.pelvonix.myunitbuzz.utils.UtilsClass.validateString;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TimePicker;
import androidx.fragment.app.Fragment;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyAutoCompleteTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetContactsWithLeadAutoComplete;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * Edit screen for one calendar event with four sections: appointment, call, party and task. Each
 * section has its own start and end Calendar, all-day flag, spinners and attachment controls. Only
 * one section's layout is visible at a time, chosen by eventTypeSpinner.
 */
public class EditEventFragment extends Fragment {
    /**
     * Last non-empty contact list returned for each autocomplete field. A lookup that returns at
     * least one row replaces the list. A lookup that returns null or nothing leaves it alone, so
     * it can still hold an earlier letter's result.
     */
    Vector<GetTeamMembersDetailModel> inviteesList_appointment;
    Vector<GetTeamMembersDetailModel> inviteesList_party;
    Vector<GetTeamMembersDetailModel> appointmentWith_appointment;
    Vector<GetTeamMembersDetailModel> callWithList_call;
    Vector<GetTeamMembersDetailModel> inviteesList_call;
    Vector<GetTeamMembersDetailModel> linkedTo_task;
    Vector<GetTeamMembersDetailModel> hostees_party;
    /**
     * These flags follow the four all-day switches and are changed only by the switch listeners
     * below.
     */
    private boolean isAllDayAppointment = false, isAllDayCall = false, isAllDayParty = false, isAllDayTask = false;
    private ImageView cancelAttachmentIv_appointment, cancelAttachmentIv_call, cancelAttachmentIv_party, cancelAttachmentIv_task;
    private AnyTextView tv_priority_appoinment, tv_priority_call, tv_priority_party, tv_priority_task;
    private AnyTextView tv_addAttachment_appoinmtent, tv_addAttachment_call, tv_addAttachment_party, tv_addAttachment_task;
    private AnyTextView purposeLbl_Appointment, purposeLbl_Call, purposeLbl_Party;
    private ImageView backBtn, drawerMenuBtn;
    private AnyButton saveBtn;
    private Context mContext;
    private MaterialEditText et_phone_call;
    private MaterialSpinner eventTypeSpinner, purposeSpinner_appointment, purposeSpinner_call, purposeSpinner_party, prioritySpinner_appointment, prioritySpinner_call, prioritySpinner_party, prioritySpinner_task;
    private LinearLayout appointmentLayout, partyLayout, taskLayout, callLayout, callDurationLayout;
    private AnyTextView when_dateBtn_appointment, when_dateBtn_call, when_dateBtn_party, when_dateBtn_task;
    private AnyTextView when_timeBtn_call, whenBtntime_appointment, whenBtntime_party, toBtntime_party, whenBtntime_task, toBtntime_task;
    private AnyTextView to_dateBtn_appointment, to_dateBtn_party, to_dateBtn_task, to_timeBtn_appointment;
    private AnyTextView tv_error_appointment, tv_error_party, tv_error_task;
    private AnyTextView addAttachmentBtn_appointment, addAttachmentBtn_call, addAttachmentBtn_party, addAttachmentBtn_task;
    private AnyAutoCompleteTextView appointmentwith_actv_appointment, add_invites_actv_call, add_invites_actv_appointment, add_invites_actv_party;
    private AnyAutoCompleteTextView et_hostees_party, et_callwith_appointment_call, et_linkedto_task;
    private Switch switch_all_day_appointment, switch_all_day_call, switch_all_day_party, switch_all_day_task;
    /**
     * Section that the next picked attachment belongs to: 1 appointment, 2 call, 3 party, 4 task.
     * These match the numbers each section passes to the chooser methods.
     */
    int attachmentType;
    /**
     * Start and end of each section. Date pickers change only year, month and day, and time
     * pickers change only hour and minute, so each edit keeps the other half of the value. The
     * call section has a duration calendar instead of an end calendar, and no end-after-start
     * check.
     */
    private Calendar whenAppointmentCalendar, toAppointmentCalendar, whenPartyCalendar, toPartyCalendar, whenTaskCalendar, toTaskCalendar, whenCallCalendar, durationCallCalendar;
    /**
     * Scratch values that seed the next TimePickerDialog. Every time-button click overwrites them
     * from the matching calendar, so they carry nothing from one dialog to the next.
     */
    private int mHour, mMinute;
    private SimpleDateFormat sDateFormater, sTimeFormater;

    /**
     * Wires every control of all four sections. Every view used here must already be assigned when
     * this runs, because each listener is set on it directly. The calendars and formatters are
     * read only when a listener fires.
     */
    private void setOnclickListeners() {
        // Tapping a priority label opens the spinner next to it, so the label works as a second
        // tap target.
        tv_priority_appoinment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prioritySpinner_appointment.openOrCloseList(prioritySpinner_appointment);
            }
        });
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
        // The text label forwards to the attachment button's own click handler. The permission
        // check and the chooser dialog therefore live in one place per section.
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
        // Purpose labels open their purpose spinners in the same way. The task section has no
        // purpose spinner.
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
        // Removing an attachment clears the shown name and hides the cancel icon.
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
        // Masking runs on every text change, so MaskingPhone is called with partly typed numbers
        // as well as complete ones.
        et_phone_call.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MaskingPhone(et_phone_call);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Contact lookup for the task's linked-to field. A request is sent only while the whole
        // field holds exactly one character, that is, the first letter typed or after deleting
        // back to one letter. Longer input sends nothing and is narrowed by the adapter's own
        // filter over the names already loaded. Pasting two or more characters into an empty field
        // sends no request at all.
        et_linkedto_task.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Built fresh on each keystroke and filled later inside the callback, after
                // onTextChanged has returned.
                ArrayList<String> addInviteesList = new ArrayList<>();
                String searchString = s.toString();
                // This tests the full field text, not the size of the edit. Replacing a single
                // character with another also sends a new request.
                if (searchString.length() == 1) {
                    GetContactsWithLeadAutoComplete mGetContactsWithLeadAutoComplete = new GetContactsWithLeadAutoComplete();
                    // The request carries the id from mGetUserId() and the one typed character.
                    mGetContactsWithLeadAutoComplete.getGetContactsWithLeadAutoComplete(mContext, mGetUserId(), searchString);
                    mGetContactsWithLeadAutoComplete.setOnResultListener(new GetContactsWithLeadAutoComplete.OnGetContactsWithLeadAutoComplete() {
                        @Override
                        public void onResultSuccess(Vector<GetTeamMembersDetailModel> mGetTeamMembersDetailModel) {
                            // Results are applied only when checkInternetToast returns true at the
                            // moment the reply arrives.
                            if (checkInternetToast(mContext)) {
                                // Null or empty results leave linkedTo_task and the current
                                // adapter unchanged, so an earlier letter's suggestions stay in
                                // the dropdown.
                                if (mGetTeamMembersDetailModel != null && mGetTeamMembersDetailModel.size() > 0) {
                                    // A new Vector each time, so contacts from an earlier lookup
                                    // are dropped rather than merged.
                                    linkedTo_task = new Vector<>();
                                    linkedTo_task.addAll(mGetTeamMembersDetailModel);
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
                                        // A contact is kept if the typed character appears
                                        // anywhere in any of these nine values. contains() is
                                        // case-sensitive: typing "a" does not match the first name
                                        // "Alice" through that field.
                                        if (str_first_name.contains(searchString) || str_last_name.contains(searchString) || str_contact_id.contains(searchString) || str_email.contains(searchString) || str_preferred_phone.contains(searchString) || str_reference_type.contains(searchString) || str_mobile.contains(searchString) || str_workphone.contains(searchString) || str_homephone.contains(searchString)) {
                                            // Only the display name goes into the dropdown. Two
                                            // contacts with the same first and last name show up
                                            // as two identical entries.
                                            addInviteesList.add(str_first_name + " " + str_last_name);
                                        }
                                    }
                                    // The adapter is replaced even when nothing matched, which
                                    // leaves an empty dropdown.
                                    ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, addInviteesList);
                                    et_linkedto_task.setAdapter(adapters);
                                }
                            }
                        }

                        @Override
                        public void onResultFail(int apiCode, String errorCode, String errorMessage, String errorDetails) {
                            // Failures go to Utils.responseError, and the field keeps its previous
                            // adapter.
                            Utils.responseError(mContext, apiCode, errorCode, errorMessage, errorDetails);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same one-character lookup as the linked-to field, feeding the party hosts field and
        // hostees_party.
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

        // Same one-character lookup, feeding the call-with field and callWithList_call.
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

        // Same one-character lookup, feeding the appointment invitees field and
        // inviteesList_appointment.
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
        // Same one-character lookup, feeding the party invitees field and inviteesList_party.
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

        // Appointment attachments. The chooser dialog opens only when checkCameraPermission
        // returns true. Otherwise the tap does nothing here and attachmentType is left as it was.
        addAttachmentBtn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four sections pass the same request code, 163, to the permission check.
                if (checkCameraPermission(mContext, 163)) {
                    attachmentType = 1;
                    // A new Dialog is built on every tap. Each option cancels it before starting
                    // its picker.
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
                            // The number passed here selects the section that receives the file,
                            // and it matches the attachmentType set above.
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

                    dialog.show();
                }
            }
        });
        // Call attachments. Here attachmentType is set to 2 before the permission check, so it
        // changes even when the dialog does not open. The other three sections set it only after
        // the check passes.
        addAttachmentBtn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentType = 2;
                if (checkCameraPermission(mContext, 163)) {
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
        // Party attachments, section number 3, with the same dialog and options as the appointment
        // section.
        addAttachmentBtn_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCameraPermission(mContext, 163)) {
                    attachmentType = 3;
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
        // Task attachments, section number 4, with the same dialog and options as the appointment
        // section.
        addAttachmentBtn_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCameraPermission(mContext, 163)) {
                    attachmentType = 4;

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

        // Same one-character lookup, feeding the appointment-with field and
        // appointmentWith_appointment.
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
        // Same one-character lookup, feeding the call invitees field and inviteesList_call.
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
                                    // load. toggleSoftInput flips the keyboard between shown and
                                    // hidden, and SHOW_FORCED keeps a shown keyboard up until it
                                    // is hidden explicitly.
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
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

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
        // mContext is cast to DashboardActivity, so this fragment must be hosted by that activity
        // or the tap throws ClassCastException.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
        // After a pick, exactly one of the four section layouts is visible. Any position outside 0
        // to 3 leaves visibility unchanged.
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


        // The date picker opens on the calendar's stored date. DatePickerDialog months are
        // zero-based like Calendar.MONTH, so the value is stored without adjustment.
        when_dateBtn_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        whenAppointmentCalendar.set(Calendar.YEAR, year);
                        whenAppointmentCalendar.set(Calendar.MONTH, month);
                        whenAppointmentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        when_dateBtn_appointment.setText(sDateFormater.format(whenAppointmentCalendar.getTime()));
                        // The end must be strictly after the start, so equal times also show the
                        // error. The check reruns after every change to either end, so the label
                        // always reflects the latest pair.
                        if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                            tv_error_appointment.setVisibility(View.GONE);
                        } else {
                            tv_error_appointment.setVisibility(View.VISIBLE);
                        }
                    }
                }, whenAppointmentCalendar.get(Calendar.YEAR), whenAppointmentCalendar.get(Calendar.MONTH), whenAppointmentCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Editing the end date reruns the same strict end-after-start check against the unchanged
        // start.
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

        // Time pickers open in 12-hour mode (the last argument is false) but still return
        // hourOfDay in 0 to 23. That value goes straight into HOUR_OF_DAY.
        whenBtntime_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeding from the calendar opens the dialog on the stored time rather than the
                // current time. The values are read once, when the dialog is built.
                mHour = whenAppointmentCalendar.get(Calendar.HOUR_OF_DAY);
                mMinute = whenAppointmentCalendar.get(Calendar.MINUTE);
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
                // The end time picker is seeded from the end calendar, so it can show a different
                // day's time than the start picker.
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
        // All-day uses INVISIBLE rather than GONE, so the time buttons keep their space in the
        // row. Turning the switch off only shows them again, and the end computed here is kept.
        switch_all_day_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    whenBtntime_appointment.setVisibility(View.INVISIBLE);
                    to_timeBtn_appointment.setVisibility(View.INVISIBLE);
                    isAllDayAppointment = true;
                    // End time becomes one minute after the start time
                    toAppointmentCalendar.set(toAppointmentCalendar.get(Calendar.YEAR), toAppointmentCalendar.get((Calendar.MONTH)), toAppointmentCalendar.get(Calendar.DAY_OF_MONTH), whenAppointmentCalendar.get(Calendar.HOUR), whenAppointmentCalendar.get(Calendar.MINUTE));
                    // The set above puts the 12-hour HOUR value into the hour-of-day slot. AM_PM
                    // is applied after adding the minute so the end falls in the start's half of
                    // the day. Example: a start of 3:45 PM has HOUR 3, so the end becomes 03:45,
                    // then 03:46 after the add, then 3:46 PM once AM_PM is set, on the end
                    // calendar's own date.
                    toAppointmentCalendar.add(Calendar.MINUTE, 1);
                    toAppointmentCalendar.set(Calendar.AM_PM, whenAppointmentCalendar.get(Calendar.AM_PM));
                    if (toAppointmentCalendar.after(whenAppointmentCalendar)) {
                        tv_error_appointment.setVisibility(View.GONE);
                    } else {
                        tv_error_appointment.setVisibility(View.VISIBLE);
                    }

                    // updateDates() runs only after the end has been recomputed and checked, so it
                    // sees the new end value.
                    updateDates();
                } else {
                    whenBtntime_appointment.setVisibility(View.VISIBLE);
                    to_timeBtn_appointment.setVisibility(View.VISIBLE);
                    isAllDayAppointment = false;
                }
            }
        });

        // The call section has only a start date and time. Nothing here compares them with another
        // value or shows an error label.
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
        // The call time picker follows the same seeding and 24-hour storage as the appointment
        // pickers.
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
        // All-day for a call removes the duration row with GONE, unlike the other sections'
        // INVISIBLE. durationCallCalendar is moved to one minute after the start by the same HOUR,
        // add and AM_PM steps as the appointment end. There is no error label for calls.
        switch_all_day_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    when_timeBtn_call.setVisibility(View.INVISIBLE);
                    callDurationLayout.setVisibility(View.GONE);
                    isAllDayCall = true;
                    durationCallCalendar.set(durationCallCalendar.get(Calendar.YEAR), durationCallCalendar.get((Calendar.MONTH)), durationCallCalendar.get(Calendar.DAY_OF_MONTH), whenCallCalendar.get(Calendar.HOUR), whenCallCalendar.get(Calendar.MINUTE));
                    durationCallCalendar.add(Calendar.MINUTE, 1);
                    durationCallCalendar.set(Calendar.AM_PM, whenCallCalendar.get(Calendar.AM_PM));

                    updateDates();
                } else {
                    when_timeBtn_call.setVisibility(View.VISIBLE);
                    callDurationLayout.setVisibility(View.VISIBLE);
                    isAllDayCall = false;
                }
            }
        });

        // The party date and time handlers follow the appointment rules, using whenPartyCalendar,
        // toPartyCalendar and tv_error_party.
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
        // Editing the party end date reruns the strict end-after-start check against
        // whenPartyCalendar.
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

        // The party start time is stored in HOUR_OF_DAY, and the error label is refreshed against
        // the party end.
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
        // The party end time picker is seeded from toPartyCalendar, and the strict check follows
        // every change.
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
        // Party all-day uses the same one-minute end rule as the appointment switch. The end keeps
        // its own date, so an end date before the start date still shows tv_error_party.
        switch_all_day_party.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    whenBtntime_party.setVisibility(View.INVISIBLE);
                    toBtntime_party.setVisibility(View.INVISIBLE);
                    isAllDayParty = true;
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

        // The task date and time handlers follow the same pattern, using whenTaskCalendar,
        // toTaskCalendar and tv_error_task.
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
        // Editing the task end date reruns the strict end-after-start check against
        // whenTaskCalendar.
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
        // validateValues() runs only when continuousClickCheck() returns true. Otherwise the tap
        // is ignored.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continuousClickCheck()) {
                    validateValues();
                }
            }
        });
        // The task start time is stored in HOUR_OF_DAY, and the error label is refreshed against
        // the task end.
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
        // The task end time picker is seeded from toTaskCalendar, and the strict check follows
        // every change.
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

        // Task all-day moves the end to one minute after the start in the start's half of the day,
        // keeping the end's own date. Turning it off only shows the time buttons again.
        switch_all_day_task.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    whenBtntime_task.setVisibility(View.INVISIBLE);
                    toBtntime_task.setVisibility(View.INVISIBLE);
                    isAllDayTask = true;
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
}
