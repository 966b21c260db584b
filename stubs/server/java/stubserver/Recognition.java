/*
 * Part of the stand-in server (see StubServer): special recognition and unit goals. The unit's
 * recognitions come from `specialRecognitions` (a page report carries its page, a table report its
 * heading and columns); a table's rows are computed from `specialRecognitionEntries` and the
 * contacts, kept with the report, and computed again when the app asks with isSync=true. The goals
 * are kept per unit in `unitGoals`: what a user of the unit saves, every member of the unit reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Recognition {

    static void register(StubServer server) {
        server.route("GET MyUnitBuzz/GetAllSpecialRecognitions", false, request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject report : reports(server, request.q("userId"))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"SpecialRecognitionId", "DisplayName", "ReportName", "ReportType", "DisplayOrder"}) {
                    row.addProperty(field, StubServer.text(report, field));
                }
                answer.add(row);
            }
            return answer;
        });

        server.route("GET MyUnitBuzz/GetSpecialRecognitionPageContent", false, request -> {
            JsonObject report = report(server, request.q("userId"), request.q("specialRecognitionId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("UserId", request.q("userId"));
            answer.addProperty("ReportType", StubServer.text(report, "ReportType"));
            answer.addProperty("UserPageName", StubServer.text(report, "UserPageName"));
            answer.addProperty("PageContent", StubServer.text(report, "PageContent"));
            return answer;
        });

        server.route("GET MyUnitBuzz/GetSpecialRecognitionJsonContent", false, request -> {
            JsonObject report = report(server, request.q("userId"), request.q("specialRecognitionId"));
            if (!report.has("Table") || "true".equalsIgnoreCase(request.q("isSync"))) {
                report.add("Table", table(server, report));
            }
            return report.get("Table");
        });

        server.route("GET MyUnitBuzz/GetMyUnitBuzzGoalsbyUserId", false, request -> {
            JsonObject goals = server.find("unitGoals", "UnitNumber", unitOf(server, request.q("userId")));
            JsonObject answer = new JsonObject();
            answer.addProperty("MyUnitBuzzGoalsId", goals == null ? 0 : goals.get("MyUnitBuzzGoalsId").getAsInt());
            answer.addProperty("UserId", Integer.parseInt(request.q("userId")));
            answer.add("MyUnitBuzzGoals", goals == null ? null : goals.get("MyUnitBuzzGoals"));
            return answer;
        });

        server.route("POST MyUnitBuzz/SaveMyUnitBuzzGoals", false, request -> {
            JsonObject in = request.json();
            String unit = unitOf(server, StubServer.text(in, "UserId"));
            JsonObject goals = server.find("unitGoals", "UnitNumber", unit);
            if (goals == null) {
                goals = new JsonObject();
                goals.addProperty("MyUnitBuzzGoalsId", Integer.parseInt(server.nextId("unitGoals", "MyUnitBuzzGoalsId")));
                goals.addProperty("UnitNumber", unit);
                server.list("unitGoals").add(goals);
            }
            goals.addProperty("UserId", in.get("UserId").getAsInt());
            goals.addProperty("MyUnitBuzzGoals", StubServer.text(in, "MyUnitBuzzGoals"));
            JsonObject answer = goals.deepCopy();
            answer.remove("UnitNumber");
            return answer;
        });
    }

    /** The unit number of the contact with that user id; refused when there is none. */
    private static String unitOf(StubServer server, String userId) {
        JsonObject contact = server.find("contacts", "UserId", userId);
        if (contact == null) {
            throw new StubServer.Refused(404, "no such user: " + userId);
        }
        return StubServer.text(contact, "UnitNumber");
    }

    private static List<JsonObject> reports(StubServer server, String userId) {
        String unit = unitOf(server, userId);
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement e : server.list("specialRecognitions")) {
            if (StubServer.text(e.getAsJsonObject(), "UnitNumber").equals(unit)) {
                reports.add(e.getAsJsonObject());
            }
        }
        return reports;
    }

    private static JsonObject report(StubServer server, String userId, String id) {
        for (JsonObject report : reports(server, userId)) {
            if (StubServer.text(report, "SpecialRecognitionId").equals(id)) {
                return report;
            }
        }
        throw new StubServer.Refused(404, "no such special recognition: " + id);
    }

    /**
     * The report's table as the app reads it: [{heading:[heading, sub-heading], title:[columns…,
     * "ContactId"], data:[{column: value, …, ContactId}]}], one row per entry of the report; a row's
     * Name is the contact's name, or the entry's own Name when its ContactId is "0".
     */
    private static JsonArray table(StubServer server, JsonObject report) {
        JsonObject table = new JsonObject();
        JsonArray heading = new JsonArray();
        heading.add(StubServer.text(report, "Heading"));
        heading.add(StubServer.text(report, "SubHeading"));
        table.add("heading", heading);
        JsonArray title = report.getAsJsonArray("Columns").deepCopy();
        title.add("ContactId");
        table.add("title", title);
        JsonArray data = new JsonArray();
        for (JsonElement e : server.list("specialRecognitionEntries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!StubServer.text(entry, "SpecialRecognitionId").equals(StubServer.text(report, "SpecialRecognitionId"))) {
                continue;
            }
            JsonObject row = entry.deepCopy();
            row.remove("SpecialRecognitionId");
            JsonObject contact = server.find("contacts", "ContactId", StubServer.text(entry, "ContactId"));
            if (contact != null) {
                row.addProperty("Name", StubServer.text(contact, "FirstName") + " " + StubServer.text(contact, "LastName"));
            }
            data.add(row);
        }
        table.add("data", data);
        JsonArray answer = new JsonArray();
        answer.add(table);
        return answer;
    }
}
