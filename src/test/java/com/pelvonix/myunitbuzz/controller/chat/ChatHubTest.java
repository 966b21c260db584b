package com.pelvonix.myunitbuzz.controller.chat;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;

import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat hub, its tabs and the Chat tab's conversations. */
public class ChatHubTest extends ChatTest {

    @Test
    public void hubShowsTabsAndConversationsNewestFirstAndOpensOne() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // two conversations the device already holds: Liam wrote, then Mia, then Liam again
        received("103", "Liam Lane", "See you at ten", "2026-03-02T09:00:00");
        received("102", "Mia Moore", "Thanks!", "2026-03-02T10:00:00");
        received("103", "Liam Lane", "Bring the samples please, all of them", "2026-03-02T11:00:00");

        Fragment hub = openMenu(dashboard, R.id.chatLayout);
        assertTrue(hub instanceof ChatBaseFragment);
        TabLayout tabs = hub.getView().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Broadcast", String.valueOf(tabs.getTabAt(2).getText()));
        ViewPager pager = hub.getView().findViewById(R.id.viewPager);
        // the hub opens the Chat tab once the pager is laid out
        later();
        assertEquals(1, pager.getCurrentItem());

        ChatsFragment chats = page(hub, ChatsFragment.class);
        ListView list = chats.getView().findViewById(R.id.chatsListView);
        assertEquals(2, list.getAdapter().getCount());
        // the latest message first, with its unread count
        View liam = row(list, 0), mia = row(list, 1);
        assertEquals("Mia Moore", text(mia, R.id.chatMessageContactName));
        assertEquals("Bring the samples please, al..", text(liam, R.id.chatMessage));
        assertEquals("2", text(liam, R.id.chatUnReadMessageCount));
        assertEquals("1", text(mia, R.id.chatUnReadMessageCount));

        // opening it shows Liam's messages and clears its count
        list.performItemClick(liam, 0, 0);
        Fragment detail = shown(dashboard);
        assertTrue(detail instanceof ChatDetailFragment);
        assertEquals("Liam Lane", text(detail.getView(), R.id.chatTitleName));
        assertEquals(2, ((ListView) detail.getView().findViewById(R.id.msgListView)).getAdapter().getCount());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(ContactAndChatDetails.class).equalTo("ReceiverId", "103").findFirst().getUnReadMessageCount());
        realm.close();
    }
}
