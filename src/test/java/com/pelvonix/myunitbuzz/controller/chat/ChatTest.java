package com.pelvonix.myunitbuzz.controller.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.repository.ChatDetailsRepository;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/** Helpers of the chat tests. */
public abstract class ChatTest extends AppTest {

    private int pushId = 9000;

    /**
     * A one-to-one message the signed-in owner (101) received earlier, stored as the dashboard
     * stores a pushed one: the message, then its conversation seen from this side (From = me).
     */
    void received(String from, String name, String text, String utcDate) {
        mub_MessageDetails message = new mub_MessageDetails();
        message.setMessageId(++pushId);
        message.setMessage_From(from);
        message.setMessage_To("101");
        message.setMessage_Type("INDIVIDUAL");
        message.setMyUnitBuzz_Long_Message(text);
        message.setMessage_Date(utcDate);
        message.setCreate_Time_Stamp(utcDate.replace('T', ' '));
        message.setUpdate_Time_Stamp(utcDate.replace('T', ' '));
        new ChatDetailsRepository().updateMessageFromPushNotification(app, message, "");
        GroupMessagesListModel row = new GroupMessagesListModel();
        row.setFrom("101");
        row.setTo(from);
        row.setMyUnitBuzzLongMessage(text);
        row.setMessageDate(utcDate);
        row.setMyUnitBuzzMessageId(String.valueOf(pushId));
        new ChatDetailsRepository().updateChatUserList(app, row, "", name, "INDIVIDUAL", true);
    }

    /** The page of the chat hub's pager of that class, once it is shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Fragment hub, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment f : hub.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return (T) found[0];
    }

    /** Opens the chat hub from the menu; it settles on its Chat tab once the pager is laid out. */
    static Fragment openHub(DashboardActivity dashboard) {
        Fragment hub = openMenu(dashboard, R.id.chatLayout);
        later();
        return hub;
    }

    /** Selects tab i of the chat hub, as a tap on it does. */
    static void tab(Fragment hub, int i) {
        TabLayout tabs = hub.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(i).select();
        ShadowLooper.idleMainLooper();
    }

    /** Lets a second (a tap after it passes the double-tap guard, delayed posts run). */
    static void later() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Lets the answers still on their way arrive: runs the main looper for a second of real time. */
    static void settle() {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Answers Yes in the confirmation dialog shown last. */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void typeIn(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    /** Row i of a list, as its adapter draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View parent, int id) {
        View view = parent.findViewById(id);
        if (!(view instanceof TextView)) {
            fail("no text view " + id);
        }
        return String.valueOf(((TextView) view).getText());
    }
}
