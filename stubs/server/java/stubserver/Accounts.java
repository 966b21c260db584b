/*
 * Part of the stand-in server (see StubServer): the start and the account endpoints: the IP lookup
 * (both hosts the app names answer on "/"), the version check, sign-in, the session refresh and
 * sign-out.
 */
package stubserver;

import com.google.gson.JsonObject;

class Accounts {

    static void register(StubServer server) {
        // checkip answers with the address as text, ipify (?format=json) as {"ip": ...}; the
        // HTTP server adds the Date header the splash compares with the clock.
        server.route("GET /", true, request -> "json".equals(request.q("format"))
                ? "{\"ip\":\"" + request.remoteAddress + "\"}" : request.remoteAddress + "\n");

        server.route("GET MyUnitBuzz/GetLatestVersionCommonAppForAndroid", true,
                request -> "\"" + server.store.get("version").getAsString() + "\"");

        server.route("POST MyUnitBuzz/SignIn", true, request -> {
            JsonObject in = request.json();
            JsonObject answer = new JsonObject();
            JsonObject unit = server.find("units", "UnitNumber", StubServer.text(in, "UnitNumber"));
            JsonObject contact = server.find("contacts", "EmailAddress", StubServer.text(in, "EmailAddress"));
            String fail = null;
            if (unit == null) {
                fail = "NOUNITNUMBER";
            } else if (contact == null || !StubServer.text(contact, "Password").equals(StubServer.text(in, "Password"))
                    || !StubServer.text(contact, "UnitNumber").equalsIgnoreCase(StubServer.text(unit, "UnitNumber"))) {
                fail = "INVALIDUSER";
            } else if (!unit.get("MubAgree").getAsBoolean()) {
                fail = "MUBNOTAGREE";
            } else if (!unit.get("DirectorAgree").getAsBoolean()) {
                fail = "DIRECTORNOTAGREE";
            } else if (!"GRANT".equalsIgnoreCase(StubServer.text(contact, "Status"))) {
                fail = "NOTPROVIDEACCESS";
            }
            if (fail != null) {
                answer.addProperty("RequestAccessStatus", 6);
                answer.addProperty("FailStatus", fail);
                return answer;
            }
            // The device's push token, where the server sends this contact's messages.
            contact.addProperty("GCMUQId", StubServer.text(in.getAsJsonObject("MobDevice"), "GCMUQId"));
            return session(contact, server.issueToken(contact));
        });

        server.route("POST MyUnitBuzz/GetSocialMediaTokens", false,
                request -> session(request.contact, request.header("AccessToken")));

        server.route("GET MyUnitBuzz/SignOut", true, request -> {
            JsonObject answer = new JsonObject();
            JsonObject contact = server.tokens.get(request.q("accessToken"));
            boolean signedIn = contact != null && StubServer.text(contact, "UserId").equals(request.q("userId"));
            if (signedIn) {
                server.tokens.remove(request.q("accessToken"));
            }
            answer.addProperty("Status", signedIn ? "5" : "6");
            return answer;
        });
    }

    /** The signed-in answer (RequestAccessStatus 5) for a contact, as SignIn and the refresh send it. */
    static JsonObject session(JsonObject contact, String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RequestAccessStatus", 5);
        answer.addProperty("UnitNumber", StubServer.text(contact, "UnitNumber"));
        answer.addProperty("IsSpAvailable", contact.get("IsSpAvailable").getAsBoolean());
        JsonObject contacts = new JsonObject();
        contacts.addProperty("UserId", contact.get("UserId").getAsInt());
        for (String field : new String[]{"ContactId", "EmailAddress", "FirstName", "LastName", "IsOwner", "TimeZone",
                "PhoneNumber", "Status", "ImagePath"}) {
            contacts.addProperty(field, StubServer.text(contact, field));
        }
        answer.add("MyUnitBuzzContacts", contacts);
        JsonObject access = new JsonObject();
        access.addProperty("AccessToken", token);
        access.addProperty("ContactId", StubServer.text(contact, "ContactId"));
        answer.add("UserAccess", access);
        JsonObject settings = new JsonObject();
        for (String field : new String[]{"CountryId", "LanguageId", "TimeZone", "ContactDisplay"}) {
            settings.addProperty(field, StubServer.text(contact, field));
        }
        answer.add("MyUnitBuzzUserSetting", settings);
        for (String social : new String[]{"GoogleSettings", "FacebookSettings", "TwitterSettings"}) {
            answer.addProperty(social, "");
            if (contact.has(social)) {
                answer.add(social, contact.get(social));
            }
        }
        return answer;
    }
}
