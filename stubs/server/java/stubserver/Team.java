/*
 * Part of the stand-in server (see StubServer): the unit's team and who of it has access, standing
 * in for the backend's unit career path and invite/access endpoints: the team list
 * and a member's detail, the four access lists (paged, with their total) and their search, grant
 * and deny (one or several), block and remove (one or several), a person's access detail, the
 * e-mail check, the generated password, and the contact the owner adds.
 *
 * People are the unit's `contacts` (one signs in while its Status is GRANT) and the public access
 * requests in `requests` (stored by Registration, Status OPEN). A list row names a contact by its
 * ContactId with GetRquestAccessFrom "Contacts", a request by its MyUnitBuzzRequestAccessId with
 * "RequestAccess". The lists by Status: GRANT "Contacts with access" (contacts), OPEN "Pending
 * requests" (contacts and requests), DENY "Denied" (DENY or BLOCK, contacts and requests),
 * ADDREQUEST "Team members without access" (team members with ADDREQUEST or REMOVE). Granting a
 * request makes it a contact (with the ContactId the request holds) that signs in with the password
 * granted; a removed request is dropped (IsDeleted). A contact is a team member unless its
 * IsTeamMember is "false"; its CarrierProgress is its rank's level.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Team {

    private static final String CONTACTS = "Contacts";
    private static final String REQUEST_ACCESS = "RequestAccess";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        // The team members of the user's unit, the user included, by name.
        server.route("GET MyUnitBuzz/GetActiveTeammembers", false, request -> {
            JsonArray answer = new JsonArray();
            List<JsonObject> team = people(server, "contacts", unitOf(server, request.q("userId")));
            team.sort(Comparator.comparing(Team::name));
            for (JsonObject contact : team) {
                if (isTeamMember(contact)) {
                    answer.add(member(server, contact));
                }
            }
            return answer;
        });

        server.route("GET MyUnitBuzz/GetContactsTeamBuilding", false, request -> {
            JsonObject contact = server.find("contacts", "ContactId", request.q("contactId"));
            if (contact == null) {
                throw new StubServer.Refused(404, "no such contact");
            }
            JsonObject answer = row(server, contact, false);
            answer.addProperty("MyUnitBuzzRequestAccessId", "0");
            answer.addProperty("Mobile", StubServer.text(contact, "PhoneNumber"));
            answer.addProperty("CareerProgress", rankLevel(server, contact));
            answer.addProperty("DirectorName", directorName(server, contact));
            for (String field : new String[]{"DateOfBirth", "AnniversariesDate", "RecruitedDate", "ConsultantNumber", "RecruiterName",
                    "RecruiterNumber", "ContactsAddress"}) {
                if (contact.has(field)) {
                    answer.add(field, contact.get(field));
                }
            }
            return answer;
        });

        // One page (1-based) of a list, with the list's total.
        server.route("GET MyUnitBuzz/GetMyUnitBuzzRequestAccessesListScrollbyScroll", false, request -> {
            List<JsonObject> rows = rows(server, unitOf(server, request.q("UserId")), request.q("status"));
            int size = Integer.parseInt(request.q("pageSize"));
            int from = (Integer.parseInt(request.q("page")) - 1) * size;
            JsonArray page = new JsonArray();
            for (JsonObject row : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
                page.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("MubRequestAccessList", page);
            answer.addProperty("TotalContactCount", rows.size());
            return answer;
        });

        // The rows of a list whose name or e-mail holds the text.
        server.route("GET MyUnitBuzz/ContactAutoCompleteForRequestAccesses", false, request -> {
            String text = request.q("searchText").toLowerCase(Locale.ROOT);
            JsonArray answer = new JsonArray();
            for (JsonObject row : rows(server, unitOf(server, request.q("userId")), request.q("status"))) {
                String name = StubServer.text(row, "FirstName") + " " + StubServer.text(row, "LastName");
                if (name.toLowerCase(Locale.ROOT).contains(text) || StubServer.text(row, "EmailAddress").toLowerCase(Locale.ROOT).contains(text)) {
                    answer.add(row);
                }
            }
            return answer;
        });

        server.route("GET MyUnitBuzz/GeneratePassword", false, request -> {
            String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
            StringBuilder password = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                password.append(letters.charAt(RANDOM.nextInt(letters.length())));
            }
            return status(password.toString());
        });

        // The person a popup acts on: a contact answers MyUnitBuzzRequestAccessId "0" (the app
        // then saves with IsAddToContact "true"), a request its own id.
        server.route("GET MyUnitBuzz/GetMyUnitBuzzRequestAccessPermissionsDetail", false, request -> {
            boolean isRequest = REQUEST_ACCESS.equalsIgnoreCase(request.q("getRquestAccessFrom"));
            JsonObject person = person(server, request.contact, isRequest, request.q("myUnitBuzzRequestAccessId"));
            if (person == null) {
                throw new StubServer.Refused(404, "no such person");
            }
            JsonObject answer = row(server, person, isRequest);
            String requestId = isRequest ? StubServer.text(person, "MyUnitBuzzRequestAccessId") : "0";
            answer.addProperty("MyUnitBuzzRequestAccessId", requestId);
            answer.addProperty("requestAccessId", requestId);
            answer.addProperty("IsSendMail", flag(person, "IsSendMail"));
            answer.addProperty("IsSendText", flag(person, "IsSendText"));
            answer.addProperty("DirectorName", directorName(server, person));
            return answer;
        });

        // "true" while the e-mail is free or held only by the person the ids name.
        server.route("POST MyUnitBuzz/MyUnitBuzzCheckExistsRequestStatus", false, request -> {
            JsonObject in = request.json();
            String email = StubServer.text(in, "EmailAddress");
            boolean free = true;
            for (String list : new String[]{"contacts", "requests"}) {
                for (JsonElement e : server.list(list)) {
                    JsonObject holder = e.getAsJsonObject();
                    boolean isRequest = list.equals("requests");
                    if (StubServer.text(holder, "EmailAddress").equalsIgnoreCase(email) && !isClosed(holder, isRequest)) {
                        String id = StubServer.text(holder, isRequest ? "MyUnitBuzzRequestAccessId" : "ContactId");
                        free &= id.equals(StubServer.text(in, "MyUnitBuzzRequestAccessId"))
                                || !isRequest && id.equals(StubServer.text(in, "ContactId"));
                    }
                }
            }
            return status(String.valueOf(free));
        });

        // Grants or denies one person. IsAddToContact "true" names a contact (by its id, or by
        // ContactId when the app sends no id), else a request. An answer of the person's own
        // Status means nothing changed.
        server.route("POST MyUnitBuzz/SaveAccessPermissionsDetails", false, request -> {
            JsonObject in = request.json();
            boolean isRequest = !"true".equalsIgnoreCase(StubServer.text(in, "IsAddToContact"));
            String id = StubServer.text(in, "MyUnitBuzzRequestAccessId");
            JsonObject person = person(server, request.contact, isRequest, id);
            if (person == null && !isRequest && (id.isEmpty() || id.equals("0"))) {
                person = inUnit(server, "contacts", request.contact, "ContactId", StubServer.text(in, "ContactId"));
            }
            if (person == null) {
                return status("FAIL");
            }
            String status = StubServer.text(in, "Status").toUpperCase(Locale.ROOT);
            if (StubServer.text(person, "Status").equalsIgnoreCase(status)) {
                return status(StubServer.text(person, "Status"));
            }
            apply(server, person, isRequest, status, in);
            return status("SUCCESS");
        });

        // Blocks or removes one person.
        server.route("GET MyUnitBuzz/UpdateContactStatus", false, request -> {
            boolean isRequest = REQUEST_ACCESS.equalsIgnoreCase(request.q("requestAccessFrom"));
            JsonObject person = person(server, request.contact, isRequest, request.q("requestAccessId"));
            if (person == null) {
                return "FAIL";
            }
            apply(server, person, isRequest, request.q("accessStatus").toUpperCase(Locale.ROOT), new JsonObject());
            return "SUCCESS";
        });

        // Grants (GRANT, GRANTACCESS, PROVIDEACCESS: all with the one password) or denies the
        // listed people.
        server.route("POST MyUnitBuzz/MultipleProvideGrantAndDenyAccess", false, request -> {
            JsonObject in = request.json();
            String status = StubServer.text(in, "Status").equalsIgnoreCase("DENY") ? "DENY" : "GRANT";
            for (JsonElement e : in.getAsJsonArray("MubRequestAccessList")) {
                JsonObject entry = e.getAsJsonObject();
                boolean isRequest = REQUEST_ACCESS.equalsIgnoreCase(StubServer.text(entry, "GetRquestAccessFrom"));
                JsonObject person = person(server, request.contact, isRequest, StubServer.text(entry, "MyUnitBuzzRequestAccessId"));
                if (person != null && !StubServer.text(person, "Status").equalsIgnoreCase(status)) {
                    apply(server, person, isRequest, status, in);
                }
            }
            return status("SUCCESS");
        });

        // Blocks or removes each listed person.
        server.route("POST MyUnitBuzz/MultipleBlockAccessPermission", false, request -> {
            for (JsonElement e : request.jsonElement().getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                boolean isRequest = REQUEST_ACCESS.equalsIgnoreCase(StubServer.text(entry, "GetRquestAccessFrom"));
                JsonObject person = person(server, request.contact, isRequest, StubServer.text(entry, "MyUnitBuzzRequestAccessId"));
                if (person != null) {
                    apply(server, person, isRequest, StubServer.text(entry, "Status").toUpperCase(Locale.ROOT), new JsonObject());
                }
            }
            return "SUCCESS";
        });
    }

    /**
     * A contact the owner adds (MyUnitBuzzRequestAccess with RequestFrom "WEB"): it gets access at
     * once with the password the owner gave, and is a team member when the owner chose so.
     */
    static String addContact(StubServer server, JsonObject in, JsonObject unit) {
        JsonObject contact = newContact(server, nextContactId(server), in, unit);
        contact.addProperty("Password", StubServer.text(in, "Password"));
        contact.addProperty("IsTeamMember", String.valueOf(in.has("IsTeamMember") && in.get("IsTeamMember").getAsBoolean()));
        contact.addProperty("Status", "GRANT");
        server.list("contacts").add(contact);
        return "SUCCESS";
    }

    /** Sets the Status a button asks for, and what comes with it. */
    private static void apply(StubServer server, JsonObject person, boolean isRequest, String status, JsonObject in) {
        if (isRequest && status.equals("GRANT")) {
            JsonObject contact = newContact(server, StubServer.text(person, "ContactId"), person,
                    server.find("units", "UnitNumber", StubServer.text(person, "UnitNumber")));
            server.list("contacts").add(contact);
            person.addProperty("Status", "GRANT");
            person = contact;
            isRequest = false;
        }
        if (isRequest && status.equals("REMOVE")) {
            person.addProperty("IsDeleted", "true");
            return;
        }
        person.addProperty("Status", status);
        person.addProperty("UpdateTimeStamp", now());
        if (status.equals("GRANT")) {
            person.addProperty("Password", StubServer.text(in, "Password"));
            for (String field : new String[]{"EmailAddress", "PhoneNumber"}) {
                if (!StubServer.text(in, field).isEmpty()) {
                    person.addProperty(field, StubServer.text(in, field));
                }
            }
        }
        if (status.equals("DENY") && !StubServer.text(in, "Comments").isEmpty()) {
            person.addProperty("Comments", StubServer.text(in, "Comments"));
        }
    }

    /** A contact of the unit from the fields of a request (or of the owner's add-contact form). */
    private static JsonObject newContact(StubServer server, String contactId, JsonObject from, JsonObject unit) {
        JsonObject owner = null;
        for (JsonObject contact : people(server, "contacts", StubServer.text(unit, "UnitNumber"))) {
            owner = "true".equalsIgnoreCase(StubServer.text(contact, "IsOwner")) ? contact : owner;
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("ContactId", contactId);
        contact.addProperty("UserId", server.nextId("contacts", "UserId"));
        contact.addProperty("UnitNumber", StubServer.text(unit, "UnitNumber"));
        for (String field : new String[]{"FirstName", "LastName", "EmailAddress", "PhoneNumber", "MkRankId", "Comments", "IsSendMail", "IsSendText"}) {
            contact.addProperty(field, StubServer.text(from, field));
        }
        contact.addProperty("IsOwner", "false");
        contact.addProperty("TimeZone", StubServer.text(owner, "TimeZone"));
        contact.addProperty("ImagePath", "");
        contact.addProperty("CountryId", StubServer.text(owner, "CountryId"));
        contact.addProperty("LanguageId", StubServer.text(owner, "LanguageId"));
        contact.addProperty("ContactDisplay", "FirstName");
        contact.addProperty("IsSpAvailable", false);
        contact.addProperty("UpdateTimeStamp", now());
        return contact;
    }

    /** The rows of one list of the unit, by name. */
    private static List<JsonObject> rows(StubServer server, String unitNumber, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (String list : new String[]{"contacts", "requests"}) {
            boolean isRequest = list.equals("requests");
            for (JsonObject person : people(server, list, unitNumber)) {
                if (status.equalsIgnoreCase(listOf(person, isRequest))) {
                    rows.add(row(server, person, isRequest));
                }
            }
        }
        rows.sort(Comparator.comparing(Team::name));
        return rows;
    }

    /** The list a person shows in (GRANT, OPEN, DENY or ADDREQUEST), or null for none. */
    private static String listOf(JsonObject person, boolean isRequest) {
        String status = StubServer.text(person, "Status").toUpperCase(Locale.ROOT);
        if (isClosed(person, isRequest)) {
            return null;
        }
        switch (status) {
            case "OPEN":
                return "OPEN";
            case "DENY":
            case "BLOCK":
                return "DENY";
            case "ADDREQUEST":
            case "REMOVE":
                return isRequest || !isTeamMember(person) ? null : "ADDREQUEST";
            default:
                return status;
        }
    }

    /** A request granted (it is a contact now) or removed. */
    private static boolean isClosed(JsonObject person, boolean isRequest) {
        return isRequest && ("true".equalsIgnoreCase(StubServer.text(person, "IsDeleted"))
                || "GRANT".equalsIgnoreCase(StubServer.text(person, "Status")));
    }

    /** A list row, shaped like GetMyUnitBuzzRequestAccessModel. */
    private static JsonObject row(StubServer server, JsonObject person, boolean isRequest) {
        JsonObject row = new JsonObject();
        row.addProperty("MyUnitBuzzRequestAccessId", StubServer.text(person, isRequest ? "MyUnitBuzzRequestAccessId" : "ContactId"));
        row.addProperty("GetRquestAccessFrom", isRequest ? REQUEST_ACCESS : CONTACTS);
        for (String field : new String[]{"ContactId", "FirstName", "LastName", "EmailAddress", "PhoneNumber", "ImagePath", "Comments",
                "Status", "UnitNumber", "MkRankId", "UpdateTimeStamp"}) {
            row.addProperty(field, StubServer.text(person, field));
        }
        row.addProperty("MkRankLevel", rankLevel(server, person));
        row.addProperty("IsOwner", String.valueOf("true".equalsIgnoreCase(StubServer.text(person, "IsOwner"))));
        return row;
    }

    /** A team list row, shaped like GetActiveTeamMemberModel. */
    private static JsonObject member(StubServer server, JsonObject contact) {
        JsonObject member = new JsonObject();
        member.addProperty("Contact_Id", StubServer.text(contact, "ContactId"));
        member.addProperty("UserId", StubServer.text(contact, "UserId"));
        member.addProperty("First_Name", StubServer.text(contact, "FirstName"));
        member.addProperty("Last_Name", StubServer.text(contact, "LastName"));
        member.addProperty("Email_Address", StubServer.text(contact, "EmailAddress"));
        member.addProperty("Mobile_Number", StubServer.text(contact, "PhoneNumber"));
        member.addProperty("Image_Path", StubServer.text(contact, "ImagePath"));
        member.addProperty("CarrierProgress", rankLevel(server, contact));
        member.addProperty("Status", StubServer.text(contact, "Status"));
        member.addProperty("IsOwner", StubServer.text(contact, "IsOwner"));
        member.addProperty("TimeZone", StubServer.text(contact, "TimeZone"));
        return member;
    }

    /** The contact (by ContactId) or request (by MyUnitBuzzRequestAccessId) of the user's unit. */
    private static JsonObject person(StubServer server, JsonObject user, boolean isRequest, String id) {
        return isRequest ? inUnit(server, "requests", user, "MyUnitBuzzRequestAccessId", id)
                : inUnit(server, "contacts", user, "ContactId", id);
    }

    private static JsonObject inUnit(StubServer server, String list, JsonObject user, String field, String value) {
        for (JsonObject person : people(server, list, StubServer.text(user, "UnitNumber"))) {
            if (StubServer.text(person, field).equalsIgnoreCase(value)) {
                return person;
            }
        }
        return null;
    }

    /** The contacts or requests of a unit. */
    private static List<JsonObject> people(StubServer server, String list, String unitNumber) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : server.list(list)) {
            if (StubServer.text(e.getAsJsonObject(), "UnitNumber").equalsIgnoreCase(unitNumber)) {
                people.add(e.getAsJsonObject());
            }
        }
        return people;
    }

    private static String name(JsonObject person) {
        return (StubServer.text(person, "FirstName") + " " + StubServer.text(person, "LastName")).toLowerCase(Locale.ROOT);
    }

    private static String unitOf(StubServer server, String userId) {
        return StubServer.text(server.find("contacts", "UserId", userId), "UnitNumber");
    }

    private static boolean isTeamMember(JsonObject contact) {
        return !"false".equalsIgnoreCase(StubServer.text(contact, "IsTeamMember"));
    }

    private static String rankLevel(StubServer server, JsonObject person) {
        return StubServer.text(server.find("ranks", "MkRankId", StubServer.text(person, "MkRankId")), "MkRankLevel");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static String directorName(StubServer server, JsonObject person) {
        return StubServer.text(server.find("units", "UnitNumber", StubServer.text(person, "UnitNumber")), "DirectorName");
    }

    private static String flag(JsonObject person, String field) {
        return String.valueOf("true".equalsIgnoreCase(StubServer.text(person, field)));
    }

    /** A contact id that neither a contact nor a request has yet. */
    private static String nextContactId(StubServer server) {
        return String.valueOf(Math.max(Long.parseLong(server.nextId("contacts", "ContactId")),
                Long.parseLong(server.nextId("requests", "ContactId"))));
    }

    /** A SignInModel answer carrying only its Status. */
    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        return answer;
    }
}
