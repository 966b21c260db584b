/*
 * Checks that the app starts MyService on launch. It also checks that losing the network while
 * signed in opens SignalError. While still offline, its Try again button replaces the screen with
 * a fresh copy; once the network is back, the button returns to the splash.
 */
package com.pelvonix.myunitbuzz.controller;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.MyService;
import com.pelvonix.myunitbuzz.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background service the app starts, and the screen a lost connection opens. */
public class NoSignalTest extends AppTest {

    @Test
    public void theAppStartStartsMyService() {
        // No screen is launched in this test, so the recorded service start comes from the app's
        // own setup before the test body runs.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void losingTheConnectionOpensSignalErrorAndTryAgainGoesBackToTheSplash() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // A null active network is how the app sees no connection, and the broadcast makes its
        // connectivity listener check again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SignalError signalError = next(dashboard, SignalError.class);

        // still offline: the screen gives way to a fresh copy of itself
        click(signalError, R.id.tryAgain);
        assertTrue(signalError.isFinishing());
        signalError = next(signalError, SignalError.class);

        // With the network restored, the same button must now lead to the splash instead of
        // another SignalError.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(signalError, R.id.tryAgain);
        next(signalError, SplashScreenActivity.class);
    }
}
