/*
 * Runs the owner through the group message detail screen: opening a row from the Schedule or Draft
 * tab, going to the compose screen through edit, saving a draft and deleting it. Each step is
 * checked on the screen and in the server's stored "groupMessages" records.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A group message's detail, then edit (through compose) and delete. */
public class GroupMessageDetailTest extends GroupMessageTest {

    /** A message scheduled at half past noon keeps that hour when it is edited. */
    @Test
    public void editingAScheduledMessageKeepsItsTime() {
        // The stored record is changed before signing in, so the Schedule list loaded afterwards
        // already carries this time.
        stored("2").addProperty("ScheduledTime", "12:30:00");
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        tap(openRow(dashboard, tab(openGroupMessages(dashboard), SCHEDULE), "February kickoff"), R.id.editMessageBtn);
        GroupMessageComposeFragment compose = waitShown(dashboard, GroupMessageComposeFragment.class);
        // The schedule button joins the stored date to the time set above; only the time part
        // comes from this test.
        assertEquals("02/01/2030 12:30:00", text(compose, R.id.scheduleTimeBtn));
    }

    @Test
    public void ownerEditsThenDeletesADraft() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        GroupMessageDetailFragment detail = openRow(dashboard, tab(openGroupMessages(dashboard), DRAFT), "Ideas for the party");
        assertEquals("Ideas for the party", text(detail, R.id.tv_shortMessage));

        tap(detail, R.id.editMessageBtn);
        GroupMessageComposeFragment compose = waitShown(dashboard, GroupMessageComposeFragment.class);
        assertEquals("Ideas for the party", text(compose, R.id.et_shortMessage));
        ((TextView) compose.getView().findViewById(R.id.et_shortMessage)).setText("Ideas for the summer party");
        tap(compose, R.id.draftBtn);
        // The draft is saved only after the editor page answers the app's script with its HTML.
        pageSends(compose, "<p>Bring a friend and a dish.</p>");
        confirm(app.getString(R.string.message_draft_successful));
        // The same id "3" still holds the message, and the count of 3 shows editing changed the
        // record in place rather than adding one.
        JsonObject draft = stored("3");
        assertEquals("Ideas for the summer party", draft.get("MyUnitBuzzMessage").getAsString());
        assertEquals("<p>Bring a friend and a dish.</p>", draft.get("MyUnitBuzzLongMessage").getAsString());
        assertEquals("DRAFT", draft.get("MessageStatus").getAsString());
        assertEquals(3, server.list("groupMessages").size());

        // After the save is confirmed, the app goes back to the list screen, which must load again
        // before rows can be opened.
        GroupMessageBaseFragment base = waitShown(dashboard, GroupMessageBaseFragment.class);
        detail = openRow(dashboard, tab(base, DRAFT), "Ideas for the summer party");
        tap(detail, R.id.deleteMessageBtn);
        confirm(app.getString(R.string.delete_messages));
        // The notice that follows the delete is dismissed with its negative button.
        answer(app.getString(R.string.message_deleted_successfully), AlertDialog.BUTTON_NEGATIVE);
        assertNull(stored("3"));
        base = waitShown(dashboard, GroupMessageBaseFragment.class);
        // Sent still lists its one message, so only the draft was removed.
        assertEquals(Collections.emptyList(), subjects(tab(base, DRAFT)));
        assertEquals(Collections.singletonList("Welcome to the unit"), subjects(tab(base, SENT)));
    }
}
