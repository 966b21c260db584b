/*
 * Seeds an event in the server's store with putEvent, opens it through the calendar list and its
 * detail screen, and checks that the edit form is filled in from the stored fields. Saving with
 * the form's update label is expected to change the stored event in place and keep its ids,
 * contact and times. openEdit taps the detail screen's edit button and waits until the form is in
 * front.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing an event from its detail screen. */
public class EditEventTest extends CalendarTest {

    @Test
    public void ownerEditsAnAppointmentKeepingItsIdsContactAndTimes() {
        // Starts at 00:05 on day 6 of this month and ends at 12:30 the same day.
        LocalDateTime start = THIS_MONTH.withDayOfMonth(6).atTime(0, 5);
        JsonObject event = putEvent("1", "Skin care class", start, start.withHour(12).withMinute(30));
        event.addProperty("Location", "Studio B");
        // Priority "0" is stored here, and the form shows it as High.
        event.addProperty("Priority", "0");
        // Attaches contact 102, whose name the form's with-field shows.
        event.add("Contact", EventDetailTest.contact("102", "Mia", "Moore"));
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        EditEventFragment form = openEdit(dashboard, "Skin care class");

        assertEquals("Skin care class", text(form, R.id.et_what_appointment));
        assertEquals(start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), text(form, R.id.when_dateBtn_appointment));
        // Hour 0 is shown on the 12-hour clock as 12 AM, so 00:05 reads 12:05 AM and 12:30 reads
        // 12:30 PM.
        assertEquals("12:05 AM", text(form, R.id.whenBtntime_appointment));
        assertEquals("12:30 PM", text(form, R.id.to_timeBtn_appointment));
        assertEquals("Mia Moore", text(form, R.id.appointmentwith_actv_appointment));
        // The form shows the stored purpose and priority as spinner labels, not as their codes.
        assertEquals("Booking", ((MaterialSpinner) view(form, R.id.purposeSpinner_appointment)).getSelectedItemText());
        assertEquals("High", ((MaterialSpinner) view(form, R.id.prioritySpinner_appointment)).getSelectedItemText());

        NewEventTest.type(form, R.id.et_what_appointment, "Skin care class (moved)");
        NewEventTest.type(form, R.id.et_where_appointment, "Studio C");
        NewEventTest.save(form, R.string.update_appointment);
        // The calendar is back in front, listing only the renamed event.
        listed(dashboard, "Skin care class (moved)");

        JsonObject saved = stored("Skin care class (moved)");
        // Still one event: the update replaced the stored one and did not add another.
        assertEquals(1, server.list("events").size());
        // Id and TicklerId stay "1", the values putEvent took from nextId for the only event.
        assertEquals("1", saved.get("Id").getAsString());
        assertEquals("1", saved.get("TicklerId").getAsString());
        assertEquals("Studio C", saved.get("Location").getAsString());
        assertEquals("102", saved.getAsJsonObject("Contact").get("ContactId").getAsString());
        assertEquals(start.format(ISO), saved.get("Startdate").getAsString());
        assertEquals("00:05:00", saved.get("Starttime").getAsString());
        assertEquals("12:30:00", saved.get("Endtime").getAsString());
        // The priority code comes back as it was stored, "0".
        assertEquals("0", saved.get("Priority").getAsString());
    }

    /** A call's duration is read back from its start and end, and saved again as its end. */
    @Test
    public void callEditShowsAndKeepsItsDuration() {
        LocalDateTime start = THIS_MONTH.withDayOfMonth(8).atTime(13, 15);
        // A call (type "2") at 13:15 on day 8, lasting 105 minutes.
        putEvent("2", "Call with Liam", start, start.plusMinutes(105)).addProperty("PhoneNumber", "(555) 010-1003");
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        EditEventFragment form = openEdit(dashboard, "Call with Liam");
        assertEquals("(555) 010-1003", text(form, R.id.et_phone_call));
        // The duration is split into hours and minutes: 105 minutes is 1 hour plus 45 minutes.
        assertEquals("1", ((MaterialSpinner) view(form, R.id.duration_dateSpinner_call)).getSelectedItemText());
        assertEquals("45", ((MaterialSpinner) view(form, R.id.duration_timeSpinner_call)).getSelectedItemText());

        NewEventTest.save(form, R.string.update_call);
        listed(dashboard, "Call with Liam");
        // Saving unchanged stores start plus 105 minutes as Enddate, which is 15:00 on the same
        // day.
        assertEquals(start.plusMinutes(105).format(ISO), stored("Call with Liam").get("Enddate").getAsString());
    }

    static EditEventFragment openEdit(DashboardActivity dashboard, String title) {
        EventDetailFragment detail = openEvent(dashboard, title);
        assertTrue(view(detail, R.id.editEventBtn).performClick());
        // Waits for the edit form to be in front with its view created before it is returned.
        waitUntil(() -> shown(dashboard) instanceof EditEventFragment && shown(dashboard).getView() != null);
        return (EditEventFragment) shown(dashboard);
    }
}
