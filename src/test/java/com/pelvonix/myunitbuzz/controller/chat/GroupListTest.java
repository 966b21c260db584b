/*
 * The owner starts from an empty Groups tab, creates a group on the members screen, and the test
 * then checks the stored group, its row in the relisted tab, and a message sent in its
 * conversation. members builds a Gson JsonArray of ids, so the stored Members array and a
 * message's Recipients can be compared with JSON equality, which is ordered and element by
 * element. The test compares whole arrays: the stored Members, and the Recipients of the sent
 * message, which lists the group's members other than the sender.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The owner creates a group through the members screen; the Groups tab lists it. */
public class GroupListTest extends ChatTest {

    @Test
    public void ownerCreatesGroupAndGroupsTabListsIt() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        Fragment hub = openHub(dashboard);
        // Tab 0 is the Groups page of the chat hub.
        tab(hub, 0);
        GroupsFragment groups = page(hub, GroupsFragment.class);
        ListView list = groups.getView().findViewById(R.id.groupsListView);
        waitUntil(() -> list.getAdapter() != null);
        // No group is seeded, so the list is empty before the owner creates one.
        assertEquals(0, list.getAdapter().getCount());

        groups.getView().findViewById(R.id.addConsultantsBtnFromGroup).performClick();
        Fragment edit = shown(dashboard);
        // The Groups page's add button opens EditConsultantsFragment in its group-creation mode,
        // which the title confirms.
        assertTrue(edit instanceof EditConsultantsFragment);
        assertEquals("Create Group", text(edit.getView(), R.id.chatTitleName));
        ListView members = edit.getView().findViewById(R.id.consultantsListView);
        waitUntil(() -> members.getAdapter() != null);
        // the unit's granted contacts: Olivia, Mia, Liam (Ava has no access yet)
        assertEquals(3, members.getAdapter().getCount());
        ((CheckBox) row(members, 1).findViewById(R.id.consultantSelectionCheckBox)).setChecked(true);
        ((CheckBox) row(members, 2).findViewById(R.id.consultantSelectionCheckBox)).setChecked(true);
        typeIn(edit.getView(), R.id.et_CreateGroup, "Spring Launch");
        later();
        // createGroupImg submits the name along with the two checked rows.
        edit.getView().findViewById(R.id.createGroupImg).performClick();

        // The dashboard goes back to the chat hub only after the create call returns, and only
        // then is the server's record looked up by name.
        waitUntil(() -> shown(dashboard) instanceof ChatBaseFragment);
        JsonObject group = server.find("groups", "MyUnitBuzzGroupName", "Spring Launch");
        assertEquals("GROUP", group.get("MyUnitBuzzGroupType").getAsString());
        // The owner 101 is included even though only rows 1 and 2 (102 and 103) were checked, and
        // the order counts.
        assertEquals(members("101", "102", "103"), group.get("Members"));

        Fragment back = shown(dashboard);
        // The hub shown now is read again and set to the Groups tab once more before the list is
        // checked.
        tab(back, 0);
        ListView relisted = page(back, GroupsFragment.class).getView().findViewById(R.id.groupsListView);
        waitUntil(() -> relisted.getAdapter() != null && relisted.getAdapter().getCount() == 1);
        // The group's name appears in the row's tv_Message view.
        assertEquals("Spring Launch", text(row(relisted, 0), R.id.tv_Message));

        // a tap opens the group's conversation
        relisted.performItemClick(row(relisted, 0), 0, 0);
        Fragment chat = shown(dashboard);
        assertTrue(chat instanceof ChatDetailFragment);
        assertEquals("Spring Launch", text(chat.getView(), R.id.chatTitleName));
        // the owner is a member, so it may send once the group's status is in: the message is for the others
        waitUntil(() -> text(chat.getView(), R.id.tv_warning).equals(chat.getString(R.string.chatGroupWarning)));
        typeIn(chat.getView(), R.id.messageEditText, "Welcome both");
        later();
        chat.getView().findViewById(R.id.sendMessageButton).performClick();
        // A message record is expected on the server only after the send tap, so the test waits
        // for exactly one.
        waitUntil(() -> server.list("messages").size() == 1);
        JsonObject sent = server.list("messages").get(0).getAsJsonObject();
        assertEquals("GROUP", sent.get("MessageType").getAsString());
        // A group message is addressed To the group id and not to a contact.
        assertEquals(group.get("MyUnitBuzzGroupId"), sent.get("To"));
        // Recipients leaves out the sender 101, so only 102 and 103 remain.
        assertEquals(members("102", "103"), sent.get("Recipients"));
    }

    static JsonArray members(String... ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            // Ids are added in argument order, and that order is what the equality checks compare
            // against.
            array.add(id);
        }
        return array;
    }
}
