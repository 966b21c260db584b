package com.pelvonix.myunitbuzz;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;


import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.controller.SplashScreenActivity;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each starts the in-process stand-in server, points the app at it with the
 * setting `myunitbuzz.server`, and drives the app from its start as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String OWNER_EMAIL = "olivia.owens@unit.example";
    public static final String OWNER_PASSWORD = "Owner#2026";
    public static final String UNIT = "U1001";

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        System.setProperty("myunitbuzz.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // The device's id, which the app sends as its unique id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // As on Android 7+ for an app that targets 24 or later: a file:// Uri in an intent that
        // leaves the app throws FileUriExposedException.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        // Each test is a fresh start of the app's process: the static state an earlier test left
        // (the double-click guard's last click, the result bus with its subscribers, FileProvider's
        // roots, which name the storage folders Robolectric gives each test anew) starts again.
        fresh(UtilsClass.class, "mLastClickTime", 0L);
        fresh(ActivityResultBus.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("myunitbuzz.server");
    }

    /**
     * Binds FileDownloader's download service as Android would: Robolectric answers a bind with
     * the service only when told which one. The service runs in its own process on a device; here
     * both sides share the library's message flow, which the new service takes: it goes back to
     * the app's side, as the app's process has it.
     */
    protected void bindDownloadService() {
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** Lets go of the download service, which FileDownloader otherwise keeps for the next test. */
    @After
    public void unbindDownloadService() {
        FileDownloader.getImpl().unBindService();
    }

    /** Like waitUntil, moving the clock on too: the downloader hands its results over with a delay. */
    public static void waitAdvancing(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static void fresh(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Calls into the app as a page's script does: on the WebView's bridge thread, not the main one. */
    public static void fromPage(Runnable call) {
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError("the page's call failed", thrown[0]);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the activity starts another one, and brings that one up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue("opened " + started[0].getComponent(), started[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Launches the app's start screen and returns the screen it opens. */
    public static <T extends Activity> T start(Class<T> expected) {
        return next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), expected);
    }

    /** Signs in from the start as the given user and returns the dashboard. */
    public static DashboardActivity signIn(String email, String unit, String password) {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.et_EmailAddress, email);
        type(main, R.id.et_UnitNumber, unit);
        type(main, R.id.et_Password, password);
        click(main, R.id.signInButton);
        return next(main, DashboardActivity.class);
    }

    /** Taps a row of the dashboard's left menu and returns the screen it puts in the dashboard. */
    public static Fragment openMenu(DashboardActivity dashboard, int rowId) {
        click(dashboard, rowId);
        return shown(dashboard);
    }

    /** The screen the dashboard shows. */
    public static Fragment shown(DashboardActivity dashboard) {
        ShadowLooper.idleMainLooper();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
    }

    /** The snackbar's text on the screen, or "" when none shows. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }
}
