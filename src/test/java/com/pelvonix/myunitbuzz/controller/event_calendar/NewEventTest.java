/*
 * Tests NewEventFragment, opened from the calendar's add button, for the four types chosen in
 * eventTypeSpinner: appointment, call, party and task. Each validation test taps save through
 * refused while a required field is missing or invalid. It then checks the error shown and that
 * the server's events list is still empty. Once the form is valid, it saves through save, which
 * waits for the created dialog. It then reads the stored JSON, including TicklerType 1 to 4 and
 * the codes that the spinner positions map to. The first test also drives the camera attachment
 * and then edits the event through EditEventTest.openEdit. The static helpers open the form, fill
 * fields, pick contact suggestions, set dates through the date picker and read MaterialEditText
 * errors.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new event from the calendar's add button. */
public class NewEventTest extends CalendarTest {

    /**
     * Parses the text of the form's date and time buttons: a month/day/year date, then an hour
     * without a leading zero, minutes and AM or PM.
     */
    static final DateTimeFormatter FORM = DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a", Locale.ENGLISH);

    @Before
    public void grantCameraAndStorage() {
        // Both permissions are granted before every test, so the camera flow is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void ownerAddsAnAppointmentWithContactsAndAPhoto() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        NewEventFragment form = openForm(dashboard);
        type(form, R.id.et_what_appointment, "Color consultation");
        type(form, R.id.et_where_appointment, "Studio A");
        ((MaterialSpinner) view(form, R.id.purposeSpinner_appointment)).performItemClick(1, null);
        // Typing "M" and picking "Mia Moore" sets the appointment's contact; the saved ContactId
        // 102 is checked later.
        pick(form, R.id.appointmentwith_actv_appointment, "M", "Mia Moore");
        pick(form, R.id.add_invites_actv_appointment, "L", "Liam Lane");

        // The photo: the camera writes it where the app asked, and answers OK.
        assertTrue(view(form, R.id.addAttachmentBtn_appointment).performClick());
        // The attachment button opens a dialog, and its take-photo button starts the camera intent
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_pphotoBtn).performClick();
        Intent capture = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is asked to write to a FileProvider content URI for image.tmp under the app's
        // folder in external storage.
        assertEquals("content://com.pelvonix.myunitbuzz.fileprovider/external/com.pelvonix.myunitbuzz/image.tmp", output.toString());
        // Robolectric runs no camera, so the test writes a 40×30 PNG to the file behind that URI
        // itself.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "com.pelvonix.myunitbuzz/image.tmp"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty; the photo reaches the form only through the file written
        // above.
        shadowOf(dashboard).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The cancel icon becomes visible after the photo is handled, and that does not happen
        // before receiveResult returns, so the test waits for it.
        waitUntil(() -> view(form, R.id.cancelAttachmentIv_appointment).getVisibility() == View.VISIBLE);
        assertEquals("eventAttach.jpg", text(form, R.id.addAttachmentBtn_appointment));

        // The start is read from the form before saving so that it can be parsed with FORM and
        // compared with the stored ISO Startdate.
        String start = text(form, R.id.when_dateBtn_appointment) + " " + text(form, R.id.whenBtntime_appointment);
        save(form, R.string.add_appointment);
        listed(dashboard, "Color consultation");

        JsonObject saved = stored("Color consultation");
        // TicklerType "1" marks an appointment; calls, parties and tasks follow as 2, 3 and 4.
        assertEquals("1", saved.get("TicklerType").getAsString());
        assertEquals(LocalDateTime.parse(start, FORM).format(ISO), saved.get("Startdate").getAsString());
        assertEquals("Studio A", saved.get("Location").getAsString());
        // Spinner position 1 is stored as purpose 16, so positions are not codes; other tests map
        // position 5 to 0, call position 6 to 8, and party position 1 to 3.
        assertEquals("16", saved.get("AppointmentPurpose").getAsString());
        assertEquals("102", saved.getAsJsonObject("Contact").get("ContactId").getAsString());
        assertEquals("103", saved.getAsJsonArray("Invitees").get(0).getAsJsonObject().get("ContactId").getAsString());
        assertEquals("eventAttach.jpg", saved.get("AttachmentName").getAsString());
        // The stored attachment path is MUB/11/ plus the attachment name. An upload with that same
        // Abspath must carry a non-empty File value.
        assertEquals("MUB/11/eventAttach.jpg", saved.get("MuUnitBuzzAttachmentPath").getAsString());
        assertTrue(server.find("uploads", "Abspath", "MUB/11/eventAttach.jpg").get("File").getAsString().length() > 0);

        // Edited, it keeps the photo, which the form fetches again from the address it was given.
        bindDownloadService();
        EditEventFragment edit = EditEventTest.openEdit(dashboard, "Color consultation");
        // The fetched photo appears only after the wait, when the cancel icon becomes visible.
        waitAdvancing(() -> view(edit, R.id.cancelAttachmentIv_appointment).getVisibility() == View.VISIBLE);
        type(edit, R.id.et_where_appointment, "Studio B");
        save(edit, R.string.update_appointment);
        listed(dashboard, "Color consultation");
        assertEquals("Studio B", stored("Color consultation").get("Location").getAsString());
        // Changing only the location keeps MuUnitBuzzAttachmentPath unchanged.
        assertEquals("MUB/11/eventAttach.jpg", stored("Color consultation").get("MuUnitBuzzAttachmentPath").getAsString());
    }

    /** An appointment needs a purpose, and an end after its start; nothing is sent until it has both. */
    @Test
    public void appointmentNeedsAPurposeAndAnEndAfterItsStart() {
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        NewEventFragment form = openForm(dashboard);
        type(form, R.id.et_what_appointment, "Facial");
        // With a title but no purpose chosen, save is refused and the purpose spinner shows
        // select_a_purpose.
        refused(form);
        assertEquals(form.getString(R.string.select_a_purpose), spinnerError(form, R.id.purposeSpinner_appointment));

        ((MaterialSpinner) view(form, R.id.purposeSpinner_appointment)).performItemClick(5, null);
        // An end date of yesterday lies before the default start, so the error text appears as
        // soon as the date is set.
        setDate(form, R.id.to_dateBtn_appointment, LocalDate.now().minusDays(1));
        assertEquals(View.VISIBLE, view(form, R.id.tv_error_appointment).getVisibility());
        refused(form);
        // A refused save leaves the end-date error in place.
        assertEquals(View.VISIBLE, view(form, R.id.tv_error_appointment).getVisibility());

        setDate(form, R.id.to_dateBtn_appointment, LocalDate.now().plusDays(1));
        // Moving the end to tomorrow hides the error again.
        assertEquals(View.GONE, view(form, R.id.tv_error_appointment).getVisibility());
        save(form, R.string.add_appointment);
        // Purpose position 5 is stored as "0".
        assertEquals("0", stored("Facial").get("AppointmentPurpose").getAsString());
    }

    /** A call needs a phone, a valid one, then a purpose; its end is its start plus the duration. */
    @Test
    public void callNeedsAValidPhoneAndAPurpose() {
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        NewEventFragment form = openForm(dashboard);
        ((MaterialSpinner) view(form, R.id.eventTypeSpinner)).performItemClick(1, null);
        assertEquals(View.VISIBLE, view(form, R.id.callLayout).getVisibility());
        type(form, R.id.et_what_call, "Follow-up call");
        refused(form);
        // The errors come in order: first a missing phone number, then an invalid one.
        assertEquals(form.getString(R.string.phone_number_required), error(form, R.id.et_phone_call));
        type(form, R.id.et_phone_call, "555-0101");
        refused(form);
        // The seven digits of "555-0101" are rejected.
        assertEquals(form.getString(R.string.invalid_phone_number), error(form, R.id.et_phone_call));
        type(form, R.id.et_phone_call, "5550101003");
        // Ten digits are reformatted as they are typed, to "(555) 010-1003".
        assertEquals("(555) 010-1003", text(form, R.id.et_phone_call));
        refused(form);
        // A valid phone is not enough to save: the call still needs a purpose.
        assertEquals(form.getString(R.string.select_a_purpose), spinnerError(form, R.id.purposeSpinner_call));

        ((MaterialSpinner) view(form, R.id.purposeSpinner_call)).performItemClick(6, null);
        ((MaterialSpinner) view(form, R.id.duration_dateSpinner_call)).performItemClick(1, null);
        ((MaterialSpinner) view(form, R.id.duration_timeSpinner_call)).performItemClick(2, null);
        // For a call, the picked contact is stored as Contact with ContactId 103.
        pick(form, R.id.et_callwith_appointment_call, "L", "Liam Lane");
        String start = text(form, R.id.when_dateBtn_call) + " " + text(form, R.id.when_timeBtn_call);
        save(form, R.string.add_call);
        JsonObject saved = stored("Follow-up call");
        assertEquals("2", saved.get("TicklerType").getAsString());
        assertEquals("(555) 010-1003", saved.get("PhoneNumber").getAsString());
        assertEquals("8", saved.get("AppointmentPurpose").getAsString());
        // Duration positions 1 and 2 together give the 90 minutes that are added to the start to
        // form Enddate.
        assertEquals(LocalDateTime.parse(start, FORM).plusMinutes(90).format(ISO), saved.get("Enddate").getAsString());
        assertEquals("103", saved.getAsJsonObject("Contact").get("ContactId").getAsString());
    }

    /** A party needs one of the party purposes and an end after its start; its hostess is its contact. */
    @Test
    public void partyNeedsAPurposeAndAnEndAfterItsStart() {
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        NewEventFragment form = openForm(dashboard);
        ((MaterialSpinner) view(form, R.id.eventTypeSpinner)).performItemClick(2, null);
        type(form, R.id.et_what_party, "Holiday party");
        refused(form);
        assertEquals(form.getString(R.string.select_a_purpose), spinnerError(form, R.id.purposeSpinner_party));
        ((MaterialSpinner) view(form, R.id.purposeSpinner_party)).performItemClick(1, null);
        setDate(form, R.id.to_dateBtn_party, LocalDate.now().minusDays(1));
        refused(form);
        // A party whose end is before its start is refused and shows its own error text.
        assertEquals(View.VISIBLE, view(form, R.id.tv_error_party).getVisibility());

        setDate(form, R.id.to_dateBtn_party, LocalDate.now().plusDays(1));
        // The hostess picked here becomes the stored Contact with ContactId 104.
        pick(form, R.id.et_hostees_party, "A", "Ava Adams");
        save(form, R.string.add_party);
        JsonObject saved = stored("Holiday party");
        assertEquals("3", saved.get("TicklerType").getAsString());
        assertEquals("3", saved.get("AppointmentPurpose").getAsString());
        assertEquals("104", saved.getAsJsonObject("Contact").get("ContactId").getAsString());
    }

    /** A task needs no purpose, only an end after its start; it sends its status code. */
    @Test
    public void taskNeedsAnEndAfterItsStart() {
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        NewEventFragment form = openForm(dashboard);
        ((MaterialSpinner) view(form, R.id.eventTypeSpinner)).performItemClick(3, null);
        type(form, R.id.et_what_task, "Order samples");
        setDate(form, R.id.to_dateBtn_task, LocalDate.now().minusDays(1));
        refused(form);
        assertEquals(View.VISIBLE, view(form, R.id.tv_error_task).getVisibility());

        setDate(form, R.id.to_dateBtn_task, LocalDate.now().plusDays(1));
        ((MaterialSpinner) view(form, R.id.statusSpinner_task)).performItemClick(1, null);
        save(form, R.string.add_task);
        JsonObject saved = stored("Order samples");
        assertEquals("4", saved.get("TicklerType").getAsString());
        // Status spinner position 1 is stored as TaskStatus "2".
        assertEquals("2", saved.get("TaskStatus").getAsString());
    }

    static NewEventFragment openForm(DashboardActivity dashboard) {
        // The add button belongs to the fragment shown at that moment, which is the calendar.
        assertTrue(shown(dashboard).getView().findViewById(R.id.addEventBtn).performClick());
        // The form is shown only some time after the click, so the helper waits until it is the
        // shown fragment and its view exists.
        waitUntil(() -> shown(dashboard) instanceof NewEventFragment && shown(dashboard).getView() != null);
        return (NewEventFragment) shown(dashboard);
    }

    /**
     * Setting the text directly still runs the field's text watchers, which is how the phone
     * number gets formatted.
     */
    static void type(Fragment form, int id, String text) {
        ((TextView) view(form, id)).setText(text);
    }

    /** Types a letter into a contact field, waits for the suggestions, and picks one. */
    static void pick(Fragment form, int id, String letter, String name) {
        AutoCompleteTextView field = view(form, id);
        field.setText(letter);
        // Suggestions for the typed letter arrive only after some delay, so the helper waits for a
        // non-empty adapter.
        waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            // A suggestion must equal the full name exactly. If none does, the helper throws an
            // AssertionError naming the missing suggestion.
            if (name.equals(field.getAdapter().getItem(i))) {
                field.setText(name);
                return;
            }
        }
        throw new AssertionError(name + " not suggested");
    }

    /** Taps save and checks that nothing was sent. */
    void refused(Fragment form) {
        // Like save, the tap is made two seconds of shadow clock later, so taps made one after
        // another are spaced in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(view(form, R.id.updateBtn).performClick());
        ShadowLooper.idleMainLooper();
        // A refused save must leave the server's events list empty.
        assertEquals(0, server.list("events").size());
    }

    static String error(Fragment form, int id) {
        // String.valueOf turns a missing error into the text "null", so a failed comparison still
        // shows a readable value.
        return String.valueOf(((MaterialEditText) view(form, id)).getError());
    }

    static String spinnerError(Fragment form, int id) {
        // A MaterialSpinner shows its error on its first child, a MaterialEditText.
        return String.valueOf(((MaterialEditText) ((MaterialSpinner) view(form, id)).getChildAt(0)).getError());
    }

    /** Taps a date field and sets that day in its picker. */
    static void setDate(Fragment form, int id, LocalDate day) {
        assertTrue(view(form, id).performClick());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so the month is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, so the form's error text or dates are updated before the
        // caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** Taps save and, once the created dialog shows the message, its OK. */
    static void save(Fragment form, int message) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(view(form, R.id.updateBtn).performClick());
        // The request finishes only after a delay, so the helper waits until the latest dialog is
        // showing and contains tv_eventCreated.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_eventCreated) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        // The message is different for each type, for example add_call or update_appointment, and
        // is passed in by the caller.
        assertEquals(form.getString(message), ((TextView) done.findViewById(R.id.tv_eventCreated)).getText().toString());
        done.findViewById(R.id.okBtn).performClick();
    }
}
