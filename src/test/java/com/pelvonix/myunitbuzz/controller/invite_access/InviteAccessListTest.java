/*
 * Covers the invite/access list screens: the title, count and order of pending requests, search,
 * ticking rows to reveal bulk buttons, bulk grant, deny, remove, provide and block, paging ten
 * rows at a time, and a block the server does not confirm. names builds each row through the
 * adapter, so it returns every loaded row, not only those on screen. tick and open find the
 * on-screen child by subtracting the first visible position. Bulk actions pass through a dialog or
 * a confirmation alert and then a result alert, after which the list reloads and the fake server
 * is checked.
 */
package com.pelvonix.myunitbuzz.controller.invite_access;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The invite/access lists, their search, and the buttons that act on the ticked rows. */
public class InviteAccessListTest extends InviteAccessTest {

    @Test
    public void pendingRequestsSearchedThenGrantedTogetherAndTheRequesterSignsIn() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment pending = openList(dashboard, R.id.pendingRequestLayout);
        View view = pending.getView();
        assertEquals("Pending Requests", text(view, R.id.inviteTitleName));
        // The count uses the plural "2 contacts" here, but "0 contact" once the list is emptied.
        assertEquals("2 contacts", text(view, R.id.totalContactsCount));
        assertEquals(List.of("Ava Adams", "Zoe Zimmer"), names(pending));

        view.findViewById(R.id.searchContactBtn).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.searchLayout).getVisibility());
        ((TextView) view.findViewById(R.id.et_SearchContact)).setText("zim");
        waitUntil(() -> names(pending).equals(List.of("Zoe Zimmer")));
        view.findViewById(R.id.clearSearchImage).performClick();
        waitUntil(() -> names(pending).size() == 2);

        tick(pending, "Ava Adams");
        tick(pending, "Zoe Zimmer");
        // Ticking rows reveals the layout holding the bulk action buttons.
        assertEquals(View.VISIBLE, view.findViewById(R.id.buttonsLayout).getVisibility());
        view.findViewById(R.id.grantPendingBtn).performClick();
        Dialog grant = dialog();
        // The grant dialog shows how many rows are ticked.
        assertEquals("2", text(grant.getWindow().getDecorView(), R.id.tv_itemCount));
        String password = generatePassword(grant.getWindow().getDecorView(), R.id.generatePassword, R.id.et_password);
        grant.findViewById(R.id.grantBtn).performClick();
        answer("Access granted and provided successfully.");
        waitUntil(() -> text(view, R.id.totalContactsCount).equals("0 contact"));
        assertEquals("No pending requests.", text(view, R.id.noContactsFound));

        assertEquals("GRANT", contact("ava.adams@unit.example").get("Status").getAsString());
        // One generated password is applied to every ticked request, so the second requester's
        // stored password matches it.
        assertEquals(password, contact("zoe.zimmer@unit.example").get("Password").getAsString());
        Fragment granted = openList(dashboard, R.id.contactWithAccessLayout);
        assertTrue(names(granted).containsAll(List.of("Ava Adams", "Zoe Zimmer")));

        // signInAgain logs out and signs in as the requester with that password, proving the
        // granted credentials work.
        DashboardActivity zoe = signInAgain(dashboard, "zoe.zimmer@unit.example", password);
        assertTrue(zoe != null);
    }

    @Test
    public void aListLoadsTenAtATimeAndTheNextPageOnScrollingToItsEnd() {
        // Adds twelve copies of an existing granted contact with ids 501 to 512 and first names
        // from MemberB ('A'+1) to MemberM ('A'+12), bringing the granted total to 15.
        for (int i = 1; i <= 12; i++) {
            JsonObject contact = contact("liam.lane@unit.example").deepCopy();
            contact.addProperty("ContactId", String.valueOf(500 + i));
            contact.addProperty("FirstName", "Member" + (char) ('A' + i));
            contact.addProperty("EmailAddress", "member" + i + "@unit.example");
            server.list("contacts").add(contact);
        }
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment granted = openList(dashboard, R.id.contactWithAccessLayout);
        assertEquals("15 contacts", text(granted.getView(), R.id.totalContactsCount));
        // Only the first page of ten rows is loaded at first.
        assertEquals(10, names(granted).size());

        ListView list = list(granted);
        // Selecting position 9, the last loaded row, reaches the end of the list and loads the
        // next page, which brings all 15.
        list.setSelection(9);
        waitUntil(() -> names(granted).size() == 15);
        // Rows come back ordered by full name, so the added "Member…" rows fall between the seeded
        // names.
        assertEquals(List.of("Liam Lane", "MemberB Lane", "MemberC Lane"), names(granted).subList(0, 3));
        assertEquals(List.of("MemberL Lane", "MemberM Lane", "Mia Moore", "Olivia Owens"), names(granted).subList(11, 15));
    }

    @Test
    public void bulkDenyRemoveProvideAndBlockMovePeopleBetweenTheLists() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment pending = openList(dashboard, R.id.pendingRequestLayout);
        tick(pending, "Zoe Zimmer");
        pending.getView().findViewById(R.id.denyBtn).performClick();
        Dialog deny = dialog();
        ((TextView) deny.findViewById(R.id.et_comment)).setText("Unit is full");
        deny.findViewById(R.id.denyBtnDialog).performClick();
        answer("Access denied successfully.");
        waitUntil(() -> names(pending).equals(List.of("Ava Adams")));
        // The deny comment is stored on the request record as Comments.
        assertEquals("Unit is full", server.find("requests", "EmailAddress", "zoe.zimmer@unit.example").get("Comments").getAsString());

        Fragment denied = openList(dashboard, R.id.deniedAccessLayout);
        assertEquals(List.of("Emma Ellis", "Zoe Zimmer"), names(denied));
        tick(denied, "Emma Ellis");
        tick(denied, "Zoe Zimmer");
        denied.getView().findViewById(R.id.removeBtn).performClick();
        // Bulk remove first asks for confirmation, then reports the result; answer presses the
        // positive button on both.
        answer("Are you sure you want to remove this contact?");
        answer("Removed successfully.");
        waitUntil(() -> text(denied.getView(), R.id.totalContactsCount).equals("0 contact"));
        // Removed requests stay on the server, flagged IsDeleted "true".
        assertEquals("true", server.find("requests", "EmailAddress", "zoe.zimmer@unit.example").get("IsDeleted").getAsString());

        Fragment withoutAccess = openList(dashboard, R.id.tmWithoutAccessLayout);
        // The contact whose denied entry was just removed now appears among team members without
        // access.
        assertEquals(List.of("Emma Ellis", "Noah Nash"), names(withoutAccess));
        tick(withoutAccess, "Noah Nash");
        withoutAccess.getView().findViewById(R.id.provideAccessButtonBtn).performClick();
        Dialog provide = dialog();
        String password = generatePassword(provide.getWindow().getDecorView(), R.id.generatePassword, R.id.et_password);
        provide.findViewById(R.id.grantBtn).performClick();
        answer("Access provided successfully.");
        waitUntil(() -> names(withoutAccess).equals(List.of("Emma Ellis")));
        assertEquals(password, contact("noah.nash@unit.example").get("Password").getAsString());

        Fragment granted = openList(dashboard, R.id.contactWithAccessLayout);
        tick(granted, "Liam Lane");
        granted.getView().findViewById(R.id.blockBtn).performClick();
        answer("Are you sure you want to block this contact?");
        answer("Blocked successfully.");
        waitUntil(() -> !names(granted).contains("Liam Lane"));
        assertEquals("BLOCK", contact("liam.lane@unit.example").get("Status").getAsString());
        // A blocked contact leaves the granted list and becomes the only entry in the denied list.
        assertEquals(List.of("Liam Lane"), names(openList(dashboard, R.id.deniedAccessLayout)));
    }

    /** A block answer without the success text is shown as a failure, and nobody moves. */
    @Test
    public void aBlockTheServerDoesNotConfirmShowsAnError() {
        // The block endpoint is routed to answer "FAILED" instead of the success text.
        server.route("POST MyUnitBuzz/MultipleBlockAccessPermission", false, request -> "FAILED");
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment granted = openList(dashboard, R.id.contactWithAccessLayout);
        tick(granted, "Liam Lane");
        granted.getView().findViewById(R.id.blockBtn).performClick();
        answer("Are you sure you want to block this contact?");
        waitUntil(() -> snackbar(dashboard).equals("Something went wrong. Please try again."));
        // After the confirmation no result alert is showing, only the snackbar, and the contact's
        // status stays GRANT.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("GRANT", contact("liam.lane@unit.example").get("Status").getAsString());
    }
}
