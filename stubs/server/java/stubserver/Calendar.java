/*
 * Part of the stand-in server (see StubServer): the event calendar: the user's
 * colours, calendars and events, and the contact look-up of the event forms.
 *
 * Store keys:
 *  - "userPreferences": {UserId, TimeZone, Appt_Color, Call_Color, Party_Color, Task_Color}.
 *  - "calendars": {CalendarId, UserId, CalendarName, IsShow*, IsPublic}; a user sees their own
 *    calendars, then the public ones of their unit. A contact without preferences gets them, and
 *    a calendar of its own, when it first asks for either (startAccount).
 *  - "events": one object an event, with the fields of GetTicklerEventsModel as the screens read
 *    them: Id and TicklerId (text ids), TicklerType "1" appointment, "2" call, "3" party, "4" task,
 *    Startdate/Enddate and Date as "yyyy-MM-dd'T'HH:mm:ss", Starttime/Endtime as "HH:mm:ss",
 *    IsRecurrence, AttachmentName, AttachmentPath (Uploads.BASE + the uploaded file's Abspath) and
 *    MuUnitBuzzAttachmentPath (the Abspath), all three left out when it has none, and the rest
 *    (Contact and Invitees too) as sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Calendar {

    /** The app's date and time texts: "12/16/2026 2:05 PM", "12/01/2026 12:00:00 AM", "2:05 PM". */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm[:ss] a", Locale.ENGLISH);
    static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("h:mm[:ss] a", Locale.ENGLISH);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
    static final String[] TYPES = {"APPT", "CALL", "PARTY", "TASK"};
    static final String[] SHOW = {"IsShowAppointment", "IsShowCall", "IsShowParty", "IsShowTask"};
    /** A new account's colours of the four types. */
    static final String[] COLOUR_FIELDS = {"Appt_Color", "Call_Color", "Party_Color", "Task_Color"};
    static final String[] COLOURS = {"#3F51B5", "#4CAF50", "#E91E63", "#FF9800"};

    static void register(StubServer server) {
        server.route("GET MyUnitBuzzCalendar/GetUserPreferencebyUserId", false, request -> {
            startAccount(server, request.q("userId"));
            JsonObject preference = server.find("userPreferences", "UserId", request.q("userId"));
            if (preference == null) {
                throw new StubServer.Refused(404, "no preferences for user " + request.q("userId"));
            }
            return preference;
        });

        server.route("GET MyUnitBuzzCalendar/GetAllMyCalendars", false, request -> {
            startAccount(server, request.q("userId"));
            return calendars(server, request.q("userId"));
        });

        // The events of one calendar starting in [Startdate, Enddate], of the types it asks for.
        server.route("POST MyUnitBuzzCalendar/GetTicklerEvents", false, request -> {
            JsonObject in = request.json();
            List<String> ids = new ArrayList<>();
            ids.add(StubServer.text(in, "CalendarId"));
            return events(server, in, ids);
        });

        // The same from every calendar the user sees (the app sends "true" as its CalendarId).
        server.route("POST MyUnitBuzzCalendar/GetUpComingEvents", false, request -> {
            JsonObject in = request.json();
            List<String> ids = new ArrayList<>();
            for (JsonElement e : calendars(server, StubServer.text(in, "UserId"))) {
                ids.add(StubServer.text(e.getAsJsonObject(), "CalendarId"));
            }
            return events(server, in, ids);
        });

        server.route("POST MyUnitBuzzCalendar/GetTicklerEventById", false,
                request -> event(server, StubServer.text(request.json(), "Id")));

        // Id "0" adds the event; another Id replaces that event's fields with the ones sent.
        server.route("POST MyUnitBuzzCalendar/UpdateTicklerRecur", false, request -> {
            JsonObject in = request.json();
            JsonObject event;
            if ("0".equals(StubServer.text(in, "Id"))) {
                event = new JsonObject();
                event.addProperty("Id", server.nextId("events", "Id"));
                event.addProperty("TicklerId", server.nextId("events", "TicklerId"));
                event.addProperty("IsRecurrence", "false");
                server.list("events").add(event);
            } else {
                event = event(server, StubServer.text(in, "Id"));
            }
            for (String field : in.keySet()) {
                if (!field.equals("Id") && !field.equals("TicklerId") && !field.equals("Attachment")) {
                    event.add(field, in.get(field));
                }
            }
            event.addProperty("TicklerType", String.valueOf(Arrays.asList(TYPES).indexOf(StubServer.text(in, "TicklerType")) + 1));
            event.addProperty("Startdate", LocalDateTime.parse(StubServer.text(in, "Startdate"), APP_DATE).format(DATE));
            event.addProperty("Enddate", LocalDateTime.parse(StubServer.text(in, "Enddate"), APP_DATE).format(DATE));
            event.addProperty("Date", StubServer.text(event, "Startdate"));
            event.addProperty("Starttime", LocalTime.parse(StubServer.text(in, "Starttime"), APP_TIME).format(TIME));
            event.addProperty("Endtime", LocalTime.parse(StubServer.text(in, "Endtime"), APP_TIME).format(TIME));
            // An empty attachment name (an appointment sends one when it has none) means none.
            if (StubServer.text(in, "AttachmentName").isEmpty()) {
                event.remove("AttachmentName");
                event.remove("AttachmentPath");
                event.remove("MuUnitBuzzAttachmentPath");
            } else {
                event.addProperty("MuUnitBuzzAttachmentPath", StubServer.text(in, "AttachmentPath"));
                event.addProperty("AttachmentPath", Uploads.BASE + StubServer.text(in, "AttachmentPath"));
            }
            return event;
        });

        server.route("POST MyUnitBuzzCalendar/DeleteTicklerEvent", false, request -> {
            JsonObject event = event(server, StubServer.text(request.json(), "Id"));
            server.list("events").remove(event);
            return event;
        });

        // The team of the user's unit (the user left out) whose first or last name starts with
        // the text, in any case.
        server.route("GET MyUnitBuzz/GetContactsWithLeadAutoComplete", false, request -> {
            JsonObject user = server.find("contacts", "UserId", request.q("userId"));
            String prefix = request.q("searchString").toLowerCase(Locale.ENGLISH);
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list("contacts")) {
                JsonObject contact = e.getAsJsonObject();
                if (contact != user && StubServer.text(contact, "UnitNumber").equals(StubServer.text(user, "UnitNumber"))
                        && (StubServer.text(contact, "FirstName").toLowerCase(Locale.ENGLISH).startsWith(prefix)
                        || StubServer.text(contact, "LastName").toLowerCase(Locale.ENGLISH).startsWith(prefix))) {
                    JsonObject found = new JsonObject();
                    for (String field : new String[]{"ContactId", "FirstName", "LastName", "EmailAddress"}) {
                        found.add(field, contact.get(field));
                    }
                    found.add("PrefPhone", contact.get("PhoneNumber"));
                    found.addProperty("IsTeamMember", "true");
                    for (String field : new String[]{"IsCustomer", "IsLead", "IsDeleted", "IsExTeamMember"}) {
                        found.addProperty(field, "false");
                    }
                    answer.add(found);
                }
            }
            return answer;
        });
    }

    /**
     * A contact without preferences (newly registered, granted access or added) starts out as a
     * new account on the service does: the default colours and one calendar of its own.
     */
    static void startAccount(StubServer server, String userId) {
        JsonObject contact = server.find("contacts", "UserId", userId);
        if (contact == null || server.find("userPreferences", "UserId", userId) != null) {
            return;
        }
        JsonObject preference = new JsonObject();
        preference.addProperty("UserId", userId);
        preference.addProperty("TimeZone", StubServer.text(contact, "TimeZone"));
        for (int i = 0; i < TYPES.length; i++) {
            preference.addProperty(COLOUR_FIELDS[i], COLOURS[i]);
        }
        server.list("userPreferences").add(preference);
        JsonObject calendar = new JsonObject();
        calendar.addProperty("CalendarId", server.nextId("calendars", "CalendarId"));
        calendar.addProperty("UserId", userId);
        calendar.addProperty("CalendarName", StubServer.text(contact, "FirstName") + " " + StubServer.text(contact, "LastName"));
        for (String show : SHOW) {
            calendar.addProperty(show, "true");
        }
        calendar.addProperty("IsShowFamilyTime", "true");
        calendar.addProperty("IsPublic", "false");
        server.list("calendars").add(calendar);
    }

    /** The user's own calendars, then the public ones of the other users of the unit. */
    static JsonArray calendars(StubServer server, String userId) {
        JsonObject user = server.find("contacts", "UserId", userId);
        JsonArray own = new JsonArray();
        JsonArray unit = new JsonArray();
        for (JsonElement e : server.list("calendars")) {
            JsonObject owner = server.find("contacts", "UserId", StubServer.text(e.getAsJsonObject(), "UserId"));
            if (owner == user) {
                own.add(e);
            } else if (owner != null && user != null && "true".equals(StubServer.text(e.getAsJsonObject(), "IsPublic"))
                    && StubServer.text(owner, "UnitNumber").equals(StubServer.text(user, "UnitNumber"))) {
                unit.add(e);
            }
        }
        own.addAll(unit);
        return own;
    }

    /** The events of those calendars starting in the request's range, of the shown types, by start. */
    static JsonArray events(StubServer server, JsonObject in, List<String> calendarIds) {
        LocalDateTime from = LocalDateTime.parse(StubServer.text(in, "Startdate"), APP_DATE);
        LocalDateTime to = LocalDateTime.parse(StubServer.text(in, "Enddate"), APP_DATE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("events")) {
            JsonObject event = e.getAsJsonObject();
            LocalDateTime start = LocalDateTime.parse(StubServer.text(event, "Startdate"));
            int type = Integer.parseInt(StubServer.text(event, "TicklerType")) - 1;
            if (calendarIds.contains(StubServer.text(event, "CalendarId")) && !start.isBefore(from) && !start.isAfter(to)
                    && "true".equalsIgnoreCase(StubServer.text(in, SHOW[type]))) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparing(event -> StubServer.text(event, "Startdate")));
        JsonArray answer = new JsonArray();
        found.forEach(answer::add);
        return answer;
    }

    static JsonObject event(StubServer server, String id) {
        JsonObject event = server.find("events", "Id", id);
        if (event == null) {
            throw new StubServer.Refused(404, "no event " + id);
        }
        return event;
    }
}
