/*
 * Part of the stand-in server (see StubServer): the chat endpoints of the groups, broadcast lists,
 * consultant list and conversations.
 *
 * Store keys (shared with ChatPush, which reads and changes them):
 *  - "groups": one object a group or broadcast list, with the fields of GroupsListModel:
 *      MyUnitBuzzGroupId (text, "1", "2", ...), MyUnitBuzzGroupName, MyUnitBuzzGroupType ("GROUP" or
 *      "BROADCAST"), MyUnitBuzzGroupProfilePicture, IsActive ("true"/"false"), ContactId and UserId
 *      (the owner's, who created it), CreateTimeStamp ("yyyy-MM-dd'T'HH:mm:ss", local time, which
 *      the group lists show), and "Members": an array of the member ContactIds (text; the owner is
 *      always one of them).
 *  - "messages": one object a chat message, shaped like GroupMessagesListModel: MyUnitBuzzMessageId
 *      (text id), From (sender ContactId), To (receiver ContactId, or the MyUnitBuzzGroupId for
 *      GROUP/BROADCAST), MessageType (INDIVIDUAL/GROUP/BROADCAST), MyUnitBuzzLongMessage (the text,
 *      or the video link), ImageFileName/ImageFilePath, AudioFileName/AudioFilePath (the path is
 *      FILES + "chat/<id>/<file name>", which a receiver loads as it is), DocumentUpload (the
 *      attachment as sent: [{FileName, FileType, File (base64)}]), MessageDate (UTC, as sent),
 *      UserId, FirstName/LastName (the sender's), GroupName, and "Recipients": an array of the
 *      ContactIds it is for (the receiver of a one-to-one message; every member but the sender of
 *      a group or broadcast list).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

class Chat {

    /** Where the attachments of chat messages are kept and served. */
    static final String FILES = "https://media-store.example/attachments/";

    static void register(StubServer server) {
        // The groups or broadcast lists of that type the contact belongs to.
        server.route("GET MyUnitBuzz/GetChatMessageGroupList", false, request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list("groups")) {
                JsonObject group = e.getAsJsonObject();
                if (StubServer.text(group, "MyUnitBuzzGroupType").equalsIgnoreCase(request.q("groupType"))
                        && isMember(group, request.q("contactId")) && "true".equals(StubServer.text(group, "IsActive"))) {
                    answer.add(group);
                }
            }
            return answer;
        });

        // MyUnitBuzzGroupId "0" creates a group owned by the sender; another id renames it,
        // changes its picture (when one is sent) or its active flag.
        server.route("POST MyUnitBuzz/CreateMessageChatGroup", false, request -> {
            JsonObject in = request.json();
            String id = StubServer.text(in, "MyUnitBuzzGroupId");
            JsonObject group;
            if (id.isEmpty() || "0".equals(id)) {
                group = new JsonObject();
                group.addProperty("MyUnitBuzzGroupId", server.nextId("groups", "MyUnitBuzzGroupId"));
                group.addProperty("MyUnitBuzzGroupProfilePicture", "");
                group.addProperty("ContactId", StubServer.text(request.contact, "ContactId"));
                group.addProperty("UserId", StubServer.text(request.contact, "UserId"));
                group.addProperty("CreateTimeStamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
                JsonArray members = new JsonArray();
                members.add(StubServer.text(request.contact, "ContactId"));
                group.add("Members", members);
                server.list("groups").add(group);
            } else {
                group = server.find("groups", "MyUnitBuzzGroupId", id);
                if (group == null) {
                    throw new StubServer.Refused(404, "no such group: " + id);
                }
            }
            for (String field : new String[]{"MyUnitBuzzGroupName", "MyUnitBuzzGroupType", "MyUnitBuzzGroupProfilePicture", "IsActive"}) {
                if (StubServer.text(in, field).length() > 0) {
                    group.addProperty(field, StubServer.text(in, field));
                }
            }
            JsonObject answer = in.deepCopy();
            for (String field : new String[]{"MyUnitBuzzGroupId", "MyUnitBuzzGroupName", "MyUnitBuzzGroupType", "MyUnitBuzzGroupProfilePicture", "IsActive"}) {
                answer.addProperty(field, StubServer.text(group, field));
            }
            return answer;
        });

        // The contacts picked on the members screen become the members (it lists the present
        // ones already picked); the owner stays one.
        server.route("POST MyUnitBuzz/AddTeamMemberToChatGroup", false, request -> {
            JsonObject in = request.json();
            JsonObject group = server.find("groups", "MyUnitBuzzGroupId", StubServer.text(in, "ContactGroupId"));
            if (group == null) {
                throw new StubServer.Refused(404, "no such group: " + StubServer.text(in, "ContactGroupId"));
            }
            JsonArray members = new JsonArray();
            members.add(StubServer.text(group, "ContactId"));
            if (in.has("ContactIdList")) {
                for (JsonElement contactId : in.getAsJsonArray("ContactIdList")) {
                    if (!members.contains(contactId)) {
                        members.add(contactId);
                    }
                }
            }
            group.add("Members", members);
            return status("SUCCESS");
        });

        // The active (granted) contacts of the user's unit, the user included.
        server.route("GET MyUnitBuzz/GetActiveChatTeammembersList", false, request -> {
            JsonObject user = server.find("contacts", "UserId", request.q("userId"));
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list("contacts")) {
                JsonObject contact = e.getAsJsonObject();
                if (user != null && StubServer.text(contact, "UnitNumber").equalsIgnoreCase(StubServer.text(user, "UnitNumber"))
                        && "GRANT".equalsIgnoreCase(StubServer.text(contact, "Status"))) {
                    answer.add(member(contact));
                }
            }
            return answer;
        });

        // The group while it is active and the user is one of its members, else nothing.
        server.route("GET MyUnitBuzz/CheckChatGroupStatus", false, request -> {
            JsonObject user = server.find("contacts", "UserId", request.q("userId"));
            JsonObject group = server.find("groups", "MyUnitBuzzGroupId", request.q("groupId"));
            JsonArray answer = new JsonArray();
            if (user != null && group != null && "true".equals(StubServer.text(group, "IsActive"))
                    && isMember(group, StubServer.text(user, "ContactId"))) {
                answer.add(group);
            }
            return answer;
        });

        // Group messages (composed without a MessageType; chat messages have one and the
        // MessageStatus "SEND") belong to GroupMessages; a chat message is stored for its
        // recipients.
        server.route("POST MyUnitBuzz/SaveMyUnitBuzzMessages", false, request -> {
            JsonObject in = request.json();
            if (StubServer.text(in, "MessageType").isEmpty()) {
                return GroupMessages.save(server, request);
            }
            return answer(store(server, request.contact, in));
        });

        server.route("POST MyUnitBuzz/ForwarChatMessageDetails", false, request -> {
            for (JsonElement e : request.json().getAsJsonArray("ChatMessageList")) {
                store(server, request.contact, e.getAsJsonObject());
            }
            return status("SUCCESS");
        });
    }

    /** Stores a chat message sent by the contact under a new id, with its recipients. */
    static JsonObject store(StubServer server, JsonObject sender, JsonObject in) {
        JsonObject message = in.deepCopy();
        String id = server.nextId("messages", "MyUnitBuzzMessageId");
        message.addProperty("MyUnitBuzzMessageId", id);
        message.addProperty("From", StubServer.text(sender, "ContactId"));
        message.addProperty("UserId", StubServer.text(sender, "UserId"));
        message.addProperty("FirstName", StubServer.text(sender, "FirstName"));
        message.addProperty("LastName", StubServer.text(sender, "LastName"));
        if (message.has("DocumentUpload") && message.get("DocumentUpload").isJsonArray()) {
            for (JsonElement e : message.getAsJsonArray("DocumentUpload")) {
                JsonObject file = e.getAsJsonObject();
                String kind = "Audios".equalsIgnoreCase(StubServer.text(file, "FileType")) ? "Audio" : "Image";
                message.addProperty(kind + "FileName", StubServer.text(file, "FileName"));
                message.addProperty(kind + "FilePath", FILES + "chat/" + id + "/" + StubServer.text(file, "FileName"));
                server.keepFile(StubServer.text(message, kind + "FilePath"), Base64.getMimeDecoder().decode(StubServer.text(file, "File")));
            }
        }
        JsonArray recipients = new JsonArray();
        if ("INDIVIDUAL".equalsIgnoreCase(StubServer.text(in, "MessageType"))) {
            recipients.add(StubServer.text(in, "To"));
        } else {
            JsonObject group = server.find("groups", "MyUnitBuzzGroupId", StubServer.text(in, "To"));
            if (group == null || !isMember(group, StubServer.text(sender, "ContactId"))) {
                throw new StubServer.Refused(403, "not a member of group " + StubServer.text(in, "To"));
            }
            message.addProperty("GroupName", StubServer.text(group, "MyUnitBuzzGroupName"));
            for (JsonElement member : group.getAsJsonArray("Members")) {
                if (!member.getAsString().equals(StubServer.text(sender, "ContactId"))) {
                    recipients.add(member);
                }
            }
        }
        message.add("Recipients", recipients);
        server.list("messages").add(message);
        return message;
    }

    /** The stored message as the app reads it back: without the attachment's content. */
    static JsonObject answer(JsonObject message) {
        JsonObject answer = message.deepCopy();
        answer.remove("DocumentUpload");
        answer.remove("Recipients");
        return answer;
    }

    static boolean isMember(JsonObject group, String contactId) {
        for (JsonElement member : group.getAsJsonArray("Members")) {
            if (member.getAsString().equals(contactId)) {
                return true;
            }
        }
        return false;
    }

    /** A contact as GetActiveTeamMemberModel has it. */
    static JsonObject member(JsonObject contact) {
        JsonObject member = new JsonObject();
        member.addProperty("Contact_Id", StubServer.text(contact, "ContactId"));
        member.addProperty("UserId", StubServer.text(contact, "UserId"));
        member.addProperty("First_Name", StubServer.text(contact, "FirstName"));
        member.addProperty("Last_Name", StubServer.text(contact, "LastName"));
        member.addProperty("Email_Address", StubServer.text(contact, "EmailAddress"));
        member.addProperty("Mobile_Number", StubServer.text(contact, "PhoneNumber"));
        member.addProperty("Image_Path", StubServer.text(contact, "ImagePath"));
        member.addProperty("Status", StubServer.text(contact, "Status"));
        member.addProperty("IsOwner", StubServer.text(contact, "IsOwner"));
        member.addProperty("TimeZone", StubServer.text(contact, "TimeZone"));
        member.addProperty("ContactDisplay", StubServer.text(contact, "ContactDisplay"));
        return member;
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        return answer;
    }
}
