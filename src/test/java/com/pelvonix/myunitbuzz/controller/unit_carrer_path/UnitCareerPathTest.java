/*
 * Tests the team list on the unit career path and a member's detail screen, all through the
 * dashboard. The list arrives grouped under position headers. The popup's sort-by-name item
 * regroups it under letter headers, and rows() flattens either form into strings for assertions.
 * openMember reopens the list from the menu for each lookup and clicks the row whose text equals
 * the name. The second test then drives the block, deny and grant dialogs and checks the contact's
 * Status and Password fields on the test server.
 */
package com.pelvonix.myunitbuzz.controller.unit_carrer_path;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelvonix.myunitbuzz.AppTest;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unit career path (team list, sorted by position or name) and a member's detail. */
public class UnitCareerPathTest extends AppTest {

    @Test
    public void teamByPositionThenByNameAndMemberDetailMailsCallsMapsAndChats() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment team = openMenu(dashboard, R.id.unitCareerLayout);
        ListView list = team.getView().findViewById(R.id.careerPathListView);
        waitUntil(() -> list.getAdapter() != null);
        // Headers come in bracket form, and each position group lists its members by name.
        assertEquals(List.of("[Consultant]", "Ava Adams", "Mia Moore", "Noah Nash", "[Director]", "Olivia Owens",
                "[Senior Consultant]", "Emma Ellis", "Liam Lane"), rows(list));

        team.getView().findViewById(R.id.optionMenuBtn).performClick();
        PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the menu item, since the popup itself
        // is not clicked under the shadow.
        shadowOf(sort).getOnMenuItemClickListener().onMenuItemClick(sort.getMenu().findItem(R.id.sortByName));
        // Sorting finishes asynchronously; the first row becoming a letter header shows the new
        // order is in place.
        waitUntil(() -> rows(list).get(0).equals("[A]"));
        assertEquals(List.of("[A]", "Ava Adams", "[E]", "Emma Ellis", "[L]", "Liam Lane", "[M]", "Mia Moore", "[N]", "Noah Nash",
                "[O]", "Olivia Owens"), rows(list));

        list.performItemClick(null, 7, 0);
        Fragment detail = shown(dashboard);
        assertTrue(detail instanceof UnitCareerPathDetailFragment);
        View view = detail.getView();
        waitUntil(() -> text(view, R.id.consultantName).equals("Mia Moore"));
        assertEquals("Consultant", text(view, R.id.careerProgress));
        assertEquals(View.VISIBLE, view.findViewById(R.id.grantAccessLayout).getVisibility());

        view.findViewById(R.id.mailLayout).performClick();
        assertEquals("mailto:mia.moore@unit.example", shadowOf(dashboard).getNextStartedActivity().getDataString());
        // The SIM is set ready before call is pressed, so the next started activity is the dial
        // intent.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        view.findViewById(R.id.callLayout).performClick();
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:(555) 010-1002", call.getDataString());
        view.findViewById(R.id.mapLayout).performClick();
        Intent map = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12 Elm Street, Springfield, IL 62701", map.getStringExtra("consultantLocation"));

        view.findViewById(R.id.chatLayout).performClick();
        Fragment chat = shown(dashboard);
        assertTrue(chat instanceof ChatDetailFragment);
    }

    @Test
    public void ownerBlocksAMemberThenGrantsAccessBackButHasNoActionsOnHerself() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        View liam = openMember(dashboard, "Liam Lane");
        // Blocking goes through a yes/no dialog, and then an alert whose OK closes the flow; the
        // contact's Status on the server becomes BLOCK.
        liam.findViewById(R.id.blockAccessButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yesBtn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("BLOCK", server.find("contacts", "ContactId", "103").get("Status").getAsString());

        // The detail is reopened so it reloads the member with the new status.
        liam = openMember(dashboard, "Liam Lane");
        assertEquals(View.VISIBLE, liam.findViewById(R.id.denyOrBlockAccessLayout).getVisibility());
        // The clock moves two seconds ahead before each of these presses, keeping them apart in
        // time from the previous click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        liam.findViewById(R.id.grantAccessFromDenyBtn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn) != null);
        Dialog grant = ShadowDialog.getLatestDialog();
        grant.findViewById(R.id.generatePassword).performClick();
        TextView password = grant.findViewById(R.id.et_password);
        // The generated password fills the field asynchronously and is eight characters long.
        waitUntil(() -> password.length() == 8);
        // An open request under Liam's address makes the check refuse: the error shows, and the progress goes.
        JsonObject request = server.find("requests", "MyUnitBuzzRequestAccessId", "1").deepCopy();
        request.addProperty("MyUnitBuzzRequestAccessId", "99");
        request.addProperty("EmailAddress", "liam.lane@unit.example");
        server.list("requests").add(request);
        grant.findViewById(R.id.submitBtn).performClick();
        waitUntil(() -> snackbar(dashboard).equals("Something went wrong. Please try again."));
        // After the refusal, the progress dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Removing the copy lets the next submit pass the check.
        server.list("requests").remove(request);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        grant.findViewById(R.id.submitBtn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Back leaves the message up: only OK takes the progress behind it away.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shown(dashboard) instanceof UnitCareerPathFragment);
        assertEquals("GRANT", server.find("contacts", "ContactId", "103").get("Status").getAsString());
        // The server stores exactly the generated text from the dialog.
        assertEquals(password.getText().toString(), server.find("contacts", "ContactId", "103").get("Password").getAsString());

        View olivia = openMember(dashboard, "Olivia Owens");
        // On the owner's own detail, the invite actions are hidden and the no-chat icon shows.
        assertEquals(View.GONE, olivia.findViewById(R.id.inviteAccessLayout).getVisibility());
        assertEquals(View.VISIBLE, olivia.findViewById(R.id.noChatPresentIcon).getVisibility());
    }

    /** Opens the unit career path from the menu, then the member's detail once it has loaded. */
    static View openMember(DashboardActivity dashboard, String name) {
        Fragment team = openMenu(dashboard, R.id.unitCareerLayout);
        ListView list = team.getView().findViewById(R.id.careerPathListView);
        waitUntil(() -> list.getAdapter() != null);
        // indexOf gives the row's position among headers and members alike. An unknown name gives
        // -1, which is not a valid row.
        list.performItemClick(null, rows(list).indexOf(name), 0);
        View view = shown(dashboard).getView();
        waitUntil(() -> text(view, R.id.consultantName).equals(name));
        return view;
    }

    /** The team list's rows as shown: a header as "[text]", a member by name. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.categoryHeader);
            // Only header rows contain categoryHeader; every other row is read as a member name.
            rows.add(header != null ? "[" + header.getText() + "]" : text(row, R.id.careerPathNameText));
        }
        return rows;
    }

    static String text(View view, int id) {
        // String.valueOf turns null text into "null" instead of throwing.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }
}
