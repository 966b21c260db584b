/*
 * Checks what the group message lists show to the unit's owner (three tabs and compose) and to a
 * member (one list, no edit or delete), and how the Sent list pages. Rows load ten at a time, and
 * the next page is requested when the list is scrolled to its last row. The paging tests add sent
 * messages straight into the server's "groupMessages" list, switch Robolectric's active network
 * off and on, and hold a server route with latches to control when an answer arrives.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group message lists, reached from the left menu's Group Message row. */
public class GroupMessageListsTest extends GroupMessageTest {

    @Test
    public void ownerSeesScheduledSentAndDraftTabs() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageBaseFragment base = openGroupMessages(dashboard);
        TabLayout tabs = base.getView().findViewById(R.id.tab_layout);
        // The tab order matters because tab() picks pages by index: SCHEDULE is 0, SENT 1, DRAFT
        // 2.
        assertEquals("Schedule", tabs.getTabAt(0).getText().toString());
        assertEquals("Sent", tabs.getTabAt(1).getText().toString());
        assertEquals("Draft", tabs.getTabAt(2).getText().toString());
        assertEquals(View.VISIBLE, base.getView().findViewById(R.id.composeMessage).getVisibility());
        assertEquals(Collections.singletonList("February kickoff"), subjects(tab(base, SCHEDULE)));
        assertEquals(Collections.singletonList("Welcome to the unit"), subjects(tab(base, SENT)));
        assertEquals(Collections.singletonList("Ideas for the party"), subjects(tab(base, DRAFT)));
    }

    @Test
    public void memberSeesOnlyTheUnitsSentMessages() {
        // A member account: no tabs and no compose button, only the unit's sent messages.
        DashboardActivity dashboard = signIn("mia.moore@unit.example", UNIT, "Member#2026");
        GroupMessageBaseFragment base = openGroupMessages(dashboard);
        assertEquals(View.GONE, base.getView().findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.GONE, base.getView().findViewById(R.id.composeMessage).getVisibility());
        // With the tabs hidden, the list is the child fragment in messagesContainer rather than a
        // pager page.
        ListView list = loaded(base.getChildFragmentManager().findFragmentById(R.id.messagesContainer));
        assertEquals(Collections.singletonList("Welcome to the unit"), subjects(list));
        GroupMessageDetailFragment detail = openRow(dashboard, list, "Welcome to the unit");
        // The detail screen hides edit and delete for a member.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.editMessageBtn).getVisibility());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.deleteMessageBtn).getVisibility());
    }

    /** Paging goes on after an offline scroll, and after the list, once at its end, is loaded again. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageBaseFragment base = openGroupMessages(dashboard);
        // a single message: the list is at its end
        openRow(dashboard, tab(base, SENT), "Welcome to the unit");
        // The notes are added after the Sent list loaded, so they show only once going back loads
        // the list again.
        addNotes();
        dashboard.onBackPressed();
        ListView sent = tab(base, SENT);
        // Twelve sent messages now exist (the original plus eleven notes), the first page holds
        // ten, newest first, so "Note 11" to "Note 2" fill it.
        waitUntil(() -> sent.getAdapter().getCount() == 10);
        assertEquals("Note 11", subjects(sent).get(0));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, scrolling to the last row must not add a page; the count stays
        // 10.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sent.setSelection(9);
        ShadowLooper.idleMainLooper();
        assertEquals(10, sent.getAdapter().getCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Scrolling away to row 0 and back to row 9 lets the last row be reached again, now with a
        // network.
        sent.setSelection(0);
        ShadowLooper.idleMainLooper();
        sent.setSelection(9);
        // 10 plus the remaining 2 ("Note 1" and the original message) makes 12, appended below
        // "Note 2".
        waitUntil(() -> sent.getAdapter().getCount() == 12);
        assertEquals(Arrays.asList("Note 2", "Note 1", "Welcome to the unit"), subjects(sent).subList(9, 12));
        // the list stays where it was scrolled to
        ShadowLooper.idleMainLooper();
        // A first visible row above 0 shows the append did not reset the list to its top.
        assertTrue(sent.getFirstVisiblePosition() > 0);
    }

    /** A next page that fails after the list was left shows the error on the screen now shown. */
    @Test
    public void aNextPageFailingAfterTheListIsLeftShowsTheError() throws InterruptedException {
        // Added before sign-in, so the first Sent load already returns ten of twelve.
        addNotes();
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageBaseFragment base = openGroupMessages(dashboard);
        tab(base, SCHEDULE);
        tab(base, DRAFT);
        ListView sent = tab(base, SENT);
        waitUntil(() -> sent.getAdapter().getCount() == 10);
        CountDownLatch asked = new CountDownLatch(1), left = new CountDownLatch(1);
        // The route counts down `asked` when the page request arrives, then blocks until `left`
        // opens, then throws, so the failure lands only after another screen is shown.
        server.route("GET MyUnitBuzz/GetMessagessListbyMessageStatus", false, request -> {
            asked.countDown();
            left.await();
            throw new IllegalStateException("down");
        });
        sent.setSelection(9);
        ShadowLooper.idleMainLooper();
        // Waits at most ten seconds for the request to be under way before leaving the list.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        openMenu(dashboard, R.id.unitGoalsLayout);
        // Releasing the route makes it throw, and the failed page must still report on the screen
        // now shown.
        left.countDown();
        waitUntil(() -> snackbar(dashboard).equals("Something went wrong. Please try again."));
    }

    /** Eleven more sent messages, "Note 1" to "Note 11", each a day newer. */
    private void addNotes() {
        // Ids run from 101 to 111 and the day from 01 to 11 through %02d (i = 3 gives day 03), so
        // a higher note number is a newer message.
        for (int i = 1; i <= 11; i++) {
            // A deep copy of message "1" keeps its other fields, such as its status, and leaves
            // the stored original untouched.
            JsonObject m = stored("1").deepCopy();
            m.addProperty("MyUnitBuzzMessageId", String.valueOf(100 + i));
            m.addProperty("MyUnitBuzzMessage", "Note " + i);
            m.addProperty("MessageDate", String.format("2026-02-%02dT10:00:00", i));
            server.list("groupMessages").add(m);
        }
    }
}
