/*
 * Drives the owner's Consultant tab from start to finish: the team list, a name search, a tap that
 * opens a one-to-one conversation, and a send. It then checks the request body the test server
 * received and the conversation row left in Realm.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;

import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Consultant tab lists the team; a tap opens a one-to-one conversation. */
public class ConsultantChatTest extends ChatTest {

    @Test
    public void consultantSearchOpensConversationAndTextReachesServer() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment hub = openHub(dashboard);
        // Index 3 is the Consultant tab, as the title check on the next line confirms.
        tab(hub, 3);
        assertEquals("Consultants", text(hub.getView(), R.id.chatTitle));
        ConsultantsFragment consultants = page(hub, ConsultantsFragment.class);
        ListView list = consultants.getView().findViewById(R.id.consultantsListView);
        waitUntil(() -> list.getAdapter() != null);
        // the team without the signed-in owner
        assertEquals(2, list.getAdapter().getCount());

        // Opens the search field in the tab page before any text is typed into it.
        hub.getView().findViewById(R.id.searchConsultant).performClick();
        typeIn(consultants.getView(), R.id.et_SearchConsultant, "lia");
        // The filter narrows the two listed members to the one whose name matches the typed
        // letters.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, 0);

        Fragment chat = shown(dashboard);
        assertTrue(chat instanceof ChatDetailFragment);
        assertEquals("Liam Lane", text(chat.getView(), R.id.chatTitleName));
        typeIn(chat.getView(), R.id.messageEditText, "Hello Liam");
        chat.getView().findViewById(R.id.sendMessageButton).performClick();

        // The send reaches the server in the background, so the test waits until the first request
        // is recorded.
        waitUntil(() -> server.list("messages").size() == 1);
        JsonObject sent = server.list("messages").get(0).getAsJsonObject();
        assertEquals("101", sent.get("From").getAsString());
        assertEquals("103", sent.get("To").getAsString());
        assertEquals("INDIVIDUAL", sent.get("MessageType").getAsString());
        assertEquals("Hello Liam", sent.get("MyUnitBuzzLongMessage").getAsString());
        // Recipients holds the single receiver, in the same JSON form that GroupListTest builds
        // for group members.
        assertEquals(GroupListTest.members("103"), sent.get("Recipients"));
        // A successful send empties the input box.
        assertEquals("", text(chat.getView(), R.id.messageEditText));
        Realm realm = Realm.getDefaultInstance();
        // The conversation row is found by ReceiverId 103, and its last message is now the text
        // just sent.
        assertEquals("Hello Liam", realm.where(ContactAndChatDetails.class).equalTo("ReceiverId", "103")
                .findFirst().getLastSendOrReadMessage());
        realm.close();
    }
}
