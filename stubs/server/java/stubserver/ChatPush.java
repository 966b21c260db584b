/*
 * Part of the stand-in server (see StubServer): the chat endpoints: a
 * group's members, deleting a group, one contact's detail, and the delivery of chat pushes, which
 * stands in for the backend's sending through Firebase Cloud Messaging, with the list of the
 * messages whose push a device has not acknowledged.
 *
 * It reads and changes the store keys that Chat describes ("groups" with their "Members",
 * "messages" with their "Recipients"), and adds to a message "Delivered": the ContactIds whose
 * device has acknowledged its push (UpdateChatReadSyncDate). A message's push is due for each of
 * its recipients not yet in Delivered; pushes(...) gives them as the data FCM hands the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPush {

    static void register(StubServer server) {
        server.route("GET MyUnitBuzz/GetMessageGroupTeamMemberList", false, request -> {
            JsonObject group = server.find("groups", "MyUnitBuzzGroupId", request.q("groupId"));
            if (group == null) {
                throw new StubServer.Refused(404, "no such group");
            }
            JsonObject answer = group.deepCopy();
            JsonArray members = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("Members")) {
                JsonObject contact = server.find("contacts", "ContactId", id.getAsString());
                if (contact != null) {
                    members.add(Chat.member(contact));
                }
            }
            answer.add("Contact", members);
            return answer;
        });

        server.route("GET MyUnitBuzz/DeleteParticularGroup", false, request -> {
            JsonObject answer = new JsonObject();
            JsonObject group = server.find("groups", "MyUnitBuzzGroupId", request.q("groupId"));
            answer.addProperty("Status", group != null && server.list("groups").remove(group) ? "SUCCESS" : "FAIL");
            return answer;
        });

        server.route("GET MyUnitBuzz/GetContactInformation", false, request -> {
            JsonObject contact = server.find("contacts", "ContactId", request.q("contactId"));
            if (contact == null) {
                throw new StubServer.Refused(404, "no such contact");
            }
            // The contact as stored, less what is its own: the password and the social accounts.
            JsonObject answer = contact.deepCopy();
            for (String field : new String[]{"Password", "GoogleSettings", "FacebookSettings", "TwitterSettings"}) {
                answer.remove(field);
            }
            return answer;
        });

        // What pushes(...) gives for the contact, as the stored messages the conversation reads.
        server.route("GET MyUnitBuzz/GetChatUnReadMessagesList", false, request -> {
            JsonArray messages = new JsonArray();
            for (JsonElement e : server.list("messages")) {
                if (due(e.getAsJsonObject(), request.q("contactId"))) {
                    messages.add(Chat.answer(e.getAsJsonObject()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ChatMessageList", messages);
            return answer;
        });

        server.route("POST MyUnitBuzz/UpdateChatReadSyncDate", false, request -> {
            JsonObject in = request.json();
            String contactId = StubServer.text(in, "ContactId");
            for (JsonElement id : in.getAsJsonArray("MessageList")) {
                JsonObject message = server.find("messages", "MyUnitBuzzMessageId", id.getAsString());
                if (message != null && message.getAsJsonArray("Recipients").contains(new JsonPrimitive(contactId))) {
                    if (!message.has("Delivered")) {
                        message.add("Delivered", new JsonArray());
                    }
                    if (!message.getAsJsonArray("Delivered").contains(new JsonPrimitive(contactId))) {
                        message.getAsJsonArray("Delivered").add(contactId);
                    }
                }
            }
            return "SUCCESS";
        });
    }

    /**
     * The pushes due to a contact's device, oldest first: one data map a message stored for the
     * contact and not yet acknowledged, with the keys DashboardActivity reads from a RemoteMessage.
     */
    public static List<Map<String, String>> pushes(StubServer server, String contactId) {
        List<Map<String, String>> pushes = new ArrayList<>();
        JsonObject to = server.find("contacts", "ContactId", contactId);
        for (JsonElement e : server.list("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (!due(message, contactId)) {
                continue;
            }
            JsonObject from = server.find("contacts", "ContactId", StubServer.text(message, "From"));
            JsonObject group = server.find("groups", "MyUnitBuzzGroupId", StubServer.text(message, "To"));
            Map<String, String> data = new HashMap<>();
            data.put("pnmid", StubServer.text(message, "MyUnitBuzzMessageId"));
            data.put("messageType", StubServer.text(message, "MessageType"));
            data.put("messageFrom", StubServer.text(message, "From"));
            data.put("messageTo", StubServer.text(message, "To"));
            data.put("messageDate", StubServer.text(message, "MessageDate"));
            data.put("contents", StubServer.text(message, "MyUnitBuzzLongMessage"));
            data.put("image", StubServer.text(message, "ImageFilePath"));
            data.put("audio", StubServer.text(message, "AudioFilePath"));
            data.put("video", StubServer.text(message, "VideoFilePath"));
            data.put("fFN", StubServer.text(from, "FirstName"));
            data.put("fLN", StubServer.text(from, "LastName"));
            data.put("tFN", StubServer.text(to, "FirstName"));
            data.put("tLN", StubServer.text(to, "LastName"));
            data.put("gn", "INDIVIDUAL".equalsIgnoreCase(StubServer.text(message, "MessageType")) ? ""
                    : StubServer.text(group, "MyUnitBuzzGroupName"));
            data.put("title", (StubServer.text(from, "FirstName") + " " + StubServer.text(from, "LastName")).trim());
            pushes.add(data);
        }
        return pushes;
    }

    /** Whether the message is for the contact and not yet acknowledged by its device. */
    private static boolean due(JsonObject message, String contactId) {
        JsonPrimitive id = new JsonPrimitive(contactId);
        return message.getAsJsonArray("Recipients").contains(id)
                && !(message.has("Delivered") && message.getAsJsonArray("Delivered").contains(id));
    }
}
