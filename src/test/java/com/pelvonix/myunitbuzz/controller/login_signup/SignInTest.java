/*
 * Checks the sign-in screen against the stub server: an owner's sign-in and the state it leaves,
 * each kind of refusal with its message, field checks done on the screen, and the rule that a
 * social row shows only when its settings are complete. alert finds the showing message alert.
 * error returns a field's error as text, or null when the field has none.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.repository.UserDetailsRepository;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests sign-in outcomes both from the stored preferences and from the stub server's issued
 * tokens.
 */
public class SignInTest extends AppTest {

    @Test
    public void ownerSignsInAndIsKeptSignedIn() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);

        assertTrue(SharedPreferenceValues.getUpdatedSignInStatus());
        assertTrue(SharedPreferenceValues.mIsOwner());
        assertEquals("Olivia Owens", SharedPreferenceValues.mGetContactName());
        // The token the app keeps is the one the server issued, and it opens the calls after sign-in.
        assertTrue(server.tokens.containsKey(SharedPreferenceValues.mGetAccessToken()));
        mub_LoginDetails user = UserDetailsRepository.getActiveUserDetail(dashboard);
        assertEquals(11, user.getUserId());
        assertEquals(UNIT, user.getUnitNumber());
        // Facebook and Twitter settings are complete for the owner, Google's are missing.
        assertTrue(SharedPreferenceValues.mIsShowFacebook());
        assertTrue(SharedPreferenceValues.mIsShowTwitter());
        assertFalse(SharedPreferenceValues.mIsShowGoogle());
    }

    @Test
    public void eachRefusalShowsItsMessage() {
        // Each row holds an e-mail, a unit number, a password and the name of the string resource
        // the alert must show.
        String[][] cases = {
                {OWNER_EMAIL, "U9999", OWNER_PASSWORD, "noUnitNumber"},
                {"nora.north@unit.example", "U2002", OWNER_PASSWORD, "noAccessToMub"},
                {"sam.stone@unit.example", "U3003", "Member#2026", "noAccessFromDirector"},
                {"ava.adams@unit.example", UNIT, "Member#2026", "noAccessToUnitNumber"},
                {OWNER_EMAIL, UNIT, "wrong-password", "incorrectDetails"},
        };
        MainActivity main = start(MainActivity.class);
        for (String[] c : cases) {
            type(main, R.id.et_EmailAddress, c[0]);
            type(main, R.id.et_UnitNumber, c[1]);
            type(main, R.id.et_Password, c[2]);
            click(main, R.id.signInButton);
            // The alert appears asynchronously, after the server answers.
            waitUntil(() -> alert() != null);
            AlertDialog dialog = alert();
            // Turns the resource name into its id at run time, so that the expected text comes
            // from the app's own strings.
            int message = main.getResources().getIdentifier(c[3], "string", main.getPackageName());
            assertEquals(main.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // OK closes the alert. The looper is then idled and the clock moved on, so that the
            // next sign-in tap in the loop is handled and its alert is a new one.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // No refusal issued a token.
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedOnTheScreen() {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.et_EmailAddress, "olivia.owens@");
        type(main, R.id.et_Password, "short");
        // A first tap on a fresh screen, so the clock is not moved.
        click(main, R.id.signInButton);

        assertEquals(main.getString(R.string.enterValidEmailAddress), error(main, R.id.et_EmailAddress));
        assertEquals(main.getString(R.string.enterUnitNumber), error(main, R.id.et_UnitNumber));
        assertEquals(main.getString(R.string.enterMinCharacters), error(main, R.id.et_Password));
        assertNull(alert());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void socialRowsNeedCompleteSettings() {
        // The owner's Facebook page has lost its token: an object with an empty value hides the row.
        JsonObject facebook = JsonParser.parseString("{\"FacebookUsername\":\"unitpage\",\"FacebookAccessToken\":\"\",\"FacebookId\":\"9001\",\"FacebookPageName\":\"Unit U1001\"}").getAsJsonObject();
        server.find("contacts", "ContactId", "101").add("FacebookSettings", facebook);
        signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        assertFalse(SharedPreferenceValues.mIsShowFacebook());
        assertTrue(SharedPreferenceValues.mIsShowTwitter());
    }

    /** The message dialog showing last, or null. */
    private static AlertDialog alert() {
        // Scans from the most recent dialog backward and returns the first AlertDialog that is
        // still showing. A dismissed alert from an earlier case is therefore never returned.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (ShadowDialog.getShownDialogs().get(i) instanceof AlertDialog && ShadowDialog.getShownDialogs().get(i).isShowing()) {
                return (AlertDialog) ShadowDialog.getShownDialogs().get(i);
            }
        }
        return null;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Unlike String.valueOf in the other tests, this returns a real null when the field has no
        // error, which the null checks rely on.
        return error == null ? null : error.toString();
    }
}
