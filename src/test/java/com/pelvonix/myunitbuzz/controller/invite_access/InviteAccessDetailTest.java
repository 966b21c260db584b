/*
 * Exercises one contact's detail screen and the popups its buttons open: granting a denied
 * contact, denying a request, providing access, blocking, removing, and a grant popup that refuses
 * bad input or a grant already made. Each test reaches the detail through open on a list from
 * openList, acts in a popup or yes/no dialog, and accepts the result alert with answer. It then
 * waits until the dashboard shows the same list fragment again with the person moved, and checks
 * the fake server's record. popup waits for the submit button because the popup fills in its
 * details after it opens.
 */
package com.pelvonix.myunitbuzz.controller.invite_access;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One contact's access detail and the popup its button opens. */
public class InviteAccessDetailTest extends InviteAccessTest {

    @Test
    public void deniedContactIsGrantedFromItsDetailAndLeavesTheDeniedList() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment denied = openList(dashboard, R.id.deniedAccessLayout);
        // The seeded data holds exactly one denied contact.
        assertEquals(List.of("Emma Ellis"), names(denied));

        View detail = open(dashboard, denied, "Emma Ellis");
        assertEquals("emma.ellis@unit.example", text(detail, R.id.tv_email));
        assertEquals("Senior Consultant", text(detail, R.id.tv_Mkrank));
        assertEquals("Not in this unit yet", text(detail, R.id.tv_comments));
        assertEquals("01/08/2026 10:15 AM", text(detail, R.id.tv_activityOn));
        // For a denied contact the detail shows its denied-access button group.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.deniedAccessLayout).getVisibility());

        // tap moves the clock two seconds forward, past the app's double-click guard.
        tap(detail, R.id.grantDeniedBtn);
        View popup = popup();
        // The grant popup is prefilled from the contact, with the phone already in its display
        // mask.
        assertEquals("Emma Ellis", text(popup, R.id.et_name));
        assertEquals("(555) 010-1006", text(popup, R.id.et_phone));
        String password = generatePassword(popup, R.id.generatePassword, R.id.et_password);
        popup.findViewById(R.id.submitBtn).performClick();
        answer("Access granted successfully.");

        // After the grant, the dashboard returns to the same denied fragment instance; with nobody
        // left, the count reads "0 contact" in the singular.
        waitUntil(() -> shown(dashboard) == denied && text(denied.getView(), R.id.totalContactsCount).equals("0 contact"));
        assertEquals("No denied contacts.", text(denied.getView(), R.id.noContactsFound));
        assertEquals("GRANT", contact("emma.ellis@unit.example").get("Status").getAsString());
        assertEquals(password, contact("emma.ellis@unit.example").get("Password").getAsString());
    }

    @Test
    public void detailButtonsDenyProvideBlockAndRemoveOnePerson() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment pending = openList(dashboard, R.id.pendingRequestLayout);
        View zoe = open(dashboard, pending, "Zoe Zimmer");
        tap(zoe, R.id.denyBtn);
        View deny = popup();
        // The deny popup hides the password field, since denying sets no password.
        assertEquals(View.GONE, deny.findViewById(R.id.passwordLayout).getVisibility());
        ((TextView) deny.findViewById(R.id.et_ReasonForDeny)).setText("Unit is full");
        deny.findViewById(R.id.submitBtn).performClick();
        answer("Access denied successfully.");
        waitUntil(() -> shown(dashboard) == pending && names(pending).equals(List.of("Ava Adams")));
        // Denied requests are looked up under "requests", not "contacts", with Status DENY.
        assertEquals("DENY", server.find("requests", "EmailAddress", "zoe.zimmer@unit.example").get("Status").getAsString());

        Fragment withoutAccess = openList(dashboard, R.id.tmWithoutAccessLayout);
        tap(open(dashboard, withoutAccess, "Noah Nash"), R.id.provideAccessButtonBtn);
        View provide = popup();
        String password = generatePassword(provide, R.id.generatePassword, R.id.et_password);
        provide.findViewById(R.id.submitBtn).performClick();
        answer("Access provided successfully.");
        // The provided member was the only team member without access, so that list ends up empty.
        waitUntil(() -> shown(dashboard) == withoutAccess && names(withoutAccess).isEmpty());
        assertEquals(password, contact("noah.nash@unit.example").get("Password").getAsString());

        Fragment granted = openList(dashboard, R.id.contactWithAccessLayout);
        // Block and remove ask through a dialog with a yes button before the server call; the
        // result alert follows.
        open(dashboard, granted, "Liam Lane").findViewById(R.id.blockBtn).performClick();
        dialog().findViewById(R.id.yesBtn).performClick();
        answer("Access blocked successfully.");
        waitUntil(() -> shown(dashboard) == granted && !names(granted).contains("Liam Lane"));
        assertEquals("BLOCK", contact("liam.lane@unit.example").get("Status").getAsString());

        Fragment denied = openList(dashboard, R.id.deniedAccessLayout);
        // The contact blocked above now sits in the denied list; removing it sets REMOVE and
        // returns it to team members without access.
        open(dashboard, denied, "Liam Lane").findViewById(R.id.removeBtn).performClick();
        dialog().findViewById(R.id.yesBtn).performClick();
        answer("Access removed successfully.");
        waitUntil(() -> shown(dashboard) == denied && !names(denied).contains("Liam Lane"));
        assertEquals("REMOVE", contact("liam.lane@unit.example").get("Status").getAsString());
        assertTrue(names(openList(dashboard, R.id.tmWithoutAccessLayout)).contains("Liam Lane"));
    }

    @Test
    public void popupRefusesBadEntriesThenReportsAnAccessAlreadyGranted() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        View ava = open(dashboard, openList(dashboard, R.id.pendingRequestLayout), "Ava Adams");
        tap(ava, R.id.grantPendingBtn);
        View grant = popup();
        ((TextView) grant.findViewById(R.id.et_email)).setText("ava@");
        ((TextView) grant.findViewById(R.id.et_phone)).setText("555");
        ((TextView) grant.findViewById(R.id.et_password)).setText("abc");
        // An email with no domain, a three-digit phone and a three-character password each get
        // their own error.
        grant.findViewById(R.id.submitBtn).performClick();
        assertEquals("Please enter a valid email address.", error(grant, R.id.et_email));
        assertEquals("Please enter a valid phone number.", error(grant, R.id.et_phone));
        assertEquals("The password must have at least 6 characters.", error(grant, R.id.et_password));
        ShadowLooper.idleMainLooper();
        // After idling, the status is still OPEN, showing that a refused submit sends nothing.
        assertEquals("OPEN", contact("ava.adams@unit.example").get("Status").getAsString());

        ((TextView) grant.findViewById(R.id.et_email)).setText("ava.adams@unit.example");
        ((TextView) grant.findViewById(R.id.et_phone)).setText("5550101004");
        ((TextView) grant.findViewById(R.id.et_password)).setText("Secret#1");
        // meanwhile the owner granted her on another device
        contact("ava.adams@unit.example").addProperty("Status", "GRANT");
        // The server record was set to GRANT just before submitting, so the server answers that
        // access is already granted.
        grant.findViewById(R.id.submitBtn).performClick();
        answer("Access for this contact is already granted.");
        // On that answer the detail screen stays shown, and the stored password keeps its seeded
        // value instead of the one typed.
        assertTrue(shown(dashboard) instanceof InviteAccessDetailFragment);
        assertEquals("Member#2026", contact("ava.adams@unit.example").get("Password").getAsString());
    }

    /** The popup the last button opened, once its details have loaded. */
    static View popup() {
        // dialog() idles the looper on every poll; both a submit button and a showing dialog are
        // required, since the popup can exist before it is filled.
        waitUntil(() -> dialog().findViewById(R.id.submitBtn) != null && dialog().isShowing());
        // Returning the decor view lets callers search the whole popup by id.
        return dialog().getWindow().getDecorView();
    }

    /**
     * Same as the form test's error: a field without an error reads as "null".
     */
    static String error(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getError());
    }
}
