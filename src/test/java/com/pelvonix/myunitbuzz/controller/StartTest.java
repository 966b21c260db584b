package com.pelvonix.myunitbuzz.controller;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startOpensSignInAndRemembersTheSignedInUser() {
        MainActivity main = start(MainActivity.class);
        assertEquals("", text(main, R.id.et_EmailAddress));

        signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // The next start refreshes the session from the server and goes straight to the dashboard.
        server.find("contacts", "ContactId", "101").addProperty("FirstName", "Liv");
        start(DashboardActivity.class);
        assertEquals("Liv Owens", SharedPreferenceValues.mGetContactName());
    }

    @Test
    public void afterLogOutTheRememberedUserIsOfferedOnlyWithRememberMe() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        MainActivity main = logOut(dashboard);
        assertEquals("", text(main, R.id.et_EmailAddress));

        main = start(MainActivity.class);
        type(main, R.id.et_EmailAddress, OWNER_EMAIL);
        type(main, R.id.et_UnitNumber, UNIT);
        type(main, R.id.et_Password, OWNER_PASSWORD);
        click(main, R.id.rememberMeCheckbox);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(main, R.id.signInButton);
        main = logOut(next(main, DashboardActivity.class));
        assertEquals(OWNER_EMAIL, text(main, R.id.et_EmailAddress));
        assertEquals(UNIT, text(main, R.id.et_UnitNumber));
    }

    @Test
    @Config(instrumentedPackages = "com.pelvonix.myunitbuzz.controller")
    public void aDeviceClockOffByMoreThanFiveMinutesIsRefused() {
        // The splash now reads the test's clock: six minutes ahead of the server's.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() + 6 * 60000 - ShadowSystem.currentTimeMillis()));
        start(InaccurateDateActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerForcesTheUpdate() {
        server.store.addProperty("version", "1.4.3");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The spinner is an AlertDialog too: wait for the one with the update button.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.update) + " MyUnitBuzz", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.pelvonix.myunitbuzz", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInScreenRestartsAfterFiveIdleMinutes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.pause().resume();
        assertFalse(main.isFinishing());

        // The last touch was five minutes and a second ago.
        main.lastActivity -= AppController.INACTIVE_PAGE_RELOAD_TIME + 1000;
        controller.pause().resume();
        assertTrue(main.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivity logOut(DashboardActivity dashboard) {
        click(dashboard, R.id.logoutLayout);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        next(dashboard, MainActivity.class);
        return start(MainActivity.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
