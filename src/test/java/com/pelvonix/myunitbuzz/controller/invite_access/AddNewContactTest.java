/*
 * Drives the dashboard's add-new-contact form in a test, first adding a team member with a chosen
 * rank and a generated password, then checking invalid input, an already-granted email, and a
 * plain contact added after a team member. Each test signs in as the owner and fills fields
 * through typeIn, which idles the main looper after every setText so the form's listeners run.
 * Each outcome is confirmed in the app's result alert and again in the fake server's contact
 * record, read back through contact.
 */
package com.pelvonix.myunitbuzz.controller.invite_access;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner adds a team member (or a contact), who then has access. */
public class AddNewContactTest extends InviteAccessTest {

    @Test
    public void teamMemberAddedWithRankAndPasswordShowsInContactsWithAccess() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment form = openMenu(dashboard, R.id.addNewContactLayout);
        View view = form.getView();
        // Choosing the team-member radio button makes the rank spinner load its items, so the test
        // waits for a selected text before opening it.
        view.findViewById(R.id.teamMemberRadioButton).performClick();
        MaterialSpinner ranks = view.findViewById(R.id.addTeamMemberMkRankSpinner);
        waitUntil(() -> ranks.getSelectedItemText().length() > 0);
        // Clicking the spinner's first child opens a popup window whose content is a ListView;
        // item position 2 is picked, and the stored MkRankId is checked as "2" below.
        ranks.getChildAt(0).performClick();
        ListView choices = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        choices.performItemClick(null, 2, 0);
        assertEquals("Senior Consultant", ranks.getSelectedItemText());

        typeIn(view, R.id.et_FirstName, "Nina");
        typeIn(view, R.id.et_LastName, "Nolan");
        typeIn(view, R.id.et_EmailAddress, "nina.nolan@unit.example");
        // Moving focus from the email field to the phone field triggers the email check; for a new
        // address the notification checkbox becomes visible, which the wait relies on.
        view.findViewById(R.id.et_EmailAddress).requestFocus();
        view.findViewById(R.id.et_PhoneNumber).requestFocus();
        waitUntil(() -> view.findViewById(R.id.emailNotificationCheckBox).getVisibility() == View.VISIBLE);
        typeIn(view, R.id.et_PhoneNumber, "5550101010");
        // The phone field formats ten typed digits into the (xxx) xxx-xxxx mask.
        assertEquals("(555) 010-1010", text(view, R.id.et_PhoneNumber));
        String password = generatePassword(view, R.id.generatePasswordLayout, R.id.et_Password);
        tap(view, R.id.addButton);
        answer("Team member added successfully.");
        // A successful add clears the form, so the email field reads as an empty string.
        assertEquals("", text(view, R.id.et_EmailAddress));

        JsonObject added = contact("nina.nolan@unit.example");
        assertEquals("GRANT", added.get("Status").getAsString());
        assertEquals(password, added.get("Password").getAsString());
        assertEquals("2", added.get("MkRankId").getAsString());
        assertEquals("true", added.get("IsTeamMember").getAsString());
        assertTrue(names(openList(dashboard, R.id.contactWithAccessLayout)).contains("Nina Nolan"));
    }

    @Test
    public void formRefusesBadEntriesAKnownEmailAndAddsAContactAfterATeamMember() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        View view = openMenu(dashboard, R.id.addNewContactLayout).getView();
        // This address already belongs to a known contact, so leaving the field shows the generic
        // failure snackbar and keeps the notification checkbox gone.
        typeIn(view, R.id.et_EmailAddress, "mia.moore@unit.example");
        view.findViewById(R.id.et_EmailAddress).requestFocus();
        view.findViewById(R.id.et_PhoneNumber).requestFocus();
        waitUntil(() -> snackbar(dashboard).equals("Something went wrong. Please try again."));
        assertEquals(View.GONE, view.findViewById(R.id.emailNotificationCheckBox).getVisibility());

        // The record count is taken before the refused add so the test can prove the duplicate
        // creates nothing.
        int contacts = server.list("contacts").size();
        typeIn(view, R.id.et_EmailAddress, "nina@");
        typeIn(view, R.id.et_PhoneNumber, "555");
        typeIn(view, R.id.et_Password, "abc");
        tap(view, R.id.addButton);
        assertEquals("Please enter the last name.", error(view, R.id.et_LastName));
        assertEquals("Please enter a valid email address.", error(view, R.id.et_EmailAddress));
        assertEquals("Please enter a valid phone number.", error(view, R.id.et_PhoneNumber));
        assertEquals("The password must have at least 6 characters.", error(view, R.id.et_Password));

        // fill reuses an email that already has access, so the server refuses the add and the
        // contact count stays the same.
        fill(view, "Liam", "Lane", "liam.lane@unit.example");
        tap(view, R.id.addButton);
        answer("Access has already been granted.");
        assertEquals(contacts, server.list("contacts").size());

        view.findViewById(R.id.teamMemberRadioButton).performClick();
        waitUntil(() -> ((MaterialSpinner) view.findViewById(R.id.addTeamMemberMkRankSpinner)).getSelectedItemText().length() > 0);
        fill(view, "Nina", "Nolan", "nina.nolan@unit.example");
        tap(view, R.id.addButton);
        answer("Team member added successfully.");
        // After a team member is added, the form switches back to the contacts radio button, so
        // the next fill adds a plain contact stored with IsTeamMember "false".
        assertTrue(((CompoundButton) view.findViewById(R.id.contactsRadioButton)).isChecked());
        fill(view, "Carl", "Cole", "carl.cole@unit.example");
        tap(view, R.id.addButton);
        answer("Contact added successfully.");
        assertEquals("false", contact("carl.cole@unit.example").get("IsTeamMember").getAsString());
    }

    /**
     * Uses a fixed ten-digit phone and an eight-character password, both long enough to pass the
     * form's phone and six-character password checks.
     */
    private static void fill(View view, String first, String last, String email) {
        typeIn(view, R.id.et_FirstName, first);
        typeIn(view, R.id.et_LastName, last);
        typeIn(view, R.id.et_EmailAddress, email);
        typeIn(view, R.id.et_PhoneNumber, "5550101010");
        typeIn(view, R.id.et_Password, "Secret#1");
    }

    /**
     * getError is passed through String.valueOf, so a field with no error reads as "null" instead
     * of throwing.
     */
    private static String error(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getError());
    }

    /**
     * Idling the main looper after setText lets work posted by the field's watchers finish before
     * the next step.
     */
    static void typeIn(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }
}
