// Stand-in server for the app's cloud services: the class calendar (search, book, unbook, waiting list, my bookings) on both APIs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The classes the store holds, booked and searched through:
 *  - Retrofit (app/calendar/api/CalendarApi, calendar_service_address): GET /v2/enduser/class/Search
 *    (a list of SearchEventResponseItem), POST /v2/enduser/class/Book and Unbook ({message, result});
 *  - Retrofit (app/calendar2/CalendarEventApi, exerp_service_address): POST
 *    /core/calendarevent/{id}/book and removefromwaitinglist ({data, errors});
 *  - Retrofit (app/calendar/api/ServiceCalendarApi): GET /v2/enduser/task/MyTasks (the member's tasks);
 *  - legacy RPC: Core/Facility/SearchCalendarEvents, Core/User/MyCalendarEvents (the member's
 *    bookings) and Core/CalendarEvent/Book|UnBook|Details|Participants (the class id in the URL).
 * A booking takes a place; when the class is full the member goes on its waiting list and the
 * first one there moves up when a place frees. Book results: "Booked", "UserAddedToWaitingList";
 * unbook: "UnBooked". Refusals: not a member of the club, class over, already booked, not booked,
 * a station kept for a membership group the member is not in (NoPrivilegeForParticipationException),
 * no usable product for a class that requires one (which a booking uses, and a cancelling gives back).
 */
final class Classes {
    private Classes() {}

    static void register(Rest rest, Rpc rpc) {
        rest.on("GET", "v2/enduser/class/Search", Classes::restSearch);
        rest.on("POST", "v2/enduser/class/Book", c -> {
            JsonObject in = c.json();
            String result = book(c, find(c, Json.str(in, "classId"), Json.integer(in, "partitionDate")), Json.str(in, "station"));
            return Reply.ok(Json.obj("message", message(result), "result", result));
        });
        rest.on("POST", "v2/enduser/class/Unbook", c -> {
            JsonObject in = c.json();
            String result = unbook(c, find(c, Json.str(in, "classId"), Json.integer(in, "partitionDate")));
            return Reply.ok(Json.obj("message", message(result), "result", result));
        });
        rest.on("POST", "v2/enduser/class/NotifyUserAboutLiveStreamingEvent", c -> Reply.empty());
        rest.on("POST", "core/calendarevent/{calendarEventId}/book", c -> exerp(c, k -> book(c, k, Json.str(c.json(), "station"))));
        rest.on("POST", "core/calendarevent/{calendarEventId}/removefromwaitinglist", c -> exerp(c, k -> leaveWaitingList(c, k)));
        rest.on("GET", "v2/enduser/task/MyTasks", Classes::myTasks);

        rpc.on("Core/User/MyCalendarEvents", Classes::myBookings);
        rpc.open("Core/Facility/SearchCalendarEvents", Classes::legacySearch);
        rpc.on("Core/CalendarEvent/Book", c -> book(c, find(c, urlClassId(c), Json.integer(c.json(), "partitionDate")), Json.str(c.json(), "station")));
        rpc.on("Core/CalendarEvent/UnBook", c -> unbook(c, find(c, urlClassId(c), Json.integer(c.json(), "partitionDate"))));
        rpc.on("Core/CalendarEvent/Details", c -> legacyItem(c, find(c, urlClassId(c), Json.integer(c.json(), "partitionDate"))));
        rpc.on("Core/CalendarEvent/ItemDetails", c -> itemDetails(c, find(c, urlClassId(c), Json.integer(c.json(), "partitionDate"))));
        rpc.on("Core/CalendarEvent/Participants", c -> Json.obj("participants", participants(c, find(c, urlClassId(c), null)), "waitingList", new JsonArray()));
        rpc.on("Training/Facility/GetClasses", Classes::clubClassTypes);
        rpc.on("Core/CalendarEvent/SaveRating", c -> saveRating(c, find(c, urlClassId(c), Json.integer(c.json(), "partitionDate"))));
    }

    /**
     * The booking API the app reaches on exerp_service_address (app/calendar2/CalendarEventApi):
     * POST core/calendarevent/{calendarEventId}/book|removefromwaitinglist with BookInput
     * {partitionDate, station, userId}. The answer is the envelope {data, errors} at HTTP 200: the
     * client reads a refusal from its errors and the result ("Booked", "Removed", ...) from its data.
     */
    static Reply exerp(Call c, java.util.function.Function<JsonObject, String> action) {
        try {
            String result = action.apply(find(c, c.param("calendarEventId"), Json.integer(c.json(), "partitionDate")));
            return Reply.ok(Json.obj("data", result, "token", null));
        } catch (Reply.Refused e) {
            JsonArray errors = new JsonArray();
            errors.add(Json.obj("field", e.field, "errorMessage", e.getMessage()));
            return Reply.ok(Json.obj("data", null, "errors", errors));
        }
    }

    // ---- rules ----------------------------------------------------------------------------------

    static JsonObject find(Call c, String classId, Integer partitionDate) {
        JsonObject k = c.store.classById(classId);
        if (k == null || (partitionDate != null && partitionDate != 0 && !partitionDate.equals(Json.integer(k, "partitionDate")))) {
            throw Reply.refused("ClassId", "This class does not exist.");
        }
        return k;
    }

    static String urlClassId(Call c) {
        String id = Json.str(c.json(), "calendarEventId");
        if (id == null) for (String seg : Rest.split(c.path)) if (c.store.classById(seg) != null) id = seg;
        return id;
    }

    static boolean started(JsonObject k) {
        return LocalDateTime.now().toInstant(ZoneOffset.UTC).isAfter(Json.parseDate(Json.str(k, "startDate")));
    }

    static JsonObject entry(JsonObject k, String list, String userId) {
        for (JsonElement e : Json.array(k, list)) if (userId.equals(Json.str(e.getAsJsonObject(), "userId"))) return e.getAsJsonObject();
        return null;
    }

    static int placesLeft(JsonObject k) {
        Integer max = Json.integer(k, "maxParticipants");
        return max == null ? Integer.MAX_VALUE : Math.max(0, max - Json.array(k, "participants").size());
    }

    static String book(Call c, JsonObject k, String station) {
        String userId = c.userId();
        if (c.store.membership(c.member, Json.str(k, "facilityId")) == null) {
            throw Reply.refused("NotAMember", "You are not a member of this club.");
        }
        if (started(k)) throw Reply.refused("ClassStarted", "This class has already started.");
        if (entry(k, "participants", userId) != null) throw Reply.refused("AlreadyBooked", "You have already booked this class.");
        if (entry(k, "waitingList", userId) != null) throw Reply.refused("AlreadyInWaitingList", "You are already on the waiting list.");
        if (!mayTake(c.store.membership(c.member, Json.str(k, "facilityId")), k, station)) {
            throw Reply.refused("NoPrivilegeForParticipationException", "This station is kept for another membership group.");
        }
        if (Boolean.TRUE.equals(Json.bool(k, "requiresProduct"))) PayRest.take(c, Json.str(k, "id"));
        JsonObject e = Json.obj("id", c.store.newId("bk"), "userId", userId, "bookedOn", Json.now(), "station", station);
        if (placesLeft(k) > 0) {
            Json.array(k, "participants").add(e);
            return "Booked";
        }
        Json.array(k, "waitingList").add(e);
        return "UserAddedToWaitingList";
    }

    /** A station of the room map marked onlyForGroup is taken only by a member of that group of the club. */
    static boolean mayTake(JsonObject membership, JsonObject k, String station) {
        for (JsonElement p : Json.array(Json.object(k, "layout"), "places")) {
            String group = Json.str(p.getAsJsonObject(), "onlyForGroup");
            if (group == null || station == null || !station.equals(Json.str(p.getAsJsonObject(), "label"))) continue;
            for (JsonElement g : Json.array(membership, "groups")) if (group.equals(Json.str(g.getAsJsonObject(), "name"))) return true;
            return false;
        }
        return true;
    }

    static String unbook(Call c, JsonObject k) {
        String userId = c.userId();
        JsonObject waiting = entry(k, "waitingList", userId);
        if (waiting != null) {
            Json.array(k, "waitingList").remove(waiting);
            PayRest.giveBack(c, Json.str(k, "id"));
            return "RemovedFromWaitingList";
        }
        JsonObject booked = entry(k, "participants", userId);
        if (booked == null) throw Reply.refused("NotBooked", "You have not booked this class.");
        if (started(k)) throw Reply.refused("ClassStarted", "This class has already started.");
        Json.array(k, "participants").remove(booked);
        PayRest.giveBack(c, Json.str(k, "id"));
        JsonArray wl = Json.array(k, "waitingList");
        if (!wl.isEmpty() && placesLeft(k) > 0) Json.array(k, "participants").add(wl.remove(0));
        return "UnBooked";
    }

    /** The member leaves the class's waiting list: "Removed". */
    static String leaveWaitingList(Call c, JsonObject k) {
        JsonObject waiting = entry(k, "waitingList", c.userId());
        if (waiting == null) throw Reply.refused("NotInWaitingList", "You are not on the waiting list.");
        Json.array(k, "waitingList").remove(waiting);
        return "Removed";
    }

    /**
     * GET v2/enduser/task/MyTasks?FacilityId= -> the member's tasks with the club's staff (UserTask,
     * in the BaseResponse envelope): those the server holds for the member at that club.
     */
    static Reply myTasks(Call c) {
        String fid = c.q("FacilityId");
        JsonArray r = new JsonArray();
        for (JsonObject t : c.store.all("tasks")) {
            if (!c.userId().equals(Json.str(t, "userId"))) continue;
            if (fid != null && !fid.isBlank() && !fid.equals(Json.str(t, "facilityId"))) continue;
            r.add(t.deepCopy());
        }
        return Reply.base(r);
    }

    static String message(String result) {
        return switch (result) {
            case "Booked" -> "You are booked.";
            case "UserAddedToWaitingList" -> "The class is full: you are on the waiting list.";
            case "RemovedFromWaitingList" -> "You left the waiting list.";
            default -> "Your booking is cancelled.";
        };
    }

    // ---- searches -------------------------------------------------------------------------------

    /**
     * ?FacilityId=&FromDate=yyyy-MM-dd&ToDate=yyyy-MM-dd&EventTypeId=&StaffId=&RoomId=&From=&To=
     * &LoadParticipants= -> the classes held for that club in those days, by start time.
     */
    static Reply restSearch(Call c) {
        String fid = c.q("FacilityId");
        if (fid == null || c.store.facility(fid) == null) throw Reply.refused("FacilityId", "FacilityId is required.");
        LocalDate from = day(c.q("FromDate"), LocalDate.now());
        LocalDate to = day(c.q("ToDate"), from.plusDays(7));
        List<JsonObject> found = search(c.store, fid, from, to, "Class", c.q("EventTypeId"), c.q("StaffId"), c.q("RoomId"));
        int start = c.q("From") == null ? 0 : Integer.parseInt(c.q("From"));
        int end = c.q("To") == null ? found.size() : Math.min(found.size(), Integer.parseInt(c.q("To")));
        boolean withParticipants = "true".equalsIgnoreCase(c.q("LoadParticipants"));
        JsonArray r = new JsonArray();
        for (int i = Math.max(0, start); i < end; i++) r.add(restItem(c, found.get(i), withParticipants));
        return Reply.ok(r);
    }

    private static LocalDate day(String s, LocalDate def) {
        Instant t = Json.parseDate(s);
        return t == null ? def : t.atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The club's events of that calendar event type (Class, WorkoutOfTheDay, ...) in those days that match the filters given. */
    static List<JsonObject> search(Store s, String facilityId, LocalDate from, LocalDate to, String type, String eventTypeId, String staffId, String roomId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject k : s.all("classes")) {
            if (facilityId != null && !facilityId.equals(Json.str(k, "facilityId"))) continue;
            if (!type.equals(Json.str(k, "calendarEventType", "Class"))) continue;
            LocalDate d = Json.parseDate(Json.str(k, "startDate")).atZone(ZoneOffset.UTC).toLocalDate();
            if (d.isBefore(from) || d.isAfter(to)) continue;
            if (eventTypeId != null && !eventTypeId.isBlank() && !eventTypeId.equals(Json.str(k, "eventTypeId"))) continue;
            if (staffId != null && !staffId.isBlank() && !staffId.equals(Json.str(k, "staffId"))) continue;
            if (roomId != null && !roomId.isBlank() && !roomId.equals(Json.str(k, "roomId"))) continue;
            r.add(k);
        }
        r.sort(Comparator.comparing(k -> Json.str(k, "startDate")));
        return r;
    }

    /**
     * FacilityCalendarInput {dateStart (yyyyMMdd), dateLimit (days), or date (yyyyMMdd) with timeScope Day; eventType (Class
     * unless sent), eventTypeId, roomId, staffMember} -> CalendarEventList.
     */
    static Object legacySearch(Call c) {
        JsonObject in = c.json();
        JsonObject f = CoreRpc.facilityOf(c);
        boolean oneDay = "Day".equals(Json.str(in, "timeScope")) && Json.str(in, "date") != null;
        LocalDate from = day(Json.str(in, oneDay ? "date" : "dateStart"), LocalDate.now());
        Integer limit = Json.integer(in, "dateLimit");
        LocalDate to = oneDay ? from : from.plusDays(limit == null ? 7 : limit);
        JsonArray items = new JsonArray();
        for (JsonObject k : search(c.store, Json.str(f, "id"), from, to, Json.str(in, "eventType", "Class"), Json.str(in, "eventTypeId"),
                Json.str(in, "staffMember"), Json.str(in, "roomId"))) {
            items.add(legacyItem(c, k));
        }
        return Json.obj("eventItems", items);
    }

    /**
     * CalendarEventsQueryRequest {fromDay (yyyyMMdd), endDay, limit, waitingListEvents} -> EventItemList
     * {eventItems: CalendarEventBooking}: the classes the member is booked on (or waiting for).
     */
    static Object myBookings(Call c) {
        JsonObject in = c.json();
        Integer fromDay = Json.integer(in, "fromDay"), endDay = Json.integer(in, "endDay"), limit = Json.integer(in, "limit");
        boolean waiting = Boolean.TRUE.equals(Json.bool(in, "waitingListEvents"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject k : c.store.all("classes")) {
            int day = Json.integer(k, "partitionDate");
            if (fromDay != null && fromDay > 0 && day < fromDay) continue;
            if (endDay != null && endDay > 0 && day > endDay) continue;
            if (entry(k, "participants", c.userId()) != null || (waiting && entry(k, "waitingList", c.userId()) != null)) mine.add(k);
        }
        mine.sort(Comparator.comparing(k -> Json.str(k, "startDate")));
        JsonArray items = new JsonArray();
        for (JsonObject k : mine) {
            if (limit != null && limit > 0 && items.size() >= limit) break;
            JsonObject f = c.store.facility(Json.str(k, "facilityId"));
            JsonObject booked = entry(k, "participants", c.userId());
            JsonObject e = booked != null ? booked : entry(k, "waitingList", c.userId());
            JsonObject staff = c.store.find("staff", "staffId", Json.str(k, "staffId"));
            items.add(Json.obj("facilityId", Json.str(k, "facilityId"), "facilityName", f == null ? null : Json.str(f, "name"),
                    "calendarEventItem", legacyItem(c, k),
                    "staffData", staff == null ? null : Json.obj("staffId", Json.str(staff, "staffId"), "fullName",
                            Json.str(staff, "firstName") + " " + Json.str(staff, "lastName"), "pictureUrl", Json.str(staff, "pictureUrl")),
                    "participantData", participant(c.store, e)));
        }
        return Json.obj("eventItems", items);
    }

    static Object participants(Call c, JsonObject k) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Json.array(k, "participants")) r.add(participant(c.store, e.getAsJsonObject()));
        return r;
    }

    // ---- views ----------------------------------------------------------------------------------

    private static final String[] COMMON = {"id", "name", "facilityId", "partitionDate", "maxParticipants", "room", "roomId", "staffId",
            "eventTypeId", "calendarEventType", "classLevel", "estimatedCalories", "pictureUrl", "tags", "instructions", "liveEvent"};

    /** Where the member stands with a class, in BookingUserStatusTypes / the book flow's words. */
    static String userStatus(Call c, JsonObject k) {
        JsonObject m = c.member == null ? null : c.store.membership(c.member, Json.str(k, "facilityId"));
        if (m == null) return "CannotBook";
        if (started(k)) return "BookingNotAvailable";
        if (Boolean.TRUE.equals(Json.bool(m, "inPenalty"))) return "InPenalty";
        return "CanBook";
    }

    /** SearchEventResponseItem (Retrofit): dates as ISO strings. */
    static JsonObject restItem(Call c, JsonObject k, boolean withParticipants) {
        JsonObject v = Json.pick(k, COMMON);
        v.add("startDate", k.get("startDate"));
        v.add("endDate", k.get("endDate"));
        v.add("actualizedStartDateTime", k.get("startDate"));
        fill(c, k, v);
        v.addProperty("hasLayout", k.has("layout"));
        v.addProperty("numberOfParticipants", Json.array(k, "participants").size());
        v.add("bookingInfo", Json.obj("bookingAvailable", !started(k), "bookingHasWaitingList", true, "bookingUserStatus", userStatus(c, k),
                "cancellationMinutesInAdvance", 0, "bookingDaysInAdvance", 14,
                // the app opens booking this long before the start when no bookingOpensOn comes
                "bookingOpensOnMinutesInAdvance", 14 * 24 * 60,
                "checkInStartsOn", Json.iso(checkIn(c, k, true)), "checkInClosesOn", Json.iso(checkIn(c, k, false))));
        String result = done(c, k);
        v.addProperty("hasBeenDone", result != null);
        v.addProperty("performedActivityId", result);
        if (withParticipants) {
            JsonArray ps = new JsonArray();
            for (JsonElement e : Json.array(k, "participants")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject m = c.store.member(Json.str(p, "userId"));
                ps.add(Json.obj("userId", Json.str(p, "userId"), "bookedOn", Json.str(p, "bookedOn"), "station", Json.str(p, "station"),
                        "user", m == null ? null : Json.obj("id", Json.str(m, "userId"), "firstName", Json.str(m, "firstName"),
                                "lastName", Json.str(m, "lastName"), "nickName", Json.str(m, "nickName"), "gender", Json.str(m, "gender"))));
            }
            v.add("participants", ps);
        }
        return v;
    }

    /** CalendarEvent2 (legacy): startDate / endDate as yyyyMMdd with startHour / startMinutes and endHour / endMinutes. */
    static JsonObject legacyItem(Call c, JsonObject k) {
        JsonObject v = Json.pick(k, COMMON);
        Instant start = Json.parseDate(Json.str(k, "startDate"));
        Instant end = Json.parseDate(Json.str(k, "endDate"));
        v.addProperty("startDate", Json.yyyymmdd(LocalDate.ofInstant(start, ZoneOffset.UTC)));
        v.addProperty("endDate", Json.yyyymmdd(LocalDate.ofInstant(end, ZoneOffset.UTC)));
        v.addProperty("startHour", start.atZone(ZoneOffset.UTC).getHour());
        v.addProperty("startMinutes", start.atZone(ZoneOffset.UTC).getMinute());
        v.addProperty("endHour", end.atZone(ZoneOffset.UTC).getHour());
        v.addProperty("endMinutes", end.atZone(ZoneOffset.UTC).getMinute());
        v.addProperty("actualParticipants", Json.array(k, "participants").size());
        v.addProperty("bookingUserStatus", userStatus(c, k));
        v.addProperty("bookingAvailable", !started(k));
        v.addProperty("bookingDaysInAdvance", 14);
        v.addProperty("bookingHasWaitingList", true);
        fill(c, k, v);
        v.addProperty("hasLayout", k.has("layout"));
        v.addProperty("liveEvent", Boolean.TRUE.equals(Json.bool(k, "liveEvent")));
        String result = done(c, k);
        v.addProperty("hasDoneItem", result != null);
        v.addProperty("performedActivityId", result);
        // this client reads these as instants: the class's wall-clock time in this machine's zone
        for (String key : new String[]{"checkInStartsOn", "checkInClosesOn"}) {
            Instant t = checkIn(c, k, key.equals("checkInStartsOn"));
            v.addProperty(key, t == null ? null : Json.iso(LocalDateTime.ofInstant(t, ZoneOffset.UTC).atZone(ZoneId.systemDefault()).toInstant()));
        }
        if (k.has("layout")) v.add("layout", k.get("layout").deepCopy());
        JsonArray ps = new JsonArray();
        for (JsonElement e : Json.array(k, "participants")) ps.add(participant(c.store, e.getAsJsonObject()));
        v.add("participants", ps);
        return v;
    }

    /** The id of the member's result that marks this class (this day's) as done, naming it in its extData; null when none does. */
    static String done(Call c, JsonObject k) {
        for (JsonObject r : c.store.all("results")) {
            JsonObject ext = Json.object(r, "extData");
            if (c.userId() != null && c.userId().equals(Json.str(r, "userId")) && Json.str(k, "id").equals(Json.str(ext, "mwc_calendareventid"))
                    && Json.str(k, "partitionDate").equals(Json.str(ext, "mwc_calendarpartitiondate"))) return Json.str(r, "id");
        }
        return null;
    }

    /**
     * When check-in at a class the member booked (or waits for) opens (or closes): its start less (plus) the minutes of the
     * club's check-in window (checkInMinutesBefore, checkInMinutesAfter), in the class's wall-clock times; null when the club
     * has no window or the member no booking.
     */
    static Instant checkIn(Call c, JsonObject k, boolean opens) {
        Integer minutes = Json.integer(c.store.facility(Json.str(k, "facilityId")), opens ? "checkInMinutesBefore" : "checkInMinutesAfter");
        if (minutes == null || c.userId() == null || (entry(k, "participants", c.userId()) == null && entry(k, "waitingList", c.userId()) == null)) return null;
        return Json.parseDate(Json.str(k, "startDate")).plusSeconds(60L * (opens ? -minutes : minutes));
    }

    private static void fill(Call c, JsonObject k, JsonObject v) {
        JsonObject f = c.store.facility(Json.str(k, "facilityId"));
        JsonObject staff = c.store.find("staff", "staffId", Json.str(k, "staffId"));
        v.addProperty("facilityName", f == null ? null : Json.str(f, "name"));
        v.addProperty("chainId", f == null ? null : Json.str(f, "chainFacilityId"));
        if (staff != null) {
            v.addProperty("assignedTo", Json.str(staff, "firstName") + " " + Json.str(staff, "lastName"));
            v.addProperty("staffUserId", Json.str(staff, "userId"));
            v.addProperty("assignedToUserId", Json.str(staff, "userId"));
        }
        int left = placesLeft(k);
        v.addProperty("availablePlaces", left == Integer.MAX_VALUE ? 999 : left);
        String me = c.userId();
        JsonArray wl = Json.array(k, "waitingList");
        v.addProperty("isParticipant", me != null && entry(k, "participants", me) != null);
        v.addProperty("isInWaitingList", me != null && entry(k, "waitingList", me) != null);
        v.addProperty("waitingListCounter", wl.size());
        int pos = 0;
        for (int i = 0; me != null && i < wl.size(); i++) if (me.equals(Json.str(wl.get(i).getAsJsonObject(), "userId"))) pos = i + 1;
        v.addProperty("waitingListPosition", pos);
    }

    /** Participant (legacy) for one booking entry. */
    static JsonObject participant(Store s, JsonObject e) {
        if (e == null) return null;
        JsonObject m = s.member(Json.str(e, "userId"));
        JsonObject p = m == null ? new JsonObject() : Views.person(m);
        p.addProperty("userId", Json.str(e, "userId"));
        p.addProperty("joinedon", Json.str(e, "bookedOn"));
        p.addProperty("station", Json.str(e, "station"));
        p.addProperty("partecipated", false);
        return p;
    }

    // ---- ratings --------------------------------------------------------------------------------

    /**
     * EventBooking (legacy ItemDetails): the class as CalendarEvent2 under itemDetails, with the id
     * of the member's booking (the one the check-in desk scans) when the member booked the class.
     */
    static Object itemDetails(Call c, JsonObject k) {
        JsonObject booked = entry(k, "participants", c.userId());
        return Json.obj("itemDetails", legacyItem(c, k), "facilityId", Json.str(k, "facilityId"), "hasPenaltiesOn", false,
                "externalBookingId", booked == null ? null : Json.str(booked, "id"));
    }

    /**
     * EventVoteInput {partitionDate, votes: {"Trainer": n, "Classes": n}, comment} -> whether the
     * member took part in the class. The vote is kept on the class either way, one per member.
     */
    static Object saveRating(Call c, JsonObject k) {
        JsonObject in = c.json();
        JsonArray ratings = Json.array(k, "ratings");
        JsonObject mine = entry(k, "ratings", c.userId());
        if (mine != null) ratings.remove(mine);
        JsonObject votes = Json.object(in, "votes");
        ratings.add(Json.obj("userId", c.userId(), "votes", votes == null ? new JsonObject() : votes, "comment", Json.str(in, "comment"), "ratedOn", Json.now()));
        k.add("ratings", ratings);
        return entry(k, "participants", c.userId()) != null;
    }

    /**
     * FacilityClassSearchInput {onlySuggested} -> the club's classes (the club named in the URL) as
     * PhysicalActivity2, one per class type that has a session ahead; the club suggests them all.
     */
    static Object clubClassTypes(Call c) {
        JsonObject f = CoreRpc.facilityOf(c);
        JsonArray r = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject k : search(c.store, Json.str(f, "id"), LocalDate.now(), LocalDate.now().plusDays(14), "Class", null, null, null)) {
            if (started(k) || !seen.add(Json.str(k, "eventTypeId"))) continue;
            r.add(Json.obj("physicalActivityId", Json.str(k, "eventTypeId"), "name", Json.str(k, "name"), "pictureUrl", Json.str(k, "pictureUrl"),
                    "videoUrl", "", "isSuggested", true));
        }
        return r;
    }
}
