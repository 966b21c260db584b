/*
 * Drives the special recognition screens through the dashboard. The tests sign in as the owner,
 * open the list from the left menu and tap rows to open the detail fragment, then check what a
 * page report and a table report render. Between steps they change the server's JSON lists
 * "specialRecognitionEntries" and "specialRecognitions" and press a sync button so the screen
 * fetches again. waitUntil polls until each asynchronous load has landed. The private helpers read
 * list rows through the adapter and table cells through the TableLayout's children, so the
 * assertions compare plain strings.
 */
package com.pelvonix.myunitbuzz.controller.special_recognition;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.MapsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special recognition from the left menu. */
public class SpecialRecognitionTest extends AppTest {

    @Test
    public void ownerOpensPageAndTableSyncsThenContactsTheRow() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        openMenu(dashboard, R.id.specialRecognitionLayout);
        ListView list = shown(dashboard).getView().findViewById(R.id.specialRecognitionListView);
        // The adapter is set only after the network load finishes, so reading rows before this
        // wait would fail on a null adapter inside rowView.
        waitUntil(() -> list.getAdapter() != null);
        // Sorted by display order: 2 before 10.
        assertEquals("Top Sales", rowName(list, 0));
        assertEquals("Welcome Corner", rowName(list, 1));

        // The page report is shown as its page.
        tapRow(list, 1);
        Fragment page = openedDetail(dashboard);
        assertEquals("Welcome to the unit", text(page, R.id.tv_specialRecognitionTitle));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.webViewLayout).getVisibility());
        WebView webView = page.getView().findViewById(R.id.webView);
        // The page report's HTML reaches the WebView through loadDataWithBaseURL, so the shadow's
        // last call holds it. A substring check keeps the test independent of any wrapper markup
        // around the body.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("A warm welcome"));
        page.getView().findViewById(R.id.backBtn).performClick();
        // Back replaces the detail with a new list fragment, so the ListView is looked up again
        // below; the earlier reference would belong to a view no longer shown.
        waitUntil(() -> shown(dashboard) instanceof SpecialRecognitionListFragment);

        // The table report: headings, the columns before ContactId, one row per entry.
        ListView list2 = shown(dashboard).getView().findViewById(R.id.specialRecognitionListView);
        waitUntil(() -> list2.getAdapter() != null);
        tapRow(list2, 0);
        Fragment table = openedDetail(dashboard);
        assertEquals("Top Sales", text(table, R.id.tv_heading));
        assertEquals("This quarter", text(table, R.id.tv_subHeading));
        // cells gives the heading row first, then one row per entry. Nested List.toString yields
        // this bracketed form, so one comparison checks the headings, the column order and that
        // the ContactId column is not drawn.
        assertEquals("[[Name, Sales], [Mia Moore, $1,250], [Guest consultant, $400]]", cells(table).toString());

        // A sale recorded since: the sync button asks again with isSync and shows the new row.
        server.list("specialRecognitionEntries").add(JsonParser.parseString(
                "{\"SpecialRecognitionId\":\"2\",\"ContactId\":\"103\",\"Sales\":\"$980\"}"));
        table.getView().findViewById(R.id.synBtn).performClick();
        // Four rows means the heading row plus the two original entries plus the one just added.
        waitUntil(() -> cells(table).size() == 4);
        assertEquals("[Liam Lane, $980]", cells(table).get(3).toString());

        // Only a row of a real contact links to the contact.
        assertFalse(cell(table, 2).hasOnClickListeners());
        // The first cell of a linked row is drawn in blue.
        assertEquals(Color.BLUE, cell(table, 1).getCurrentTextColor());
        cell(table, 1).performClick();
        waitUntil(() -> shown(dashboard) instanceof SpecialRecognitionContactDetailFragmentFragment);
        Fragment contact = shown(dashboard);
        assertEquals("Mia Moore", text(contact, R.id.consultantName));
        assertEquals("mia.moore@unit.example", text(contact, R.id.tv_email));

        contact.getView().findViewById(R.id.mailLayout).performClick();
        // getNextStartedActivity removes intents in the order they were started, so each click is
        // followed by exactly one read; otherwise a later assertion would see an earlier intent.
        assertEquals("mailto:mia.moore@unit.example", shadowOf(dashboard).getNextStartedActivity().getDataString());
        contact.getView().findViewById(R.id.callLayout).performClick();
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(555) 010-1002", dial.getDataString());
        contact.getView().findViewById(R.id.mapLayout).performClick();
        Intent map = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The contact's address travels in the "consultantLocation" extra, the same key MapsTest
        // sets by hand.
        assertEquals("12 Elm Street, Springfield, IL 62701", map.getStringExtra("consultantLocation"));

        contact.getView().findViewById(R.id.chatLayout).performClick();
        waitUntil(() -> shown(dashboard) instanceof ChatDetailFragment);
        assertEquals("Mia Moore", text(shown(dashboard), R.id.chatTitleName));
    }

    @Test
    public void syncedTableWithoutRowsShowsEmptyMessageAndFailedSyncKeepsTable() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        openMenu(dashboard, R.id.specialRecognitionLayout);
        ListView list = shown(dashboard).getView().findViewById(R.id.specialRecognitionListView);
        waitUntil(() -> list.getAdapter() != null);
        tapRow(list, 0);
        // The table is opened and closed once before the server changes, so the list-row sync
        // below is what must fetch the changed entries.
        openedDetail(dashboard).getView().findViewById(R.id.backBtn).performClick();
        waitUntil(() -> shown(dashboard) instanceof SpecialRecognitionListFragment);
        // The entries withdrawn since: the list's own sync button asks again with isSync.
        server.list("specialRecognitionEntries").remove(0);
        server.list("specialRecognitionEntries").remove(0);
        ListView list2 = shown(dashboard).getView().findViewById(R.id.specialRecognitionListView);
        waitUntil(() -> list2.getAdapter() != null);
        // The row's own sync button opens the detail directly, which is what openedDetail waits
        // for.
        rowView(list2, 0).findViewById(R.id.listSynBtn).performClick();
        Fragment table = openedDetail(dashboard);
        assertEquals(View.GONE, table.getView().findViewById(R.id.jsonContentLayout).getVisibility());
        assertEquals(View.VISIBLE, table.getView().findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(app.getString(R.string.empty_unit_members), text(table, R.id.tv_empty));
        // With no entries, the heading row is still built.
        assertEquals("[[Name, Sales]]", cells(table).toString());

        // The report withdrawn: the refused sync tells something went wrong and keeps the screen.
        server.list("specialRecognitions").remove(1);
        table.getView().findViewById(R.id.synBtn).performClick();
        // The message is not inside the fragment's view, so the whole content tree is searched
        // with hasText.
        waitUntil(() -> hasText(dashboard.findViewById(android.R.id.content), app.getString(R.string.somethingWrong)));
        // A failed sync leaves the empty screen as it was instead of clearing it.
        assertEquals(View.VISIBLE, table.getView().findViewById(R.id.emptyLayout).getVisibility());
    }

    /**
     * Passing a null convertView makes the adapter inflate a fresh row on each call, so helpers
     * never see the row on screen. Clicks still reach the listeners the adapter sets while
     * building the row.
     */
    private static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowName(ListView list, int position) {
        return ((TextView) rowView(list, position).findViewById(R.id.specialRecognitionReportName)).getText().toString();
    }

    private static void tapRow(ListView list, int position) {
        // performClick returns true only when a listener ran, so this fails if the row has no
        // click handler.
        assertTrue(rowView(list, position).findViewById(R.id.linearLayout).performClick());
    }

    private static Fragment openedDetail(DashboardActivity dashboard) {
        waitUntil(() -> shown(dashboard) instanceof SpecialRecognitionDetailFragment);
        return shown(dashboard);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The table's texts, row by row. */
    private static List<List<String>> cells(Fragment fragment) {
        TableLayout tableLayout = fragment.getView().findViewById(R.id.tableLayout);
        List<List<String>> rows = new ArrayList<>();
        // Each child of the TableLayout is treated as a TableRow, and each of its children as one
        // cell, in display order.
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(cellText(row.getChildAt(j)).getText().toString());
            }
            rows.add(texts);
        }
        return rows;
    }

    /** The first cell of a data row. */
    private static TextView cell(Fragment fragment, int row) {
        TableLayout tableLayout = fragment.getView().findViewById(R.id.tableLayout);
        // Row 0 holds the headings, so callers pass 1 for the first entry.
        return cellText(((TableRow) tableLayout.getChildAt(row)).getChildAt(0));
    }

    private static TextView cellText(View cell) {
        TextView title = cell.findViewById(R.id.tv_title);
        // Heading cells carry tv_title and data cells carry tv_data, so the title is tried first
        // and the data view is the fallback.
        return title != null ? title : cell.findViewById(R.id.tv_data);
    }

    private static boolean hasText(View view, String text) {
        // getText returns a CharSequence that may be styled, so contentEquals compares characters
        // where String.equals would fail.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first search: the first matching descendant ends the walk with true.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
