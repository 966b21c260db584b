package com.pelvonix.myunitbuzz.controller.invite_access;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Helpers of the invite/access tests. */
public abstract class InviteAccessTest extends AppTest {

    /** Taps a row of the left menu and waits for the list it opens to load. */
    static Fragment openList(DashboardActivity dashboard, int rowId) {
        dashboard.findViewById(R.id.mainLayout).findViewById(rowId).performClick();
        Fragment list = shown(dashboard);
        waitUntil(() -> !text(list.getView(), R.id.totalContactsCount).isEmpty());
        return list;
    }

    static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.inviteAccessListView);
    }

    /** The names the list shows, in order. */
    static List<String> names(Fragment fragment) {
        ListView list = list(fragment);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.contactPersonName));
        }
        return names;
    }

    /** Ticks the row's box, as a user does on the row shown. */
    static void tick(Fragment fragment, String name) {
        ListView list = list(fragment);
        ShadowLooper.idleMainLooper();
        int position = names(fragment).indexOf(name);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        ((CheckBox) row.findViewById(R.id.accessProvidingCheckBox)).performClick();
    }

    /** Opens a row's detail. */
    static View open(DashboardActivity dashboard, Fragment fragment, String name) {
        ListView list = list(fragment);
        ShadowLooper.idleMainLooper();
        list.getChildAt(names(fragment).indexOf(name) - list.getFirstVisiblePosition()).findViewById(R.id.linearLayout).performClick();
        return shown(dashboard).getView();
    }

    /** Waits for the app's message dialog with that text and answers it with its first button. */
    static void answer(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button behind the app's double-click guard, more than a second after the last tap. */
    static void tap(View parent, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        parent.findViewById(id).performClick();
    }

    /** The dialog on top, once it shows. */
    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "generate password" and returns the password it fills in. */
    static String generatePassword(View form, int button, int field) {
        form.findViewById(button).performClick();
        TextView password = form.findViewById(field);
        waitUntil(() -> password.length() == 8);
        return password.getText().toString();
    }

    /** Logs the owner out and signs in as another user, on this device. */
    static DashboardActivity signInAgain(DashboardActivity dashboard, String email, String password) {
        click(dashboard, R.id.logoutLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        MainActivity main = next(dashboard, MainActivity.class);
        type(main, R.id.et_EmailAddress, email);
        type(main, R.id.et_UnitNumber, UNIT);
        type(main, R.id.et_Password, password);
        tap(main.getWindow().getDecorView(), R.id.signInButton);
        return next(main, DashboardActivity.class);
    }

    JsonObject contact(String email) {
        return server.find("contacts", "EmailAddress", email);
    }

    static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
