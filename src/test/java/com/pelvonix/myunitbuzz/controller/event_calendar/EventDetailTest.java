/*
 * Tests the event detail screen. Each test places events, adds extra JSON properties to the
 * returned objects, opens the owner's calendar and opens one event with openEvent. Assertions then
 * read the fields the detail fragment fills in. The tests also drive the detail's actions. Tapping
 * the attachment starts a VIEW intent. Confirming a delete removes the stored event and returns to
 * the list. Back returns to the list. A recurring event shows a message dialog instead of being
 * deleted, and it stays stored. contact builds the nested objects used for Contact and Invitees.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's detail, opening its attachment, and deleting it. */
public class EventDetailTest extends CalendarTest {

    @Test
    public void detailShowsTheEventOpensItsAttachmentAndDeletes() {
        // Starting at 00:05 checks that the midnight hour is shown as 12 on the 12-hour clock.
        LocalDateTime start = THIS_MONTH.withDayOfMonth(3).atTime(0, 5);
        // The object returned by putEvent is changed after it is placed, and the detail shows
        // those changes.
        JsonObject event = putEvent("1", "Skin care class", start, start.withHour(12).withMinute(30));
        event.addProperty("Location", "Studio B");
        event.addProperty("Description", "Bring samples");
        event.add("Contact", contact("102", "Mia", "Moore"));
        JsonArray invitees = new JsonArray();
        invitees.add(contact("103", "Liam", "Lane"));
        event.add("Invitees", invitees);
        event.addProperty("AttachmentName", "agenda.jpg");
        event.addProperty("AttachmentPath", "https://s3.amazonaws.com/example-bucket/MUB/11/agenda.jpg");
        putEvent("2", "Call with Mia", start.plusDays(1), start.plusDays(1).plusMinutes(30));
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();

        EventDetailFragment detail = openEvent(dashboard, "Skin care class");
        assertEquals("Skin care class", text(detail, R.id.tv_eventTitle));
        String day = start.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH));
        // With the start and end on the same day, the date appears on both sides of "to", in
        // English "MMM dd, yyyy" form.
        assertEquals(day + " to " + day, text(detail, R.id.tv_eventDate));
        // The time pair is wrapped in parentheses and spaces and uses AM/PM; the end is 12:30 PM
        // on the same day.
        assertEquals("( 12:05 AM to 12:30 PM )", text(detail, R.id.tv_eventTime));
        assertEquals("Studio B", text(detail, R.id.tv_eventLocation));
        assertEquals("Mia Moore", text(detail, R.id.tv_eventAppointmentWith));
        // Purpose and priority are never set in this test, so "Booking" and "Normal" are what the
        // detail shows for the event as placed.
        assertEquals("Booking", text(detail, R.id.tv_eventPurpose));
        assertEquals("Normal", text(detail, R.id.tv_eventPriority));
        assertEquals("Bring samples", text(detail, R.id.tv_eventDescription));
        // Only the start of the invitee line is checked: it must begin with the invitee's first
        // name.
        assertTrue(text(detail, R.id.tv_eventInvitees).startsWith("Liam"));
        assertEquals(View.VISIBLE, view(detail, R.id.layout_tv_eventInvitees).getVisibility());

        assertTrue(view(detail, R.id.tv_eventAttachment).performClick());
        // Tapping the attachment starts an ACTION_VIEW intent whose data is exactly the
        // AttachmentPath URL.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://s3.amazonaws.com/example-bucket/MUB/11/agenda.jpg", opened.getDataString());

        // The current latest dialog is kept so that nextDialog can wait for the confirmation
        // dialog that the delete tap opens.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(view(detail, R.id.deleteEventBtn).performClick());
        ((AlertDialog) nextDialog(before)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, the list holds only the remaining event, and stored returns
        // null for the deleted one.
        listed(dashboard, "Call with Mia");
        assertNull(stored("Skin care class"));
    }

    /** A call shows its number and whom it is with; a task what it is linked to. */
    @Test
    public void callAndTaskShowTheirContacts() {
        LocalDateTime start = THIS_MONTH.withDayOfMonth(5).atTime(15, 0);
        // The first putEvent argument follows the TicklerType codes seen in NewEventTest: "2"
        // makes a call and "4" makes a task.
        JsonObject call = putEvent("2", "Call with Liam", start, start.plusMinutes(30));
        // A phone stored with dots is shown as "(555) 010-1003".
        call.addProperty("PhoneNumber", "555.010.1003");
        call.add("Contact", contact("103", "Liam", "Lane"));
        putEvent("4", "Order samples", start.plusDays(1), start.plusDays(1).plusHours(1)).add("Contact", contact("104", "Ava", "Adams"));
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();

        EventDetailFragment detail = openEvent(dashboard, "Call with Liam");
        assertEquals("(555) 010-1003", text(detail, R.id.tv_eventPhone));
        assertEquals("Liam Lane", text(detail, R.id.tv_eventCallWith));
        assertEquals(View.VISIBLE, view(detail, R.id.layout_tv_eventCallWith).getVisibility());
        // Back returns to the calendar, which still lists both events.
        assertTrue(view(detail, R.id.backBtn).performClick());
        listed(dashboard, "Call with Liam", "Order samples");

        detail = openEvent(dashboard, "Order samples");
        // For a task, the contact appears as the "linked to" line, and that line's layout is made
        // visible.
        assertEquals("Ava Adams", text(detail, R.id.tv_eventLinkedto));
        assertEquals(View.VISIBLE, view(detail, R.id.layout_tv_eventLinkedto).getVisibility());
    }

    /**
     * Builds the contact object that is nested under Contact or inside Invitees. The detail shows
     * FirstName and LastName joined by a space.
     */
    static JsonObject contact(String id, String first, String last) {
        JsonObject contact = new JsonObject();
        contact.addProperty("ContactId", id);
        contact.addProperty("FirstName", first);
        contact.addProperty("LastName", last);
        return contact;
    }

    /** A recurring event is neither deleted nor edited here: the user is sent to the web. */
    @Test
    public void recurringEventIsLeftToTheWeb() {
        LocalDateTime start = THIS_MONTH.withDayOfMonth(4).atTime(9, 0);
        // IsRecurrence is set as the string "true", not as a JSON boolean.
        putEvent("4", "Weekly report", start, start.plusHours(1)).addProperty("IsRecurrence", "true");
        DashboardActivity dashboard = (DashboardActivity) ownerCalendar().getActivity();
        EventDetailFragment detail = openEvent(dashboard, "Weekly report");

        assertTrue(view(detail, R.id.deleteEventBtn).performClick());
        AlertDialog web = (AlertDialog) nextDialog(null);
        // The dialog's message is delete_from_web_message and not a delete confirmation.
        assertEquals(detail.getString(R.string.delete_from_web_message), ((TextView) web.findViewById(android.R.id.message)).getText().toString());
        web.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button only closes the dialog: the event is still listed and still stored.
        listed(dashboard, "Weekly report");
        assertNotNull(stored("Weekly report"));
    }
}
