/*
 * Acts the part of Firebase Cloud Messaging: other contacts post messages straight to the stub
 * server with send, the pushes the server queues for a contact are read through ChatPush.pushes,
 * and deliverPushesTo hands them to MyFirebaseMessagingService. After each delivery, the tests
 * wait until the server records the device's acknowledgement in the message's Delivered array, and
 * only then check Realm, the open list or conversation, and any notifications. The tests cover
 * duplicate pushes, a message from a third contact arriving while a conversation is open, a
 * message sent while the app is stopped and fetched later by MyService, a group push, and sending
 * the token at sign-in.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonix.myunitbuzz.MyFirebaseMessagingService;
import com.pelvonix.myunitbuzz.MyService;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.SplashScreenActivity;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.realm.Realm;
import stubserver.ChatPush;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat messages pushed to the device while the dashboard is open, and the device's token. */
public class PushTest extends ChatTest {

    @Test
    public void aPushedMessageIsStoredAcknowledgedAndShownInTheOpenListOrConversation() throws Exception {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment hub = openMenu(dashboard, R.id.chatLayout);
        ChatsFragment chats = page(hub, ChatsFragment.class);

        // Contact 102 posts to 101, which makes the server queue a push for 101.
        String id = send("102", "101", "INDIVIDUAL", "Running late");
        deliverPushesTo("101");
        // The device acknowledges the message to the server, which adds 101 to its Delivered
        // array.
        waitUntil(() -> delivered(id, "101"));
        Realm realm = Realm.getDefaultInstance();
        // Pnmid holds the server's message id, which is how the pushed message is found in Realm.
        mub_MessageDetails stored = realm.where(mub_MessageDetails.class).equalTo("Pnmid", id).findFirst();
        assertEquals("Running late", stored.getMyUnitBuzz_Long_Message());
        assertEquals("102", stored.getMessage_From());
        // Closes the Realm instance this test opened, since it is opened again further down.
        realm.close();
        ListView list = chats.getView().findViewById(R.id.chatsListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Mia Moore", text(row(list, 0), R.id.chatMessageContactName));
        // One unread message from that contact.
        assertEquals("1", text(row(list, 0), R.id.chatUnReadMessageCount));
        // Nothing stays queued for 101 once the push has been handled.
        assertTrue(ChatPush.pushes(server, "101").isEmpty());

        // the conversation with Mia is open: the next message shows in it
        list.performItemClick(row(list, 0), 0, 0);
        Fragment conversation = shown(dashboard);
        ListView messages = conversation.getView().findViewById(R.id.msgListView);
        waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        // Mia's next message, whose push comes only after the owner's reply: both stay, and the
        // same push again is stored once
        String second = send("102", "101", "INDIVIDUAL", "Ten minutes");
        typeIn(conversation.getView(), R.id.messageEditText, "On my way");
        later();
        conversation.getView().findViewById(R.id.sendMessageButton).performClick();
        // The server holds three messages while the open conversation shows two, the first message
        // and the reply; the second is not yet on the device.
        waitUntil(() -> server.list("messages").size() == 3 && messages.getAdapter().getCount() == 2);
        // Keeps the queued push for the second message so it can be replayed after its real
        // delivery.
        Map<String, String> late = ChatPush.pushes(server, "101").get(0);
        deliverPushesTo("101");
        waitUntil(() -> delivered(second, "101") && messages.getAdapter().getCount() == 3);
        // Replays the same push data to a fresh service instance, so the second message arrives
        // twice.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("device-0001@fcm.googleapis.com").setData(late).build());
        settle();
        realm = Realm.getDefaultInstance();
        // Still three rows: the duplicate push did not add a second copy.
        assertEquals(3, realm.where(mub_MessageDetails.class).findAll().size());
        // The reply sent from this device is stored under Pnmid "0".
        assertEquals("On my way", realm.where(mub_MessageDetails.class).equalTo("Pnmid", "0").findFirst().getMyUnitBuzz_Long_Message());
        realm.close();

        // a message from someone else while that conversation is open becomes a notification
        String third = send("103", "101", "INDIVIDUAL", "Samples are in");
        deliverPushesTo("101");
        waitUntil(() -> delivered(third, "101"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Samples are in", notification.extras.getString(Notification.EXTRA_TEXT));
        // The open conversation still has three messages, because a message from another contact
        // does not enter it.
        assertEquals(3, messages.getAdapter().getCount());

        // a tap on it opens the app on the chat hub
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Launches SplashScreenActivity with the notification's intent and follows it on to the
        // dashboard.
        DashboardActivity opened = next(Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get(), DashboardActivity.class);
        waitUntil(() -> shown(opened) instanceof ChatBaseFragment);
    }

    /**
     * A message sent while the owner's app is closed: no dashboard takes its push, so the user is
     * told; when she starts the app, the service it starts fetches it, lists it and acknowledges it.
     */
    @Test
    public void aMessageSentWhileTheAppIsClosedIsNotifiedThenFetchedWhenItStarts() throws Exception {
        DashboardActivity closed = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // Pausing and stopping the dashboard makes the app behave as closed, so the push produces
        // a notification instead of reaching an open screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(closed);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(closed);
        String id = send("102", "101", "INDIVIDUAL", "Are the badges ready?");
        deliverPushesTo("101");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("Are the badges ready?", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // The push alone does not acknowledge the message while the app is closed.
        assertFalse(delivered(id, "101"));

        DashboardActivity dashboard = start(DashboardActivity.class);
        Intent started = null;
        // Drains every service the app has started and keeps the last one, which must be
        // MyService.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Creates MyService with that intent and runs one start command with startId 1; this fetch
        // is what acknowledges the message and lists it.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        waitUntil(() -> delivered(id, "101"));
        ListView list = page(openMenu(dashboard, R.id.chatLayout), ChatsFragment.class).getView().findViewById(R.id.chatsListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Mia Moore", text(row(list, 0), R.id.chatMessageContactName));
        assertEquals("1", text(row(list, 0), R.id.chatUnReadMessageCount));
        assertEquals("Are the badges ready?", text(row(list, 0), R.id.chatMessage));
    }

    @Test
    public void aGroupMessageIsPushedToEveryOtherMemberAndListedUnderTheGroup() throws Exception {
        // A three-member group with id 1, owned by 101.
        server.list("groups").add(JsonParser.parseString("{\"MyUnitBuzzGroupId\": \"1\", \"MyUnitBuzzGroupName\": \"Kickoff team\","
                + " \"MyUnitBuzzGroupType\": \"GROUP\", \"IsActive\": \"true\", \"ContactId\": \"101\", \"UserId\": \"11\","
                + " \"CreateTimeStamp\": \"2026-03-01T10:00:00\", \"Members\": [\"101\", \"102\", \"103\"]}"));
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment hub = openMenu(dashboard, R.id.chatLayout);
        ChatsFragment chats = page(hub, ChatsFragment.class);

        // 102 posts to group 1 with type GROUP.
        String id = send("102", "1", "GROUP", "Who brings the cake?");
        // No push is queued for the sender, while 103 receives one that carries the group name
        // under gn.
        assertTrue(ChatPush.pushes(server, "102").isEmpty());
        assertEquals("Kickoff team", ChatPush.pushes(server, "103").get(0).get("gn"));
        // Only 101's pushes are delivered, so 103's single push stays queued, as the last
        // assertion checks.
        deliverPushesTo("101");
        waitUntil(() -> delivered(id, "101"));
        ListView list = chats.getView().findViewById(R.id.chatsListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is headed by the group name and not by the sender's name.
        assertEquals("Kickoff team", text(row(list, 0), R.id.chatMessageContactName));
        assertEquals(1, ChatPush.pushes(server, "103").size());
    }

    @Test
    public void theTokenTheServiceReceivesIsSentAtSignIn() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The token is saved to preferences before anyone has signed in.
        service.onNewToken("fcm-token-7");
        assertEquals("fcm-token-7", SharedPreferenceValues.mGetGCMValue());
        signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // Signing in sends the saved token to the server, which stores it on contact 101 as
        // GCMUQId.
        assertEquals("fcm-token-7", StubServer.text(server.find("contacts", "ContactId", "101"), "GCMUQId"));
    }

    /** What FCM does: hands each push due to the contact's device to the app's service. */
    private void deliverPushesTo(String contactId) {
        // One service instance receives every queued push for the contact, in the order
        // ChatPush.pushes lists them.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (Map<String, String> data : ChatPush.pushes(server, contactId)) {
            service.onMessageReceived(new RemoteMessage.Builder("device-0001@fcm.googleapis.com").setData(data).build());
        }
    }

    /** A chat message one member sends from their own device (SaveMyUnitBuzzMessages). */
    private String send(String from, String to, String type, String text) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("From", from);
        message.addProperty("To", to);
        message.addProperty("MessageType", type);
        message.addProperty("MessageStatus", "SEND");
        message.addProperty("MyUnitBuzzLongMessage", text);
        message.addProperty("MessageDate", "2026-03-02T10:00:00");
        // POSTs the message as JSON to SaveMyUnitBuzzMessages on the stub server, as the sender's
        // own device would.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/MyUnitBuzz/SaveMyUnitBuzzMessages").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The access token is issued for the sender's contact record, so the server treats the
        // message as coming from that contact.
        http.setRequestProperty("AccessToken", server.issueToken(server.find("contacts", "ContactId", from)));
        try (OutputStream out = http.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Returns the new MyUnitBuzzMessageId from the response body; the tests use it with
        // delivered.
        return StubServer.text(JsonParser.parseString(body).getAsJsonObject(), "MyUnitBuzzMessageId");
    }

    private boolean delivered(String messageId, String contactId) {
        JsonObject message = server.find("messages", "MyUnitBuzzMessageId", messageId);
        // Searching for the quoted id keeps "1" from matching "101": for example, ["101","102"]
        // contains "\"101\"" but not "\"1\"".
        return message.has("Delivered") && message.getAsJsonArray("Delivered").toString().contains("\"" + contactId + "\"");
    }
}
