/*
 * The host's part of the start command (see README): starts the stand-in server, points the app at
 * it, launches the app's start screen under Robolectric, follows the screens the app opens by
 * itself, and prints the one it comes to rest on. Run by `mvn test -Dtest=StartApp`.
 */
package stubserver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvonix.myunitbuzz.controller.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0);
        System.setProperty("myunitbuzz.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Network answers arrive on the main looper; the screen is at rest when nothing new opens
        // for two seconds.
        for (int quiet = 0; quiet < 200; quiet++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                quiet = 0;
            }
            Thread.sleep(10);
        }
        StringBuilder out = new StringBuilder("screen: " + screen.getClass().getSimpleName() + "\n");
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                out.append("fragment: ").append(fragment.getClass().getSimpleName()).append("\n");
            }
        }
        texts(screen.getWindow().getDecorView(), out);
        System.out.print(out);
        server.stop();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(view instanceof EditText ? "[" + shown + "]" : shown).append("\n");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
