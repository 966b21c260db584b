/*
 * Drives the app's start against the server, checking several cases in turn. These are: the
 * sign-in screen and a remembered session, the phone-permission explanation, an unreadable session
 * refresh, remember-me after log out, the device-clock check, the forced update and the idle
 * restart. The clock test swaps the server for a local relay that rewrites each answer's Date
 * header, so the splash can be shown a chosen server time. logOut and text are helpers shared by
 * several tests.
 */
package com.pelvonix.myunitbuzz.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startOpensSignInAndRemembersTheSignedInUser() {
        // The first start has no remembered user, so the sign-in form opens empty.
        MainActivity main = start(MainActivity.class);
        assertEquals("", text(main, R.id.et_EmailAddress));

        signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // The next start refreshes the session from the server and goes straight to the dashboard.
        server.find("contacts", "ContactId", "101").addProperty("FirstName", "Liv");
        start(DashboardActivity.class);
        assertEquals("Liv Owens", SharedPreferenceValues.mGetContactName());
    }

    /** Without the phone permission, the start explains why it is needed, and only Agree or Exit closes that. */
    @Test
    public void aDeniedPermissionIsExplainedUntilAgreeOrExit() {
        // This undoes the grant made in the shared setup, so the splash has to ask for the
        // permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        int request = shadowOf(splash).getLastRequestedPermission().requestCode;
        // This answers the splash's own request code with a denial, as the system would after the
        // user refuses.
        splash.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog explained = ShadowDialog.getLatestDialog();
        // A back press must leave the explanation showing; only Agree or Exit may close it.
        explained.onBackPressed();
        assertTrue(explained.isShowing());
    }

    /** A refresh answer that can't be read keeps the start screen, and shows the error. */
    @Test
    public void anUnreadableRefreshShowsTheError() {
        signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        server.find("contacts", "ContactId", "101").addProperty("CountryId", "");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitUntil(() -> snackbar(splash).equals("Something went wrong. Please try again."));
        // No activity was started, so the splash stays in front with its error.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void afterLogOutTheRememberedUserIsOfferedOnlyWithRememberMe() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // A plain sign-in without Remember me leaves the form empty after log out.
        MainActivity main = logOut(dashboard);
        assertEquals("", text(main, R.id.et_EmailAddress));

        main = start(MainActivity.class);
        type(main, R.id.et_EmailAddress, OWNER_EMAIL);
        type(main, R.id.et_UnitNumber, UNIT);
        type(main, R.id.et_Password, OWNER_PASSWORD);
        click(main, R.id.rememberMeCheckbox);
        // Moves the clock on two seconds so the double-click guard does not swallow the sign-in
        // tap that follows the checkbox tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(main, R.id.signInButton);
        main = logOut(next(main, DashboardActivity.class));
        assertEquals(OWNER_EMAIL, text(main, R.id.et_EmailAddress));
        assertEquals(UNIT, text(main, R.id.et_UnitNumber));
    }

    /**
     * The splash reads the test's clock, and the server's time comes through a relay that dates
     * the stand-in's answers: a clock 20 seconds behind a server in the 12 o'clock hour (UTC) is
     * let in, one six minutes ahead is refused.
     */
    @Test
    @Config(instrumentedPackages = "com.pelvonix.myunitbuzz.controller")
    public void theDeviceClockMustBeWithinFiveMinutesOfTheServersAtAnyHour() throws IOException {
        // The time is held in an array so the relay thread reads whatever the test puts there
        // later. Using tomorrow keeps the clock shift below forward-only. The device ends up at
        // 11:59:50 against a server at 12:00:10, so the check must cope with an hour change.
        ZonedDateTime[] serverTime = {ZonedDateTime.now(ZoneOffset.UTC).plusDays(1).withHour(12).withMinute(0).withSecond(10)};
        // This overrides the address set in the shared setup, so the app's requests go through the
        // relay; the shared teardown clears it again.
        System.setProperty("myunitbuzz.server", relay(serverTime));
        // Shifts the test clock so that it reads exactly 20000 ms before serverTime[0].
        ShadowSystemClock.advanceBy(Duration.ofMillis(serverTime[0].toInstant().toEpochMilli() - 20000 - ShadowSystem.currentTimeMillis()));
        start(MainActivity.class);

        // The server is now six minutes behind, so the device is six minutes ahead, beyond the
        // five-minute limit.
        serverTime[0] = Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()).atZone(ZoneOffset.UTC).minusMinutes(6);
        start(InaccurateDateActivity.class);
    }

    /** A relay to the stand-in server for GET requests, whose answers carry serverTime[0] as their Date. */
    private String relay(ZonedDateTime[] serverTime) throws IOException {
        // Port 0 picks a free port, and binding to loopback keeps the relay local.
        ServerSocket relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread relaying = new Thread(() -> {
            while (true) {
                try (Socket client = relay.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // A request line such as "GET /path?q=1 HTTP/1.1" splits so that element 1 is
                    // the path and query. These are replayed on the server as a GET.
                    HttpURLConnection http = (HttpURLConnection) new URL(server.url() + in.readLine().split(" ")[1]).openConnection();
                    // Request headers are read up to the blank line and dropped; any request body
                    // is not read.
                    while (!in.readLine().isEmpty()) {
                        // the request's headers: the splash's requests need none
                    }
                    byte[] body = http.getInputStream().readAllBytes();
                    // The reply keeps the server's status code and content type, but its reason
                    // phrase is always OK and its Date is serverTime[0]. Content-Length and
                    // Connection: close tell the app where the answer ends.
                    client.getOutputStream().write(("HTTP/1.1 " + http.getResponseCode() + " OK\r\nContent-Type: " + http.getContentType()
                            + "\r\nDate: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(serverTime[0]) + "\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    client.getOutputStream().write(body);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The accept loop never ends, so it runs as a daemon and does not hold the JVM open after
        // the tests.
        relaying.setDaemon(true);
        relaying.start();
        return "http://127.0.0.1:" + relay.getLocalPort();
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
        // The splash closes itself once the store opens, so the update cannot be skipped.
        assertTrue(splash.isFinishing());
    }

    /** Versions compare part by part: 1.3.10 is older than the installed 1.4.2. */
    @Test
    public void anOlderVersionOnTheServerLetsTheAppStart() {
        // Compared part by part, 1 equals 1 and then 3 is less than 4. So 1.3.10 is older, and its
        // third part never counts.
        server.store.addProperty("version", "1.3.10");
        start(MainActivity.class);
    }

    @Test
    public void signInScreenRestartsAfterFiveIdleMinutes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The touch records the time of the last activity.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A resume right after the touch is within the limit, so the screen stays.
        controller.pause().resume();
        assertFalse(main.isFinishing());

        // The last touch was five minutes and a second ago.
        main.lastActivity -= AppController.INACTIVE_PAGE_RELOAD_TIME + 1000;
        controller.pause().resume();
        assertTrue(main.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivity logOut(DashboardActivity dashboard) {
        // Log out asks for confirmation first, and only the positive button carries it out.
        click(dashboard, R.id.logoutLayout);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        next(dashboard, MainActivity.class);
        // A fresh launch shows the sign-in form as the next app start would, including any
        // remembered user.
        return start(MainActivity.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
