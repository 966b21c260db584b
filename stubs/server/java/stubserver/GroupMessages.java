/*
 * Part of the stand-in server (see StubServer): the group message endpoints: the
 * lists by status, one message, delete, and the group-message side of SaveMyUnitBuzzMessages (Chat
 * owns that route and hands over each request with a MessageStatus).
 *
 * Store key "groupMessages": one object a group message, with the fields of GroupMessagesListModel:
 * MyUnitBuzzMessageId (text id), UserId (the sender's), MessageStatus (SENT, SCHEDULE or DRAFT),
 * IsScheduled, ScheduledDate ("yyyy-MM-dd"), ScheduledTime ("HH:mm:ss"), MyUnitBuzzMessage (the
 * subject), MyUnitBuzzLongMessage (the editor's HTML), MessageDate (UTC, as sent), TimeZone,
 * EmailAddress, ImageFileName/ImageFilePath/ImageFileSize, AudioFileName/AudioFilePath/AudioFileSize.
 * A message goes to the sender's unit: every contact of that unit sees the unit's messages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class GroupMessages {

    /** Where the attachments of a message are kept and served, as the app's own uploads name them. */
    static final String FILES = "https://s3.amazonaws.com/example-bucket/GroupMessages/";

    static void register(StubServer server) {
        server.route("GET MyUnitBuzz/GetMessagessListbyMessageStatus", false, request -> {
            String unit = unitOf(server, request.q("userId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("groupMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (StubServer.text(m, "MessageStatus").equalsIgnoreCase(request.q("status"))
                        && unitOf(server, StubServer.text(m, "UserId")).equalsIgnoreCase(unit)) {
                    found.add(m);
                }
            }
            // newest first
            found.sort(Comparator.comparing((JsonObject m) -> StubServer.text(m, "MessageDate"))
                    .thenComparing(m -> Long.parseLong(StubServer.text(m, "MyUnitBuzzMessageId"))).reversed());
            int size = Integer.parseInt(request.q("pageSize"));
            int from = (Integer.parseInt(request.q("page")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + size, found.size()); i++) {
                page.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("ChatMessageList", page);
            return answer;
        });

        server.route("GET MyUnitBuzz/GetMyUnitBuzzMessagesbyUserId", false,
                request -> mine(server, request, request.q("myUnitBuzzMessageId")));

        server.route("GET MyUnitBuzz/DeleteMyUnitBuzzMessages", false, request -> {
            server.list("groupMessages").remove(mine(server, request, request.q("myUnitBuzzMessageId")));
            JsonObject answer = new JsonObject();
            answer.addProperty("Status", "true");
            return answer;
        });
    }

    /**
     * Saves a group message: MyUnitBuzzMessageId "0" makes a new one, another id changes that one.
     * Each DocumentUpload entry (base64 File, FileType "Images" or "Audios") becomes the message's
     * image or audio. Returns the stored message.
     */
    static Object save(StubServer server, StubServer.Request request) {
        JsonObject in = request.json();
        String id = StubServer.text(in, "MyUnitBuzzMessageId");
        JsonObject message = id.isEmpty() || id.equals("0") ? null : mine(server, request, id);
        if (message == null) {
            message = new JsonObject();
            message.addProperty("MyUnitBuzzMessageId", server.nextId("groupMessages", "MyUnitBuzzMessageId"));
            server.list("groupMessages").add(message);
        }
        message.addProperty("UserId", StubServer.text(request.contact, "UserId"));
        for (String field : new String[]{"MessageStatus", "IsScheduled", "ScheduledTime", "MyUnitBuzzMessage",
                "MyUnitBuzzLongMessage", "MessageDate", "TimeZone", "EmailAddress", "ImageFileName", "ImageFilePath",
                "ImageFileSize", "AudioFileName", "AudioFilePath", "AudioFileSize"}) {
            message.addProperty(field, StubServer.text(in, field));
        }
        // the app sends the date as it shows it (MM/dd/yyyy); it reads it back as yyyy-MM-dd
        String[] date = StubServer.text(in, "ScheduledDate").split("/");
        message.addProperty("ScheduledDate", date.length == 3 ? date[2] + "-" + date[0] + "-" + date[1] : "");
        if (in.has("DocumentUpload") && in.get("DocumentUpload").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("DocumentUpload")) {
                JsonObject file = e.getAsJsonObject();
                String kind = StubServer.text(file, "FileType").equalsIgnoreCase("Audios") ? "Audio" : "Image";
                byte[] bytes = Base64.getMimeDecoder().decode(StubServer.text(file, "File"));
                String name = StubServer.text(file, "FileName");
                message.addProperty(kind + "FileName", name);
                message.addProperty(kind + "FilePath", FILES + message.get("MyUnitBuzzMessageId").getAsString() + "/" + name);
                server.keepFile(StubServer.text(message, kind + "FilePath"), bytes);
                message.addProperty(kind + "FileSize", String.valueOf(bytes.length));
            }
        }
        return message;
    }

    /** The unit of the contact with that user id ("" when none). */
    private static String unitOf(StubServer server, String userId) {
        return StubServer.text(server.find("contacts", "UserId", userId), "UnitNumber");
    }

    /** A group message of the signed-in contact's unit; 404 when there is none. */
    private static JsonObject mine(StubServer server, StubServer.Request request, String id) {
        JsonObject message = server.find("groupMessages", "MyUnitBuzzMessageId", id);
        if (message == null || !unitOf(server, StubServer.text(message, "UserId"))
                .equalsIgnoreCase(StubServer.text(request.contact, "UnitNumber"))) {
            throw new StubServer.Refused(404, "no such message: " + id);
        }
        return message;
    }
}
