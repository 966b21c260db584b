/*
 * Checks three chat rules against the app's own code: conversion of message times between local
 * time and UTC under a fixed zone, the merging of several group messages into one conversation row
 * in Realm, and the handling of a group the signed-in member has left, which shows a warning in
 * place of the send bar. Sign-in, the test server and the UI helpers come from ChatTest.
 * groupMessage builds the group message rows that the repository stores.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.repository.ChatDetailsRepository;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import org.junit.Test;

import java.util.TimeZone;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;

/** The rules the chat jobs rest on: message times, the conversation list, group sendability. */
public class ChatRulesTest extends ChatTest {

    @Test
    public void messageTimesGoToUtcAndBackToLocal() {
        TimeZone device = TimeZone.getDefault();
        // Pins the default zone so the expected strings hold on any machine. The finally block
        // puts the device zone back so that later tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // winter (UTC-5), summer (UTC-4), and an evening that is already tomorrow in UTC
            assertEquals("2026-01-15 14:30:00", UtilsClass.getGMTTimeFromLocalTime("2026-01-15 09:30:00"));
            // In summer the offset is UTC-4, so 09:30 becomes 13:30, one hour earlier than the
            // winter case above.
            assertEquals("2026-07-15 13:30:00", UtilsClass.getGMTTimeFromLocalTime("2026-07-15 09:30:00"));
            // 21:00 at UTC-5 is 02:00 UTC on the next day. The date rolls over, and the second
            // call turns the result into the T-separated form.
            assertEquals("2026-01-16T02:00:00", UtilsClass.convertLocalDateToUTCFormat(
                    UtilsClass.getGMTTimeFromLocalTime("2026-01-15 21:00:00")));
            // the server's date, with or without fractions, shown as the local time of day
            assertEquals("2026-01-16 02:00:00", UtilsClass.convertUTCToExpenseDateFormat("2026-01-16T02:00:00.457"));
            // This is the round trip: 02:00 UTC shown in New York is 21:00, formatted as a 12-hour
            // time of day.
            assertEquals("09:00 PM", UtilsClass.getLocalTimeFromGMT(UtilsClass.convertUTCToExpenseDateFormat("2026-01-16T02:00:00")));
            // Input that cannot be parsed gives an empty string and throws nothing.
            assertEquals("", UtilsClass.convertUTCToExpenseDateFormat("yesterday"));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void groupConversationIsOneRowCountingWhatOthersSent() {
        signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        ChatDetailsRepository repository = new ChatDetailsRepository();
        // The two calls with true are for messages from 102 and 103, and the call with false is
        // for the owner's own message from 101. Together they must leave the unread count of 2
        // asserted below.
        repository.updateChatUserList(app, groupMessage("102", "Who brings the cake?", "2026-03-02T09:00:00"), "", "Spring Launch", "GROUP", true);
        repository.updateChatUserList(app, groupMessage("103", "I will", "2026-03-02T09:01:00"), "", "Spring Launch", "GROUP", true);
        repository.updateChatUserList(app, groupMessage("101", "Thanks Liam", "2026-03-02T09:02:00"), "", "Spring Launch", "GROUP", false);
        Realm realm = Realm.getDefaultInstance();
        // All three messages have group 1 as their To, so the store must hold them as a single
        // conversation row.
        RealmResults<ContactAndChatDetails> rows = realm.where(ContactAndChatDetails.class).findAll();
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getUnReadMessageCount());
        // The row's last message and its time follow the latest call, whoever sent it.
        assertEquals("Thanks Liam", rows.get(0).getLastSendOrReadMessage());
        assertEquals("2026-03-02T09:02:00", rows.get(0).getLastSendOrReadMessageTime());
        // Each getDefaultInstance is paired with a close, so no Realm instance is left open for
        // the next test.
        realm.close();
    }

    @Test
    public void groupTheUserLeftIsNotSendable() {
        // the owner's group, which Mia has left; her device still holds its conversation
        JsonObject group = new JsonObject();
        group.addProperty("MyUnitBuzzGroupId", "1");
        group.addProperty("MyUnitBuzzGroupName", "Spring Launch");
        group.addProperty("MyUnitBuzzGroupType", "GROUP");
        group.addProperty("IsActive", "true");
        group.addProperty("ContactId", "101");
        group.addProperty("CreateTimeStamp", "2026-03-01T08:00:00");
        // The group's members are 101 and 103, so the member who signs in next is not among them.
        group.add("Members", GroupListTest.members("101", "103"));
        server.list("groups").add(group);
        // Signs in as a member other than the owner, then stores one group message so that this
        // member's Chats tab has the group's conversation.
        DashboardActivity dashboard = signIn("mia.moore@unit.example", UNIT, "Member#2026");
        new ChatDetailsRepository().updateChatUserList(app, groupMessage("101", "Welcome all", "2026-03-02T09:00:00"),
                "", "Spring Launch", "GROUP", true);

        Fragment hub = openHub(dashboard);
        // This member sees three tabs, one fewer than the owner's hub needs for the tab index 3
        // used elsewhere.
        assertEquals(3, ((TabLayout) hub.getView().findViewById(R.id.tab_layout)).getTabCount());
        tab(hub, 0);
        ListView groups = page(hub, GroupsFragment.class).getView().findViewById(R.id.groupsListView);
        waitUntil(() -> groups.getAdapter() != null);
        // The group's member list leaves this member out, so the Groups page is expected to list
        // nothing.
        assertEquals(0, groups.getAdapter().getCount());
        tab(hub, 1);
        ListView chats = page(hub, ChatsFragment.class).getView().findViewById(R.id.chatsListView);
        // Row 0 is the stored group conversation, the only one this member has.
        chats.performItemClick(row(chats, 0), 0, 0);
        View chat = shown(dashboard).getView();
        // The warning shows only once the screen has resolved the membership, so the test waits
        // for it before it reads the send bar.
        waitUntil(() -> chat.findViewById(R.id.errorMessageLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.sendMessageLayout).getVisibility());
        assertEquals("You are no longer a member of this group.", text(chat, R.id.tv_warning));
    }

    /**
     * Builds a message from the given sender to group 1 with a UTC date. The message id and all
     * other fields keep their defaults.
     */
    static GroupMessagesListModel groupMessage(String from, String text, String utcDate) {
        GroupMessagesListModel message = new GroupMessagesListModel();
        message.setFrom(from);
        message.setTo("1");
        message.setMessageType("GROUP");
        message.setMyUnitBuzzLongMessage(text);
        message.setMessageDate(utcDate);
        return message;
    }
}
