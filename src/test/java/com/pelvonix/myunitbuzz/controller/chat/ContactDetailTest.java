/*
 * Tests the contact detail screen that opens from a one-to-one conversation. Its mail, call and
 * map actions must start the expected intents. Its access buttons block a contact or restore a
 * removed one, and each change is checked against the contact record on the test server.
 * openContactDetail goes through Chat, the Consultant page, the contact's row and the
 * conversation's info button, and hands the detail back only once it has filled in.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.MapsActivity;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A one-to-one contact's detail, opened from the conversation. */
public class ContactDetailTest extends ChatTest {

    @Test
    public void detailShowsTheContactMailsCallsMapsAndBlocks() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment detail = openContactDetail(dashboard, "102");
        View view = detail.getView();
        assertEquals("Mia Moore", text(view, R.id.consultantName));
        assertEquals("mia.moore@unit.example", text(view, R.id.tv_email));

        view.findViewById(R.id.mailLayout).performClick();
        // getNextStartedActivity takes the oldest intent not yet read, so each check reads the
        // intent that its own click started.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:mia.moore@unit.example", mail.getDataString());

        // Marks the SIM as ready before the call click, so that the path which dials can be taken.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        view.findViewById(R.id.callLayout).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial URI carries the contact's phone number exactly as it is formatted in the
        // contact data.
        assertEquals("tel:(555) 010-1002", call.getDataString());

        view.findViewById(R.id.mapLayout).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        // The map action opens the app's own MapsActivity and passes the address as the
        // consultantLocation extra.
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12 Elm Street, Springfield, IL 62701", map.getStringExtra("consultantLocation"));

        // Mia has access (GRANT): the owner blocks her
        assertEquals(View.VISIBLE, view.findViewById(R.id.grantAccessLayout).getVisibility());
        view.findViewById(R.id.blockAccessButton).performClick();
        // The first dialog is the app's own confirm with a yesBtn. Pressing it sends the block
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        // A showing AlertDialog only appears after the block has been answered, so waiting for it
        // also waits for the server status.
        waitUntil(() -> AlertDialog.class.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("BLOCK", server.find("contacts", "ContactId", "102").get("Status").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissing the result dialog brings the conversation back.
        Fragment conversation = shown(dashboard);
        assertTrue(conversation instanceof ChatDetailFragment);
        // the detail opened again shows her blocked
        conversation.getView().findViewById(R.id.infoBtn).performClick();
        View blocked = shown(dashboard).getView();
        // The reopened detail reads the new status: the deny/block layout shows and the grant
        // layout is hidden.
        waitUntil(() -> blocked.findViewById(R.id.denyOrBlockAccessLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, blocked.findViewById(R.id.grantAccessLayout).getVisibility());
    }

    /** A contact whose access was removed (no request record) is given it again, as the contact it is. */
    @Test
    public void aRemovedContactIsProvidedAccessAgainFromTheDetail() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // Removes access for 103 through the same yesBtn confirm and result AlertDialog as the
        // block above.
        openContactDetail(dashboard, "103").getView().findViewById(R.id.removeAccessButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        waitUntil(() -> AlertDialog.class.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Back in the conversation, the info button opens the detail again, and it must now offer
        // provide access.
        shown(dashboard).getView().findViewById(R.id.infoBtn).performClick();
        View view = shown(dashboard).getView();
        waitUntil(() -> view.findViewById(R.id.provideAccessLayout).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.provideAccessButton).performClick();
        // The password dialog is built after the click, so the test waits until its field exists
        // before typing.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null);
        Dialog provide = ShadowDialog.getLatestDialog();
        ((TextView) provide.findViewById(R.id.et_password)).setText("Liam#2026");
        provide.findViewById(R.id.submitBtn).performClick();
        // A successful submit puts the conversation back on top.
        waitUntil(() -> shown(dashboard) instanceof ChatDetailFragment);
        JsonObject liam = server.find("contacts", "ContactId", "103");
        assertEquals("GRANT", liam.get("Status").getAsString());
        // The record has the status GRANT again and keeps the password just typed.
        assertEquals("Liam#2026", liam.get("Password").getAsString());
    }

    /** Chat → Consultant tab → the contact → the conversation's info button. */
    static Fragment openContactDetail(DashboardActivity dashboard, String contactId) {
        // Calls openMenu directly and skips the one-second wait in openHub. page itself waits
        // until the consultants page has a view.
        Fragment hub = openMenu(dashboard, R.id.chatLayout);
        ConsultantsFragment consultants = page(hub, ConsultantsFragment.class);
        ListView list = consultants.getView().findViewById(R.id.consultantsListView);
        waitUntil(() -> list.getAdapter() != null);
        int position = 0;
        // Moves forward until the adapter item with this contact id is found, so the id must be in
        // the team list.
        while (!((GetActiveTeamMemberModel) list.getAdapter().getItem(position)).getContact_Id().equals(contactId)) {
            position++;
        }
        // Clicks with the found position so that the drawn row and the adapter item agree.
        list.performItemClick(row(list, position), position, 0);
        Fragment conversation = shown(dashboard);
        assertTrue(conversation instanceof ChatDetailFragment);
        conversation.getView().findViewById(R.id.infoBtn).performClick();
        Fragment detail = shown(dashboard);
        assertTrue(detail instanceof IndividualChatDetailFragment);
        // Waits both for the mail row to show and for the name to be filled, because the detail
        // fills in after its data arrives.
        waitUntil(() -> detail.getView().findViewById(R.id.mailLayout).getVisibility() == View.VISIBLE
                && !text(detail.getView(), R.id.consultantName).isEmpty());
        // One more idle runs anything that load posted before the caller starts clicking.
        ShadowLooper.idleMainLooper();
        return detail;
    }
}
