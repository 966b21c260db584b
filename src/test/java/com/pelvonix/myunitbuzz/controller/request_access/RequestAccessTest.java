/*
 * Opens the request-access screen, from the sign-in screen or from forgot password, and submits
 * requests to the stub server. Each test assigns screen through next before any helper runs,
 * because rank, text, error, enterUnit, fill and submit all read it. enterUnit moves focus out of
 * the unit field, which makes the screen look up the unit's director. The test then waits for the
 * director's details before filling the rest with fill and submitting with submit. The stored
 * request records and the alert texts are the checks.
 */
package com.pelvonix.myunitbuzz.controller.request_access;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.controller.login_signup.ForgotPasswordActivity;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

import static com.pelvonix.myunitbuzz.controller.login_signup.ForgotPasswordTest.latestDialog;
import static com.pelvonix.myunitbuzz.controller.login_signup.ForgotPasswordTest.message;
import static com.pelvonix.myunitbuzz.controller.login_signup.ForgotPasswordTest.nextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Sign-in screen (or forgot password) → request access → the server's answer. */
public class RequestAccessTest extends AppTest {

    private RequestAccessActivity screen;

    private void ranksLoaded() {
        // The rank spinner shows this placeholder once its ranks have loaded from the server.
        waitUntil(() -> rank().getSelectedItemText().equals("Select Rank"));
    }

    private MaterialSpinner rank() {
        return screen.findViewById(R.id.requestAccessMkRankSpinner);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String error(int id) {
        return String.valueOf(((MaterialEditText) screen.findViewById(id)).getError());
    }

    /** Goes to the unit number, types it and moves on to the first name, as a user would. */
    private void enterUnit(String unit) {
        screen.findViewById(R.id.et_UnitNumber).requestFocus();
        type(screen, R.id.et_UnitNumber, unit);
        // Moving focus to the first name is what sets off the unit lookup. Typing the unit alone
        // would not.
        screen.findViewById(R.id.et_FirstName).requestFocus();
    }

    private void fill(String email) {
        type(screen, R.id.et_FirstName, "Zoe");
        type(screen, R.id.et_LastName, "Zane");
        type(screen, R.id.et_EmailAddress, email);
        type(screen, R.id.et_Phone, "5550109090");
        // Rank index 1 is stored on the request as MkRankId 1.
        rank().performItemClick(1, null);
    }

    private Dialog submit(Dialog before) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(screen, R.id.requestSubmitBtn);
        // Waits for an alert other than before, so that repeated submits each read their own
        // answer.
        return nextDialog(before);
    }

    @Test
    public void consultantRequestsAccessToAKnownUnit() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.requestAccessLayout);
        screen = next(main, RequestAccessActivity.class);
        ranksLoaded();
        enterUnit(UNIT);
        // The lookup fills the director's name and e-mail into their read-only fields.
        waitUntil(() -> text(R.id.et_DirectorName).equals("Olivia Owens"));
        assertEquals("olivia.owens@unit.example", text(R.id.et_DirectorEmail));
        fill("zoe.zane@unit.example");
        type(screen, R.id.et_Comments, "New in the unit since May.");

        Dialog sent = submit(null);
        assertEquals("Your request for access has been sent.", message(sent));
        JsonObject request = server.find("requests", "EmailAddress", "zoe.zane@unit.example");
        assertEquals("OPEN", StubServer.text(request, "Status"));
        assertEquals(UNIT, StubServer.text(request, "UnitNumber"));
        assertEquals("Zane", StubServer.text(request, "LastName"));
        // The phone is stored as formatted on the screen, in the form (555) 010-9090.
        assertEquals("(555) 010-9090", StubServer.text(request, "PhoneNumber"));
        assertEquals("1", StubServer.text(request, "MkRankId"));
        assertEquals("Olivia Owens", StubServer.text(request, "DirectorName"));
        assertEquals("New in the unit since May.", StubServer.text(request, "Comments"));
        // Submitting a request creates no contact: no contact record has the request's ContactId.
        assertNull(server.find("contacts", "ContactId", StubServer.text(request, "ContactId")));

        ((AlertDialog) sent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(screen, MainActivity.class);
    }

    /** A unit number typed last, its field still focused, is looked up before the request goes. */
    @Test
    public void aUnitNumberStillInFocusIsLookedUpBeforeTheRequest() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.requestAccessLayout);
        screen = next(main, RequestAccessActivity.class);
        ranksLoaded();
        fill("zoe.zane@unit.example");
        type(screen, R.id.et_DirectorName1, "Dee Dale");
        type(screen, R.id.et_DirectorEmail1, "dee.dale@unit.example");
        screen.findViewById(R.id.et_UnitNumber).requestFocus();
        // The unit number is typed last and keeps focus, so no focus change triggers the lookup
        // before the submit tap.
        type(screen, R.id.et_UnitNumber, UNIT);

        assertEquals("Your request for access has been sent.", message(submit(null)));
        JsonObject request = server.find("requests", "EmailAddress", "zoe.zane@unit.example");
        // The stored request carries this status together with the looked-up director's name, not
        // the typed Dee Dale.
        assertEquals("UNITNOEXIST", StubServer.text(request, "RequestAccessStatus"));
        assertEquals("Olivia Owens", StubServer.text(request, "DirectorName"));
    }

    /** Reached from forgot password; each answer the server computes shows its message. */
    @Test
    public void eachStatusShowsItsMessage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.forgotPassword);
        ForgotPasswordActivity forgot = next(main, ForgotPasswordActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The forgot-password screen's link leads to the same request-access screen.
        click(forgot, R.id.clickHereBtn);
        screen = next(forgot, RequestAccessActivity.class);
        ranksLoaded();
        // The count before the loop lets the test check that only one of the submits below stored
        // a request.
        int requests = server.list("requests").size();
        // An unknown unit asks for its director by hand.
        enterUnit("U9999");
        // An unknown unit reveals the fields for entering the director by hand.
        waitUntil(() -> screen.findViewById(R.id.unitNumberNotExistLayout).isShown());
        type(screen, R.id.et_DirectorName1, "Dee Dale");
        type(screen, R.id.et_DirectorEmail1, "dee.dale@unit.example");
        fill("zoe.zane@unit.example");
        Dialog last = submit(null);
        assertEquals("This unit number does not exist.", message(last));

        // Each row holds a unit number, an e-mail and the expected message. The same address is
        // sent twice to UNIT: the first submit stores it, and the second is answered as a
        // duplicate.
        String[][] cases = {
                {"U2002", "zoe.zane@unit.example", "This unit has not agreed to MyUnitBuzz."},
                {"U3003", "zoe.zane@unit.example", "The request failed. Please try again."},
                {UNIT, "mia.moore@unit.example", "Access has already been granted."},
                {UNIT, "ava.adams@unit.example", "Your request is open and waiting for approval."},
                {UNIT, "zoe.zane@unit.example", "Your request for access has been sent."},
                {UNIT, "zoe.zane@unit.example", "A request has already been sent."},
        };
        for (String[] c : cases) {
            last.dismiss();
            // The unit number is typed without moving focus, so these submits rely on the check
            // made at submit time.
            type(screen, R.id.et_UnitNumber, c[0]);
            type(screen, R.id.et_EmailAddress, c[1]);
            last = submit(last);
            // The unit number and e-mail label the assertion, so a failure names its case.
            assertEquals(c[0] + " " + c[1], c[2], message(last));
        }
        // Only the row answered "sent" added a request.
        assertEquals(requests + 1, server.list("requests").size());

        // What the owner later decides on the stored request is what a new request gets back.
        JsonObject request = server.find("requests", "EmailAddress", "zoe.zane@unit.example");
        String[][] decided = {{"DENY", "Access has been denied."}, {"BLOCK", "Access has been blocked."}};
        for (String[] d : decided) {
            // Changing Status on the stored record changes the answer the server gives to the next
            // submit of the same address.
            request.addProperty("Status", d[0]);
            last.dismiss();
            last = submit(last);
            assertEquals(d[1], message(last));
        }
    }

    @Test
    public void emptyOrInvalidFieldsAreRefused() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.requestAccessLayout);
        screen = next(main, RequestAccessActivity.class);
        ranksLoaded();
        int requests = server.list("requests").size();
        // With nothing entered, the director fields are refused too, because no lookup has filled
        // them.
        click(screen, R.id.requestSubmitBtn);
        assertEquals("Please enter the unit number.", error(R.id.et_UnitNumber));
        assertEquals("Please enter your last name.", error(R.id.et_LastName));
        assertEquals("Please enter your email address.", error(R.id.et_EmailAddress));
        assertEquals("Phone number is required.", error(R.id.et_Phone));
        // The rank spinner's error is its own placeholder text, read from its first child.
        assertEquals("Select Rank", String.valueOf(((MaterialEditText) rank().getChildAt(0)).getError()));
        assertEquals("Please enter the director's name.", error(R.id.et_DirectorName1));
        assertEquals("Please enter the director's email.", error(R.id.et_DirectorEmail1));

        enterUnit(UNIT);
        waitUntil(() -> text(R.id.et_DirectorName).equals("Olivia Owens"));
        // The rest is filled only after the lookup, so that the director fields pass and only the
        // malformed e-mail and phone are refused.
        fill("zoe.zane@");
        type(screen, R.id.et_Phone, "555010");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(screen, R.id.requestSubmitBtn);
        assertEquals("Please enter a valid email address.", error(R.id.et_EmailAddress));
        assertEquals("Please enter a valid phone number.", error(R.id.et_Phone));
        ShadowLooper.idleMainLooper();
        assertNull(latestDialog());
        // Neither refused submit stored a request.
        assertEquals(requests, server.list("requests").size());
    }
}
