package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the group message tests share: reaching the lists, reading and tapping their rows, the editor page's calls. */
abstract class GroupMessageTest extends AppTest {

    static final int SCHEDULE = 0, SENT = 1, DRAFT = 2;

    /** Opens Group Message from the left menu and waits for its lists to load. */
    static GroupMessageBaseFragment openGroupMessages(DashboardActivity dashboard) {
        Fragment base = openMenu(dashboard, R.id.groupMessageLayout);
        assertTrue(base instanceof GroupMessageBaseFragment);
        return (GroupMessageBaseFragment) base;
    }

    /** The list of an owner's tab (SCHEDULE, SENT, DRAFT), once loaded. */
    static ListView tab(GroupMessageBaseFragment base, int position) {
        ViewPager pager = base.getView().findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null && base.getChildFragmentManager().getFragments().size() == 3);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return loaded(page);
    }

    /** A list screen's list, once its first answer has arrived. */
    static ListView loaded(Fragment page) {
        waitUntil(() -> page.getView() != null && (((ListView) page.getView().findViewById(R.id.scheduledMessagesList)).getAdapter() != null
                || page.getView().findViewById(R.id.noMessagesText).getVisibility() == View.VISIBLE));
        return page.getView().findViewById(R.id.scheduledMessagesList);
    }

    /** The subjects a list shows, top to bottom. */
    static List<String> subjects(ListView list) {
        List<String> subjects = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            subjects.add(((GroupMessagesListModel) list.getAdapter().getItem(i)).getMyUnitBuzzMessage());
        }
        return subjects;
    }

    /** Taps the row with that subject and returns the detail screen it opens. */
    static GroupMessageDetailFragment openRow(DashboardActivity dashboard, ListView list, String subject) {
        int row = subjects(list).indexOf(subject);
        assertTrue(subject, row >= 0);
        View view = list.getAdapter().getView(row, null, list);
        assertTrue(view.findViewById(R.id.linearLayout).performClick());
        Fragment shown = shown(dashboard);
        assertTrue(shown instanceof GroupMessageDetailFragment);
        return (GroupMessageDetailFragment) shown;
    }

    /** Waits until the dashboard shows a screen of that class, and returns it. */
    static <T extends Fragment> T waitShown(DashboardActivity dashboard, Class<T> screen) {
        waitUntil(() -> screen.isInstance(shown(dashboard)) && shown(dashboard).getView() != null);
        return screen.cast(shown(dashboard));
    }

    /** The text a view of a screen shows. */
    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Taps a view of a screen. */
    static void tap(Fragment screen, int id) {
        assertTrue(screen.getView().findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Plays the editor page's answer to the app's "getData, then app.makeToast" script. */
    static void pageSends(GroupMessageComposeFragment compose, String editorHtml) {
        WebView editor = compose.getView().findViewById(R.id.webViewCKEditor);
        assertTrue(shadowOf(editor).getLastLoadedUrl().contains("app.makeToast(ckvalue)"));
        fromPage(() -> ((GroupMessageComposeFragment.WebViewJavaScriptInterface) shadowOf(editor).getJavascriptInterface("app")).makeToast(editorHtml));
    }

    /** Waits for the latest dialog to show that message, and taps its positive button. */
    static void confirm(String message) {
        answer(message, AlertDialog.BUTTON_POSITIVE);
    }

    /** Waits for the latest dialog to show that message, and taps that button. */
    static void answer(String message, int button) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The stored group message with that id, or null. */
    JsonObject stored(String id) {
        return server.find("groupMessages", "MyUnitBuzzMessageId", id);
    }

    /** The stored group message with that subject, or null. */
    JsonObject storedBySubject(String subject) {
        return server.find("groupMessages", "MyUnitBuzzMessage", subject);
    }
}
