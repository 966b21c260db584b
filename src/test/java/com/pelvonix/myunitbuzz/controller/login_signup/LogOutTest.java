/*
 * Checks logging out from the dashboard's menu, using askToLogOut to open and verify the
 * confirmation alert. To tell whether a session is still alive, calendarsAnswer sends a calendar
 * request with the kept token straight to the stub server and reads the HTTP status. The second
 * test removes the token on the server side to make the sign-out call fail, then uses shows to
 * find the error text anywhere in the window.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log Out from the left menu. */
public class LogOutTest extends AppTest {

    @Test
    public void confirmedLogOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        String token = SharedPreferenceValues.mGetAccessToken();
        // A live token gets 200 from the calendar endpoint.
        assertEquals(200, calendarsAnswer(token));

        AlertDialog confirm = askToLogOut(dashboard);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(dashboard, MainActivity.class);
        assertTrue(dashboard.isFinishing());
        // After confirming, the same token gets 401, so the server ended the session and did not
        // just drop the app's state.
        assertEquals(401, calendarsAnswer(token));
        assertFalse(SharedPreferenceValues.mIsActive());
        // The next start asks to sign in again.
        start(MainActivity.class);
    }

    /** "No" keeps the session; a sign-out the server refuses (its session already gone) keeps the user on the dashboard. */
    @Test
    public void declinedOrRefusedLogOutKeepsTheDashboard() throws Exception {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        String token = SharedPreferenceValues.mGetAccessToken();
        // Answering "No" sends nothing, so the token still gets 200.
        askToLogOut(dashboard).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(200, calendarsAnswer(token));
        // the menu marks the screen shown before again
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.eventCalendarIndicatorLayout).getVisibility());

        // Deleting the token on the stub server makes the confirmed sign-out that follows fail on
        // the server.
        server.tokens.remove(token);
        askToLogOut(dashboard).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The error can appear in any view of the window, so the wait scans the whole decor view
        // tree with shows.
        waitUntil(() -> shows(dashboard.getWindow().getDecorView(), dashboard.getString(R.string.somethingWrong)));
        assertFalse(dashboard.isFinishing());
        assertTrue(SharedPreferenceValues.mIsActive());
        // No sign-in screen was started after the failed sign-out.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    private static AlertDialog askToLogOut(DashboardActivity dashboard) {
        // Tapping the Log Out row opens the confirmation alert synchronously, so the latest dialog
        // is read at once without waiting.
        click(dashboard, R.id.logoutLayout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(dashboard.getString(R.string.are_you_to_logout),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        return confirm;
    }

    /** The status the server gives a calendar request made with that token. */
    private int calendarsAnswer(String token) throws Exception {
        // userId=11 is the owner's user id, as SignInTest checks after sign-in.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()
                + "/android/1.4.2//MyUnitBuzzCalendar/GetAllMyCalendars?userId=11").openConnection();
        connection.setRequestProperty("AccessToken", token);
        // getResponseCode sends the request and returns the status, with no need to read a body.
        return connection.getResponseCode();
    }

    /**
     * A depth-first search that returns true at the first TextView whose whole text equals the
     * given string, descending into every ViewGroup child; it returns false when no such view is
     * found.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
