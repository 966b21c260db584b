/*
 * Exercises the owner's event calendar. Events are placed first and the calendar fragment is then
 * opened. The first test checks which titles are listed as the search text changes, as a day is
 * tapped and as the month view scrolls forward. The second test checks the formatted range strings
 * the fragment reports for the shown month, for the upcoming list and for scrolled months. It also
 * checks that scrolling changes which events are listed. tapDay turns a day of THIS_MONTH into a
 * cell position on the CompactCalendarView, so day filtering is driven through real touch events.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The event calendar, the dashboard's first screen. */
public class EventCalendarTest extends CalendarTest {

    @Test
    public void calendarListsTheMonthSearchesFiltersByDayAndFollowsTheMonth() {
        // Two events fall in this month, on the 2nd and the 20th, and one falls on the 5th of next
        // month, which must stay out of the first listing.
        putEvent("1", "Team breakfast", THIS_MONTH.withDayOfMonth(2).atTime(9, 0), THIS_MONTH.withDayOfMonth(2).atTime(10, 0));
        putEvent("2", "Call with Mia", THIS_MONTH.withDayOfMonth(20).atTime(14, 0), THIS_MONTH.withDayOfMonth(20).atTime(14, 30));
        LocalDate next = THIS_MONTH.plusMonths(1);
        putEvent("3", "Kickoff party", next.withDayOfMonth(5).atTime(18, 0), next.withDayOfMonth(5).atTime(21, 0));
        EventCalendarFragment calendar = ownerCalendar();
        // Only this month's two events appear, in the order asserted here, and the next month's
        // kickoff is left out.
        assertEquals(Arrays.asList("Team breakfast", "Call with Mia"), titles(calendar));
        assertEquals("#4CAF50", SharedPreferenceValues.mGetCallColorCode());
        assertEquals("501", SharedPreferenceValues.getCalendarId());

        EditText search = view(calendar, R.id.searchEt);
        // The lowercase "call" still matches "Call with Mia", so the search ignores case.
        search.setText("call");
        assertEquals(Collections.singletonList("Call with Mia"), titles(calendar));
        // An empty search brings back the whole month.
        search.setText("");
        assertEquals(Arrays.asList("Team breakfast", "Call with Mia"), titles(calendar));

        // A day shows the events from that day to the end of its month.
        tapDay(view(calendar, R.id.compactCalendarView), 10);
        // Tapping the 10th drops the event on the 2nd but keeps the one on the 20th.
        assertEquals(Collections.singletonList("Call with Mia"), titles(calendar));

        ((CompactCalendarView) view(calendar, R.id.compactCalendarView)).scrollRight();
        // The month change after scrollRight is not finished when the call returns, so the test
        // polls until only next month's event is listed.
        waitUntil(() -> titles(calendar).equals(Collections.singletonList("Kickoff party")));
        // The header shows the full English month name followed by the year.
        assertEquals(next.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + next.getYear(),
                text(calendar, R.id.tv_dateCalendar));
    }

    /** A month's range runs from its 1st at 12 AM to its last day at 11:59:59 PM; the upcoming list starts today. */
    @Test
    public void rangesCoverEachMonthAndUpcomingStartsToday() {
        LocalDate today = LocalDate.now();
        putEvent("4", "Last month review", THIS_MONTH.minusDays(1).atTime(10, 0), THIS_MONTH.minusDays(1).atTime(11, 0));
        // An event at 23:30 today lies inside both this month's range and the upcoming range that
        // starts today.
        putEvent("2", "Tonight call", today.atTime(23, 30), today.atTime(23, 45));
        EventCalendarFragment calendar = ownerCalendar();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        assertEquals(THIS_MONTH.format(day) + " 12:00:00 AM", calendar.getStartDateofCurrentMonth());
        // The last day comes from the 1st of the next month minus one day; for a 31-day month this
        // gives the 31st.
        assertEquals(THIS_MONTH.plusMonths(1).minusDays(1).format(day) + " 11:59:59 PM", calendar.getEndDateofCurrentMonth());
        assertEquals(today.format(day) + " 12:00:00 AM", calendar.getStartDateofCurrentMonthOnUpcomming());
        // The event from the previous month is excluded and only tonight's call is listed.
        assertEquals(Collections.singletonList("Tonight call"), titles(calendar));
        // The row at adapter position 1 shows its time on a 12-hour clock with AM or PM.
        assertEquals("11:30 PM", ((TextView) list(calendar).getAdapter().getView(1, null, list(calendar))
                .findViewById(R.id.eventTime)).getText().toString());

        // The upcoming button installs a new adapter, so the wait compares identity against the
        // adapter captured before the click.
        Object before = list(calendar).getAdapter();
        click(calendar.getActivity(), R.id.upcomingButton);
        waitUntil(() -> list(calendar).getAdapter() != before);
        assertEquals(Collections.singletonList("Tonight call"), titles(calendar));

        CompactCalendarView month = view(calendar, R.id.compactCalendarView);
        month.scrollRight();
        LocalDate next = THIS_MONTH.plusMonths(1);
        // After a scroll, the OnScroll getters report the newly shown month, not the month that
        // was shown first.
        assertEquals(next.format(day) + " 12:00:00 AM", calendar.getStartDateofCurrentMonthOnScroll());
        assertEquals(next.plusMonths(1).minusDays(1).format(day) + " 11:59:59 PM", calendar.getEndDateofCurrentMonthOnScroll());
        month.scrollLeft();
        // Two left scrolls from next month reach the previous month, where only the review event
        // lies.
        month.scrollLeft();
        waitUntil(() -> titles(calendar).equals(Collections.singletonList("Last month review")));
    }

    /** Taps a day of the shown month on the calendar view (weeks start on Monday; row 0 names the days). */
    static void tapDay(CompactCalendarView view, int day) {
        LocalDate first = THIS_MONTH;
        // Cells are counted from the Monday that begins the first row. For example, if the 1st is
        // a Wednesday (value 3), day 10 gives 9 + 3 − 1 = 11: column 4 (Friday) of week row 1.
        int cell = day - 1 + first.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue();
        // The view's width is split into seven equal day columns.
        float width = view.getWidth() / 7f;
        float height = view.getHeightPerDay();
        float x = width / 2 + (cell % 7) * width;
        // The +1 skips row 0, which holds the day names, and both coordinates aim at the centre of
        // the cell.
        float y = height / 2 + (cell / 7 + 1) * height;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up event 50 ms after the down event, at the same point, makes the view treat the pair
        // as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the posted callbacks, so the day listener has acted before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
