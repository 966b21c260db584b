/*
 * Part of the stand-in server (see StubServer): the endpoints used before sign-in: director
 * registration (countries, languages, positions, e-mail availability, MubDirectorRegister), forgot
 * password, and request access (ranks, the unit-number check, MyUnitBuzzRequestAccess).
 *
 * Access requests are kept in the top-level list `requests` of the store, one object per request,
 * shaped like GetMyUnitBuzzRequestAccessModel: every field the app sent (FirstName, LastName,
 * EmailAddress, PhoneNumber, UnitNumber, MkRankId, Comments, DirectorName, DirectorEmailAddress,
 * UniqueId, …) plus MyUnitBuzzRequestAccessId (new id), ContactId (new id, unused by any contact),
 * RequestFrom (as sent, "" from the public form), GetRquestAccessFrom "RequestAccess", and Status
 * "OPEN" until the owner acts on it. What the owner's add-contact screen sends (RequestFrom "WEB")
 * becomes a contact with access at once (Team.addContact).
 *
 * A registered director gets a new unit (in `units`) and a contact (in `contacts`) that owns it,
 * with access granted and a password the server makes: what the welcome mail would carry (unit
 * number and password) is in that contact's row.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class Registration {

    static void register(StubServer server) {
        server.route("GET MyUnitBuzz/GetAllCountry", true, request -> server.list("countries"));

        server.route("GET MyUnitBuzz/GetCountryLanguagesbyCountryCode", true,
                request -> where(server, "languages", "CountryCode", request.q("countryCode"), null, null));

        server.route("GET MyUnitBuzz/GetPositionbyCountryIdandLanguageId", true,
                request -> where(server, "positions", "CountryCode", request.q("countryCode"), "LanguageId", request.q("LanguageId")));

        server.route("GET MyUnitBuzz/IsUserAvailable", true,
                request -> status(String.valueOf(server.find("contacts", "EmailAddress", request.q("emailAddress")) == null)));

        server.route("POST MyUnitBuzz/MubDirectorRegister", true, request -> {
            JsonObject in = request.json();
            String unitNumber = nextUnitNumber(server);
            JsonObject unit = new JsonObject();
            unit.addProperty("UnitNumber", unitNumber);
            unit.addProperty("DirectorName", StubServer.text(in, "FirstName") + " " + StubServer.text(in, "LastName"));
            unit.addProperty("EmailAddress", StubServer.text(in, "EmailAddress"));
            unit.addProperty("MubAgree", true);
            unit.addProperty("DirectorAgree", true);
            server.list("units").add(unit);

            JsonObject contact = new JsonObject();
            contact.addProperty("ContactId", nextContactId(server));
            contact.addProperty("UserId", server.nextId("contacts", "UserId"));
            contact.addProperty("UnitNumber", unitNumber);
            for (String field : new String[]{"FirstName", "LastName", "EmailAddress", "PhoneNumber"}) {
                contact.addProperty(field, StubServer.text(in, field));
            }
            contact.addProperty("ConsultantNumber", StubServer.text(in, "MaryKayId"));
            contact.addProperty("CountryId", StubServer.text(in, "Country"));
            contact.addProperty("LanguageId", StubServer.text(in, "Language"));
            contact.addProperty("PositionId", StubServer.text(in, "Position"));
            contact.addProperty("Password", UUID.randomUUID().toString().substring(0, 8));
            contact.addProperty("IsOwner", "true");
            contact.addProperty("Status", "GRANT");
            contact.addProperty("TimeZone", "");
            contact.addProperty("ImagePath", "");
            contact.addProperty("ContactDisplay", "FirstName");
            contact.addProperty("IsSpAvailable", false);
            server.list("contacts").add(contact);

            in.addProperty("StatusType", "SUCCESS");
            return in;
        });

        server.route("POST MyUnitBuzz/ForgotPassword", true, request -> {
            JsonObject in = request.json();
            JsonObject unit = server.find("units", "UnitNumber", StubServer.text(in, "UnitNumber"));
            JsonObject contact = server.find("contacts", "EmailAddress", StubServer.text(in, "EmailAddress"));
            if (unit == null) {
                return status("NOUNITNUMBER");
            }
            return status(contact != null && StubServer.text(contact, "UnitNumber").equalsIgnoreCase(StubServer.text(unit, "UnitNumber"))
                    ? "SUCCESS" : "INVALIDUSER");
        });

        server.route("GET MyUnitBuzz/GetListOfMkRanks", true, request -> server.list("ranks"));

        server.route("GET MyUnitBuzz/CheckNotInUnitWiseRegister", true, request -> {
            JsonObject unit = server.find("units", "UnitNumber", request.q("unitNumber"));
            JsonObject answer = new JsonObject();
            answer.addProperty("RequestAccessStatus", unit == null ? "NOTINUNITWISE" : "UNITNOEXIST");
            if (unit != null) {
                answer.addProperty("DirectorName", StubServer.text(unit, "DirectorName"));
                answer.addProperty("EmailAddress", StubServer.text(unit, "EmailAddress"));
            }
            return answer;
        });

        // The unit must exist and have agreed (its director too); someone already known to the unit,
        // as a contact or by an earlier request not removed, gets that one's status (an open
        // request: REQUEST); otherwise the owner's new contact ("WEB") is added (see Team), and a
        // public request is stored, open.
        server.route("POST MyUnitBuzz/MyUnitBuzzRequestAccess", true, request -> {
            JsonObject in = request.json();
            String unitNumber = StubServer.text(in, "UnitNumber");
            JsonObject unit = server.find("units", "UnitNumber", unitNumber);
            if (unit == null) {
                return status("NOUNITNUMBER");
            }
            if (!unit.get("MubAgree").getAsBoolean()) {
                return status("MUBNOTAGREE");
            }
            if (!unit.get("DirectorAgree").getAsBoolean()) {
                return status("FAIL");
            }
            for (String list : new String[]{"contacts", "requests"}) {
                for (JsonElement e : server.list(list)) {
                    JsonObject known = e.getAsJsonObject();
                    if (StubServer.text(known, "EmailAddress").equalsIgnoreCase(StubServer.text(in, "EmailAddress"))
                            && StubServer.text(known, "UnitNumber").equalsIgnoreCase(unitNumber)
                            && !"true".equalsIgnoreCase(StubServer.text(known, "IsDeleted"))) {
                        String status = StubServer.text(known, "Status");
                        return status(list.equals("requests") && status.equalsIgnoreCase("OPEN") ? "REQUEST" : status);
                    }
                }
            }
            if ("WEB".equalsIgnoreCase(StubServer.text(in, "RequestFrom"))) {
                return status(Team.addContact(server, in, unit));
            }
            JsonObject row = in.deepCopy();
            row.addProperty("MyUnitBuzzRequestAccessId", server.nextId("requests", "MyUnitBuzzRequestAccessId"));
            row.addProperty("ContactId", nextContactId(server));
            row.addProperty("RequestFrom", "");
            row.addProperty("GetRquestAccessFrom", "RequestAccess");
            row.addProperty("Status", "OPEN");
            server.list("requests").add(row);
            return status("FIRSTREQUEST");
        });
    }

    /** A SignInModel answer carrying only its Status. */
    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        return answer;
    }

    /** The elements of a stored list whose field equals the value (and the second field, when given). */
    private static JsonArray where(StubServer server, String list, String field, String value, String field2, String value2) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.text(o, field).equalsIgnoreCase(String.valueOf(value))
                    && (field2 == null || StubServer.text(o, field2).equals(String.valueOf(value2)))) {
                found.add(o);
            }
        }
        return found;
    }

    /** A contact id that neither a contact nor a request has yet. */
    private static String nextContactId(StubServer server) {
        return String.valueOf(Math.max(Long.parseLong(server.nextId("contacts", "ContactId")),
                Long.parseLong(server.nextId("requests", "ContactId"))));
    }

    /** "U" and one more than the highest number of the stored units. */
    private static String nextUnitNumber(StubServer server) {
        long max = 0;
        for (JsonElement e : server.list("units")) {
            max = Math.max(max, Long.parseLong(StubServer.text(e.getAsJsonObject(), "UnitNumber").substring(1)));
        }
        return "U" + (max + 1);
    }
}
