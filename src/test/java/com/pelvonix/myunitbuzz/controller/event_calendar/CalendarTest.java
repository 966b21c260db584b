package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Helpers of the event calendar jobs: events put in the server's store, the list, the dialogs. */
public abstract class CalendarTest extends AppTest {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** A day of this month: the calendar opens on the month of the device's clock. */
    static final LocalDate THIS_MONTH = LocalDate.now().withDayOfMonth(1);

    /** An event of the owner's calendar (501) in the server's store, as UpdateTicklerRecur keeps it. */
    JsonObject putEvent(String type, String title, LocalDateTime start, LocalDateTime end) {
        JsonObject event = new JsonObject();
        event.addProperty("Id", server.nextId("events", "Id"));
        event.addProperty("TicklerId", server.nextId("events", "TicklerId"));
        event.addProperty("CalendarId", "501");
        event.addProperty("UserId", "11");
        event.addProperty("TicklerType", type);
        event.addProperty("Title", title);
        event.addProperty("Startdate", start.format(ISO));
        event.addProperty("Enddate", end.format(ISO));
        event.addProperty("Date", start.format(ISO));
        event.addProperty("Starttime", start.format(TIME));
        event.addProperty("Endtime", end.format(TIME));
        event.addProperty("AllDay", "false");
        event.addProperty("IsRecurrence", "false");
        event.addProperty("ColorCode", "#3F51B5");
        event.addProperty("Priority", "1");
        event.addProperty("AppointmentPurpose", "16");
        event.addProperty("TaskStatus", "4".equals(type) ? "1" : "OPEN");
        event.addProperty("IsConference", "false");
        event.addProperty("CallDirection", "0");
        event.addProperty("TimeZone", "Eastern Standard Time");
        server.list("events").add(event);
        return event;
    }

    /** Signs the owner in and waits for the calendar, the dashboard's first screen, to load its month. */
    EventCalendarFragment ownerCalendar() {
        return loaded(signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD));
    }

    public static EventCalendarFragment loaded(DashboardActivity dashboard) {
        waitUntil(() -> shown(dashboard) instanceof EventCalendarFragment && shown(dashboard).getView() != null
                && (list(shown(dashboard)).getAdapter() != null || view(shown(dashboard), R.id.noEventsFound).getVisibility() == View.VISIBLE));
        return (EventCalendarFragment) shown(dashboard);
    }

    /** Waits until the dashboard shows the calendar listing just these events (after a return to it). */
    static void listed(DashboardActivity dashboard, String... titles) {
        waitUntil(() -> shown(dashboard) instanceof EventCalendarFragment && shown(dashboard).getView() != null
                && titles(shown(dashboard)).equals(Arrays.asList(titles)));
    }

    static ListView list(Fragment calendar) {
        return calendar.getView().findViewById(R.id.eventCalendarListView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Fragment fragment, int id) {
        return (T) fragment.getView().findViewById(id);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** The titles of the list's event rows, in order (the header rows left out). */
    static List<String> titles(Fragment calendar) {
        List<String> titles = new ArrayList<>();
        ListView list = list(calendar);
        ListAdapter adapter = list.getAdapter();
        if (list.getVisibility() != View.VISIBLE || adapter == null) {
            return titles;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.eventDescriptionName) != null) {
                titles.add(((TextView) row.findViewById(R.id.eventDescriptionName)).getText().toString());
            }
        }
        return titles;
    }

    /** Taps the list row of that event and waits for its detail screen. */
    static EventDetailFragment openEvent(DashboardActivity dashboard, String title) {
        ListView list = list(shown(dashboard));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.eventDescriptionName);
            if (name != null && name.getText().toString().equals(title)) {
                assertTrue(row.findViewById(R.id.linearLayoutList).performClick());
                waitUntil(() -> shown(dashboard) instanceof EventDetailFragment && shown(dashboard).getView() != null);
                return (EventDetailFragment) shown(dashboard);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Waits for a dialog other than the given one, and returns it. */
    static Dialog nextDialog(Dialog before) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    JsonObject stored(String title) {
        return server.find("events", "Title", title);
    }
}
