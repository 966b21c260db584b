/*
 * Drives the forgot-password screen, reached from the sign-in screen's link, through a success,
 * two server refusals and on-screen field checks. Each test opens the screen with open(), fills it
 * and submits it with submit(), which returns the alert that follows. nextDialog, latestDialog and
 * message are public and static so that the register and request-access tests can reuse them to
 * wait for alerts and read them.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Sign-in screen → forgot password → the server's answer. */
public class ForgotPasswordTest extends AppTest {

    /** Waits for an alert other than the given one to show, and returns it. */
    public static Dialog nextDialog(Dialog before) {
        // Polls until the last AlertDialog shown is a different object from before and is still
        // showing. Passing null accepts the first alert to show. Passing the previous alert skips
        // it, even after it was dismissed, because it stays in Robolectric's list.
        waitUntil(() -> latestDialog() != null && latestDialog() != before && latestDialog().isShowing());
        return latestDialog();
    }

    /** The alert shown last (the progress spinner is a dialog too, and not one of them). */
    public static Dialog latestDialog() {
        Dialog latest = null;
        // Robolectric lists every dialog shown so far in showing order, dismissed ones included.
        // The loop therefore keeps the last AlertDialog and skips other dialog types, and it
        // returns null when no alert has shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                latest = dialog;
            }
        }
        return latest;
    }

    public static String message(Dialog dialog) {
        // Reads the text of the standard message view inside the alert.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private ForgotPasswordActivity open() {
        // Starts at the sign-in screen and follows its forgot-password link to reach the screen
        // under test.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.forgotPassword);
        return next(main, ForgotPasswordActivity.class);
    }

    private static Dialog submit(ForgotPasswordActivity screen, String unit, String email, Dialog before) {
        type(screen, R.id.et_UnitNumber, unit);
        type(screen, R.id.et_EmailAddress, email);
        // The clock moves two seconds ahead before each submit tap. In
        // emptyOrInvalidFieldsAreRefused, only the first tap on a fresh screen goes without this
        // step.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(screen, R.id.forgotPasswordSubmitBtn);
        // Passing before lets a second submit on the same screen wait for a new alert instead of
        // returning the one already read.
        return nextDialog(before);
    }

    @Test
    public void ownerAsksForHerPasswordAndReturnsToSignIn() {
        ForgotPasswordActivity screen = open();
        Dialog sent = submit(screen, UNIT, OWNER_EMAIL, null);
        assertEquals("Your password has been sent to your email address.", message(sent));
        ((AlertDialog) sent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success alert leads back to the sign-in screen.
        next(screen, MainActivity.class);
    }

    @Test
    public void unknownUnitAndUnknownUserEachShowTheirMessage() {
        ForgotPasswordActivity screen = open();
        Dialog noUnit = submit(screen, "U9999", OWNER_EMAIL, null);
        assertEquals("The details you entered are incorrect.", message(noUnit));
        // Dismissed so that the second submit's alert is the only one showing; it is also passed
        // as before so that it is not read again.
        noUnit.dismiss();
        // A known e-mail of another unit is no user of this one.
        assertEquals("No user found with these details.", message(submit(screen, UNIT, "nora.north@unit.example", noUnit)));
    }

    @Test
    public void emptyOrInvalidFieldsAreRefused() {
        ForgotPasswordActivity screen = open();
        // Tapped with both fields empty, so each field gets its own error.
        click(screen, R.id.forgotPasswordSubmitBtn);
        assertEquals("Please enter the unit number.", String.valueOf(((MaterialEditText) screen.findViewById(R.id.et_UnitNumber)).getError()));
        assertEquals("Please enter your email address.", String.valueOf(((MaterialEditText) screen.findViewById(R.id.et_EmailAddress)).getError()));
        type(screen, R.id.et_UnitNumber, UNIT);
        type(screen, R.id.et_EmailAddress, "olivia.owens");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(screen, R.id.forgotPasswordSubmitBtn);
        assertEquals("Please enter a valid email address.", String.valueOf(((MaterialEditText) screen.findViewById(R.id.et_EmailAddress)).getError()));
        // Runs queued main-thread work before checking that the refused input raised no alert at
        // all.
        ShadowLooper.idleMainLooper();
        assertNull(latestDialog());
    }
}
