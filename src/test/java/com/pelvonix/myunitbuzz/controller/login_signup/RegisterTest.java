/*
 * Walks from the sign-in screen's create-account path into the registration form. From there it
 * covers a full registration, followed by signing in with the credentials the stub server
 * generated, as well as refusals on screen and by the server. openForm must run first in each
 * test, because it sets main and form, which spinner, type, error and register all read. Alerts
 * are awaited and read with ForgotPasswordTest's helpers, and the stored results are checked
 * through the server records.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.controller.event_calendar.CalendarTest;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

import static com.pelvonix.myunitbuzz.controller.login_signup.ForgotPasswordTest.message;
import static com.pelvonix.myunitbuzz.controller.login_signup.ForgotPasswordTest.nextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in screen → create account → introduction → registration form → back to sign-in. */
public class RegisterTest extends AppTest {

    /**
     * An address unknown to the stub server, so it can be registered.
     */
    private static final String EMAIL = "dana.diaz@unit.example";

    private MainActivity main;
    /**
     * The root view of the registration fragment. All field lookups go through it, not through the
     * activity.
     */
    private View form;

    /** Opens the registration form from the sign-in screen and waits for its positions. */
    private void openForm() {
        main = start(MainActivity.class);
        // Two taps lead to the form: the create-account row opens the introduction, and its button
        // opens the form.
        click(main, R.id.createAccountLayout);
        click(main, R.id.createAccountBtn);
        form = main.getSupportFragmentManager().findFragmentById(R.id.mainActivityBaseContainer).getView();
        // The position spinner shows its English placeholder once the positions have loaded. Until
        // then, picks could act on an empty list.
        waitUntil(() -> spinner(R.id.positionSpinner).getSelectedItemText().equals("Select Position"));
    }

    private MaterialSpinner spinner(int id) {
        return form.findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Leaves the e-mail field for the next one, as a user tabbing on. */
    private void leaveEmail() {
        // Focusing the e-mail field and then the phone field makes the e-mail field lose focus.
        // That is when the form checks the address with the server, and idling the looper lets
        // that check start.
        form.findViewById(R.id.et_email).requestFocus();
        form.findViewById(R.id.et_phone).requestFocus();
        ShadowLooper.idleMainLooper();
    }

    private void register() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // performClick returns true only if the button has a click listener.
        assertTrue(form.findViewById(R.id.registerBtn).performClick());
    }

    @Test
    public void directorRegistersAndThenSignsIn() {
        openForm();
        // Canada: its languages, then the positions of the language picked.
        spinner(R.id.countrySpinner).performItemClick(1, null);
        waitUntil(() -> spinner(R.id.positionSpinner).getSelectedItemText().equals("Choisir le poste"));
        assertEquals("English", pick(R.id.languageSpinner, 2));
        // Picking English reloads the positions with their English placeholder.
        waitUntil(() -> spinner(R.id.positionSpinner).getSelectedItemText().equals("Select Position"));
        assertEquals("Sales Director", pick(R.id.positionSpinner, 1));
        type(R.id.et_firstname, "Dana");
        type(R.id.et_lastName, "Diaz");
        type(R.id.et_email, EMAIL);
        type(R.id.et_phone, "5550104040");
        // The phone field formats the ten typed digits as it receives them: 5550104040 becomes
        // (555) 010-4040. This formatted text is what the server stores.
        assertEquals("(555) 010-4040", ((TextView) form.findViewById(R.id.et_phone)).getText().toString());
        type(R.id.et_marykayId, "C-7788");
        register();

        Dialog done = nextDialog(null);
        assertEquals("Your registration was successful.", message(done));
        // After the success alert, the form is replaced by the sign-in fragment in the same
        // container.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainActivityBaseContainer) instanceof SignInFragment);

        JsonObject contact = server.find("contacts", "EmailAddress", EMAIL);
        assertEquals("Diaz", StubServer.text(contact, "LastName"));
        assertEquals("(555) 010-4040", StubServer.text(contact, "PhoneNumber"));
        assertEquals("2", StubServer.text(contact, "CountryId"));
        assertEquals("4", StubServer.text(contact, "LanguageId"));
        assertEquals("5", StubServer.text(contact, "PositionId"));
        assertEquals("C-7788", StubServer.text(contact, "ConsultantNumber"));
        // The unit is found through the UnitNumber stored on the new contact. It records her as
        // the unit's director.
        JsonObject unit = server.find("units", "UnitNumber", StubServer.text(contact, "UnitNumber"));
        assertEquals("Dana Diaz", StubServer.text(unit, "DirectorName"));

        // The unit number and password the server made (what its welcome mail carries) sign her in.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The unit number and password are read from the server records the registration created.
        DashboardActivity dashboard = signIn(EMAIL, StubServer.text(unit, "UnitNumber"), StubServer.text(contact, "Password"));
        // Her first screen, the event calendar, opens on a calendar of her own, empty, with no error.
        View calendar = CalendarTest.loaded(dashboard).getView();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.noEventsFound).getVisibility());
        assertNull(dashboard.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    private String pick(int spinnerId, int position) {
        // Selects the item at that position; index 1 is the first entry after the placeholder.
        spinner(spinnerId).performItemClick(position, null);
        return spinner(spinnerId).getSelectedItemText();
    }

    @Test
    public void emptyOrInvalidFieldsAreRefused() {
        openForm();
        // The contact count is taken before any tap, so the test can later prove that nothing was
        // stored.
        int contacts = server.list("contacts").size();
        register();
        assertEquals("Please enter your first name.", error(R.id.et_firstname));
        assertEquals("Please enter the last name.", error(R.id.et_lastName));
        assertEquals("Please enter your email address.", error(R.id.et_email));
        assertEquals("Phone number is required.", error(R.id.et_phone));
        // The spinner's first child is the MaterialEditText that shows its error text.
        assertEquals("Please select a language.", String.valueOf(((MaterialEditText) spinner(R.id.languageSpinner).getChildAt(0)).getError()));
        assertEquals("Please select a position.", String.valueOf(((MaterialEditText) spinner(R.id.positionSpinner).getChildAt(0)).getError()));

        type(R.id.et_firstname, "Dana");
        type(R.id.et_lastName, "Diaz");
        type(R.id.et_email, "dana.diaz@");
        type(R.id.et_phone, "555010");
        pick(R.id.languageSpinner, 1);
        // Picking a language reloads the positions, so the test waits for them before picking one.
        waitUntil(() -> spinner(R.id.positionSpinner).getSelectedItemText().equals("Select Position"));
        pick(R.id.positionSpinner, 1);
        register();
        // A partial address and six phone digits are refused with new errors, while the filled
        // fields pass.
        assertEquals("Please enter a valid email address.", error(R.id.et_email));
        assertEquals("Invalid phone number", error(R.id.et_phone));
        ShadowLooper.idleMainLooper();
        assertNull(ForgotPasswordTest.latestDialog());
        assertEquals(contacts, server.list("contacts").size());
    }

    @Test
    public void takenEmailIsRefusedOnLeavingTheFieldAndOnRegister() {
        openForm();
        int contacts = server.list("contacts").size();
        type(R.id.et_email, OWNER_EMAIL);
        leaveEmail();
        // Leaving the e-mail field alone raises the alert, before any register tap.
        Dialog onLeaving = nextDialog(null);
        assertEquals("This email address is already registered.", message(onLeaving));
        onLeaving.dismiss();

        type(R.id.et_firstname, "Olivia");
        type(R.id.et_lastName, "Owens");
        type(R.id.et_phone, "5550101001");
        pick(R.id.languageSpinner, 1);
        pick(R.id.positionSpinner, 1);
        register();
        // Passing onLeaving makes the wait skip the first alert and require a new one from the
        // register tap.
        assertEquals("This email address is already registered.", message(nextDialog(onLeaving)));
        assertEquals(contacts, server.list("contacts").size());
    }

    private String error(int id) {
        // String.valueOf turns a missing error into the text "null", so the assertion fails with a
        // readable value.
        return String.valueOf(((MaterialEditText) form.findViewById(id)).getError());
    }
}
