// Stand-in server for the app's cloud services: the member's results (posting, listing by day, details, deleting) and the activity catalogue.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Training/User/* result methods of the legacy RPC (client: app/service/TrainingUserService via
 * app/training4/TrainingService, app/user/UserService, app/sync/DataSyncAdapter).
 *
 * A result is held as {id, userId, facilityId, physicalActivityId, name, performedDate, idCr,
 * partitionDate, position, properties: [{physicalProperty, value, unit}], userComment, extData};
 * duration (s), distance (m), calories and moves are read from its properties (moves: the "Move"
 * property when sent, else one per kcal).
 */
final class ResultsRpc {
    private ResultsRpc() {}

    static final double METRES_PER_MILE = 1609.344;

    static void register(Rpc rpc) {
        rpc.on("Training/User/SaveTrackingActivityResult", ResultsRpc::saveTracking);
        rpc.on("Training/User/SavePerformedPhysicalActivity", ResultsRpc::savePerformed);
        rpc.on("Training/User/ActivitiesByDates", ResultsRpc::byDates);
        rpc.on("Training/User/SearchTrackingActivities", ResultsRpc::searchActivities);
        rpc.on("Training/User/GetTrackingActivityResultDetails", ResultsRpc::details);
        rpc.on("Training/User/DeletePerformedPhysicalActivity", ResultsRpc::delete);
        rpc.on("Training/PerformedPhysicalActivity/DeleteTrackingActivityResult", ResultsRpc::deleteTracking);
        rpc.on("Training/PhysicalActivity/GetTrackingActivityDetails", ResultsRpc::trackingDetails);
    }

    /**
     * AddPrescribedActivityRequest {idCr, position, newPrescribedPhysicalActivity: PhysicalActivityEntry}
     * (client: bridaren/CloudSyncAdapter.markActivitiesAsDone, an exercise of the open workout session
     * done) -> PartitionKey {idCr, partitionDate}; kept in "doneExercises", once per session and position.
     */
    static Object markDone(Call c) {
        JsonObject in = c.json();
        JsonObject entry = Json.object(in, "newPrescribedPhysicalActivity");
        if (entry == null) throw Reply.refused("NewPrescribedPhysicalActivity", "No exercise was sent.");
        Integer idCr = Json.integer(in, "idCr");
        Integer position = Json.integer(in, "position");
        if (idCr == null || position == null) throw Reply.refused("Position", "The exercise needs its session and position.");
        int day = Json.yyyymmdd(Instant.now());
        JsonArray done = c.store.list("doneExercises");
        for (int i = done.size() - 1; i >= 0; i--) {
            JsonObject o = done.get(i).getAsJsonObject();
            if (c.userId().equals(Json.str(o, "userId")) && idCr.equals(Json.integer(o, "idCr")) && position.equals(Json.integer(o, "position"))) done.remove(i);
        }
        done.add(Json.obj("userId", c.userId(), "idCr", idCr, "position", position, "partitionDate", day,
                "physicalActivityId", Json.str(entry, "physicalActivityId"), "entry", entry));
        return Json.obj("idCr", idCr, "partitionDate", day);
    }

    /** TrackingResultRequest {facilityId, trackingActivityResult: PhysicalActivityDetails (of a tracking activity or a class)} -> ActivityShareResult. */
    static Object saveTracking(Call c) {
        JsonObject in = c.json();
        JsonObject d = Json.object(in, "trackingActivityResult");
        if (d == null) throw Reply.refused("TrackingActivityResult", "No result was sent.");
        JsonObject activity = c.store.find("trackingActivities", "physicalActivityId", Json.str(d, "physicalActivityId"));
        // a class marked as done names its activity by the class's eventTypeId
        if (activity == null) activity = c.store.find("classes", "eventTypeId", Json.str(d, "physicalActivityId"));
        if (activity == null) throw Reply.refused("PhysicalActivityId", "Unknown activity.");
        JsonObject r = store(c, Json.str(in, "facilityId"), Json.str(d, "physicalActivityId"),
                Json.str(d, "activityName", Json.str(activity, "name")), Json.str(d, "performedDate"), Json.array(d, "physicalProperties"), true);
        if (d.has("userComment")) r.add("userComment", d.get("userComment"));
        if (d.has("extData")) r.add("extData", d.get("extData"));
        return share(c.store, r);
    }

    /** PerformedActivityRecordRequest {physicalActivityId, name, performedOn, facilityId, summaryData.data, extData} -> the stored result. */
    static Object savePerformed(Call c) {
        JsonObject in = c.json();
        if (Json.str(in, "physicalActivityId") == null && Json.str(in, "name") == null) throw Reply.refused("PhysicalActivityId", "No activity was named.");
        JsonArray props = Json.array(Json.object(in, "summaryData"), "data");
        JsonObject activity = c.store.find("trackingActivities", "physicalActivityId", Json.str(in, "physicalActivityId"));
        String name = Json.str(in, "name", activity == null ? null : Json.str(activity, "name"));
        JsonObject r = store(c, Json.str(in, "facilityId"), Json.str(in, "physicalActivityId"), name, Json.str(in, "performedOn"), props, false);
        if (in.has("extData")) r.add("extData", in.get("extData"));
        JsonObject v = performed(c.store, r);
        for (java.util.Map.Entry<String, JsonElement> e : share(c.store, r).entrySet()) if (!v.has(e.getKey())) v.add(e.getKey(), e.getValue());
        return v;
    }

    /**
     * A duration is kept in seconds and a distance in metres, whatever unit the app sent them in; a
     * result logged by hand gets its energy from the activity's METs and the member's weight.
     */
    private static JsonObject store(Call c, String facilityId, String activityId, String name, String performedOn, JsonArray properties, boolean byHand) {
        if (facilityId != null && c.store.membership(c.member, facilityId) == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        Instant when = Json.parseDate(performedOn);
        if (when == null) when = Instant.now();
        if (when.isAfter(Instant.now().plusSeconds(300))) throw Reply.refused("PerformedDate", "A result cannot be in the future.");
        JsonArray props = new JsonArray();
        for (JsonElement e : properties) {
            JsonObject p = e.getAsJsonObject();
            String type = Json.str(p, "physicalProperty", Json.str(p, "type"));
            if (type == null || !p.has("value")) throw Reply.refused("PhysicalProperties", "Each value needs a property and a value.");
            if (p.get("value").getAsDouble() < 0) throw Reply.refused("PhysicalProperties", type + " cannot be negative.");
            String unit = Json.str(p, "unitOfMeasure", Json.str(p, "unit"));
            double factor = "Minute".equals(unit) ? 60 : "Km".equals(unit) ? 1000 : "Mile".equals(unit) ? METRES_PER_MILE : 1;
            if (factor != 1) unit = "Minute".equals(unit) ? "Sec" : "Meter";
            props.add(Json.obj("physicalProperty", type, "value", p.get("value").getAsDouble() * factor, "unit", unit));
        }
        if (byHand) addEnergy(c, activityId, props);
        int day = Json.yyyymmdd(when);
        int position = 1;
        for (JsonObject o : c.store.all("results")) {
            if (c.userId().equals(Json.str(o, "userId")) && day == Json.integer(o, "partitionDate")) position = Math.max(position, Json.integer(o, "position") + 1);
        }
        JsonObject r = Json.obj("id", c.store.newId("pr"), "userId", c.userId(), "facilityId", facilityId, "physicalActivityId", activityId,
                "name", name, "performedDate", Json.iso(when), "idCr", Math.abs(c.userId().hashCode() % 100000), "partitionDate", day,
                "position", position, "properties", props, "extData", new JsonObject());
        c.store.list("results").add(r);
        ChallengesRpc.credit(c.store, c.userId(), facilityId != null ? facilityId : c.store.homeFacilityId(c.member), moves(r));
        return r;
    }

    /** The energy of a result logged by hand (kcal), one move per kcal; what the app sent itself stays. */
    private static void addEnergy(Call c, String activityId, JsonArray props) {
        JsonObject activity = c.store.find("trackingActivities", "physicalActivityId", activityId);
        JsonObject r = Json.obj("properties", props);
        if (prop(r, "Calories") > 0) return;
        long kcal = kcal(Json.str(activity, "mets"), Json.str(c.member, "weight"), prop(r, "Duration"));
        if (kcal <= 0) return;
        props.add(Json.obj("physicalProperty", "Calories", "value", (double) kcal, "unit", "Kcal"));
        if (prop(r, "Move") == 0) props.add(Json.obj("physicalProperty", "Move", "value", (double) kcal, "unit", "Move"));
    }

    /** kcal = METs x kg x hours, for a duration in seconds; 0 where the METs or the weight is unknown. */
    static long kcal(String mets, String kg, double seconds) {
        return mets == null || kg == null ? 0 : Math.round(Double.parseDouble(mets) * Double.parseDouble(kg) * seconds / 3600);
    }

    static double prop(JsonObject r, String type) {
        for (JsonElement e : Json.array(r, "properties")) {
            JsonObject p = e.getAsJsonObject();
            if (type.equalsIgnoreCase(Json.str(p, "physicalProperty"))) return p.get("value").getAsDouble();
        }
        return 0;
    }

    static int moves(JsonObject r) {
        double m = prop(r, "Move");
        return (int) Math.round(m > 0 ? m : prop(r, "Calories"));
    }

    /** PerformedActivity. */
    static JsonObject performed(Store s, JsonObject r) {
        JsonObject activity = s.find("trackingActivities", "physicalActivityId", Json.str(r, "physicalActivityId"));
        return Json.obj("performedPhysicalActivityId", Json.str(r, "id"), "physicalActivityId", Json.str(r, "physicalActivityId"),
                "name", Json.str(r, "name"), "performedDate", Json.str(r, "performedDate"), "idCr", Json.integer(r, "idCr"),
                "position", Json.integer(r, "position"), "duration", (int) prop(r, "Duration"), "distance", (int) prop(r, "HDistance"),
                "calories", (int) Math.round(prop(r, "Calories")), "move", moves(r), "userComment", Json.str(r, "userComment"),
                "trackingActivityType", activity == null ? null : Json.str(activity, "trackingActivityType"),
                "activityCategory", activity == null ? null : Json.str(activity, "activityCategory"),
                "pictureUrl", activity == null ? null : Json.str(activity, "pictureUrl"),
                "isWorkoutResult", false, "readOnly", false, "extData", Json.object(r, "extData"));
    }

    /** ActivityShareResult. */
    static JsonObject share(Store s, JsonObject r) {
        JsonObject f = s.facility(Json.str(r, "facilityId"));
        return Json.obj("performedPhysicalActivityId", Json.str(r, "id"), "saveResult", true, "activityName", Json.str(r, "name"),
                "move", moves(r), "calories", (int) Math.round(prop(r, "Calories")), "userComment", Json.str(r, "userComment"),
                "facilityName", f == null ? null : Json.str(f, "name"), "facilityLogo", f == null ? null : Json.str(f, "logoUrl"),
                "logBookMessage", "Result saved");
    }

    /** LogbookItem. */
    static JsonObject logbook(Store s, JsonObject r) {
        JsonArray props = new JsonArray();
        for (JsonElement e : Json.array(r, "properties")) {
            JsonObject p = e.getAsJsonObject();
            props.add(Json.obj("physicalProperty", Json.str(p, "physicalProperty"), "name", Json.str(p, "physicalProperty"),
                    "value", p.get("value"), "displayValue", p.get("value"), "unitOfMeasure", Json.str(p, "unit"),
                    "formattedValue", p.get("value").getAsString()));
        }
        JsonObject activity = s.find("trackingActivities", "physicalActivityId", Json.str(r, "physicalActivityId"));
        JsonObject track = s.find("tracks", "resultId", Json.str(r, "id"));
        return Json.obj("id", Json.str(r, "id"), "idCr", Json.integer(r, "idCr"), "position", Json.integer(r, "position"),
                "partitionDate", Json.integer(r, "partitionDate"), "performedOn", Json.str(r, "performedDate"),
                "itemType", track != null ? "Gps" + Json.str(track, "distanceType")
                        : activity != null && "Lifestyle".equals(Json.str(activity, "trackingActivityType")) ? "Lifestyle" : "Exercise",
                "name", Json.str(r, "name"), "description", Json.str(r, "userComment"),
                "pictureUrl", activity == null ? null : Json.str(activity, "pictureUrl"), "extData", Json.object(r, "extData"), "properties", props);
    }

    /** DayRangeWorkoutsRequest {startDay, endDay (yyyyMMdd)} -> DayPlan {dayFrom, dayTo, days: {yyyyMMdd: [LogbookItem]}, items: [PerformedActivity]}. */
    static Object byDates(Call c) {
        JsonObject in = c.json();
        Integer start = Json.integer(in, "startDay"), end = Json.integer(in, "endDay");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : c.store.all("results")) {
            int day = Json.integer(r, "partitionDate");
            if (!c.userId().equals(Json.str(r, "userId"))) continue;
            if (start != null && start > 0 && day < start) continue;
            if (end != null && end > 0 && day > end) continue;
            found.add(r);
        }
        found.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "performedDate")));
        JsonObject days = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject r : found) {
            String day = String.valueOf(Json.integer(r, "partitionDate"));
            if (!days.has(day)) days.add(day, new JsonArray());
            days.getAsJsonArray(day).add(logbook(c.store, r));
            items.add(performed(c.store, r));
        }
        return Json.obj("dayFrom", start, "dayTo", end, "days", days, "items", items);
    }

    /** ActivityHistoryRequest {filterText, from, to, onlyThisFacility, newTrackingActivityTypeFilter} -> the activities a result can be logged for. */
    static Object searchActivities(Call c) {
        JsonObject in = c.json();
        String text = Json.str(in, "filterText", "").toLowerCase(Locale.ROOT);
        String facility = Json.str(in, "onlyThisFacility");
        List<String> types = new ArrayList<>();
        for (JsonElement e : Json.array(in, "newTrackingActivityTypeFilter")) types.add(e.getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : c.store.all("trackingActivities")) {
            if (!text.isBlank() && !Json.str(a, "name", "").toLowerCase(Locale.ROOT).contains(text)) continue;
            if (!types.isEmpty() && !types.contains(Json.str(a, "trackingActivityType"))) continue;
            String own = Json.str(a, "facilityId");
            if (own != null && facility != null && !facility.isBlank() && !own.equals(facility)) continue;
            found.add(a);
        }
        int from = Json.integer(in, "from") == null ? 0 : Json.integer(in, "from");
        int to = Json.integer(in, "to") == null ? found.size() - 1 : Json.integer(in, "to");
        JsonArray r = new JsonArray();
        for (int i = Math.max(0, from); i <= to && i < found.size(); i++) r.add(found.get(i).deepCopy());
        // ActivityList: the page, and the member's last used activities of the search (newest first)
        JsonArray recent = new JsonArray();
        List<JsonObject> results = c.store.all("results");
        for (int i = results.size() - 1; i >= 0; i--) {
            if (!c.userId().equals(Json.str(results.get(i), "userId"))) continue;
            for (JsonObject a : found) {
                if (a.get("physicalActivityId").equals(results.get(i).get("physicalActivityId")) && !recent.contains(a)) recent.add(a.deepCopy());
            }
        }
        // ActivityInfo.thumbPictureUrl, read as a non-null string by the list rows: the seed's pictureUrl
        for (JsonArray list : List.of(r, recent)) for (JsonElement e : list) e.getAsJsonObject().addProperty("thumbPictureUrl", Json.str(e.getAsJsonObject(), "pictureUrl", ""));
        return Json.obj("totalCount", found.size(), "items", r, "mostRecentActivities", recent);
    }

    /**
     * GuideMeTextRequest, the activity id in the URL (Training/PhysicalActivity/{id}/GetTrackingActivityDetails)
     * (client: app/training4/TrainingService.getPhysicalActivity, the add-a-result screen) -> ActivityTracking
     * {trackingActivity}: the catalogue entry with what a result of it records, as results (the value offered
     * first: value in seconds / metres, displayValue in its unitOfMeasure) and constraints: a duration in minutes
     * (1 min to 10 h), and for a sport a distance of 5 km, offered in the member's measurement system (km or mi).
     */
    static Object trackingDetails(Call c) {
        JsonObject a = c.store.find("trackingActivities", "physicalActivityId", idBefore(c, "GetTrackingActivityDetails"));
        if (a == null) throw Reply.refused("PhysicalActivityId", "Unknown activity.");
        JsonObject v = a.deepCopy();
        JsonArray results = new JsonArray();
        JsonArray constraints = new JsonArray();
        results.add(Json.obj("physicalProperty", "Duration", "displayName", "Duration", "value", 1800.0, "displayValue", 30.0, "unitOfMeasure", "Minute", "unitOfMeasureShortString", "min"));
        constraints.add(Json.obj("physicalProperty", "Duration", "constraintType", "DiscreteRange", "discreteRange", Json.obj("min", 1.0, "max", 600.0, "step", 1.0)));
        if ("Sport".equals(Json.str(a, "activityCategory"))) {
            boolean us = c.usUnits();
            results.add(Json.obj("physicalProperty", "HDistance", "displayName", "Distance", "value", 5000.0, "displayValue", us ? Math.round(5000 / METRES_PER_MILE * 100) / 100.0 : 5.0,
                    "unitOfMeasure", us ? "Mile" : "Km", "unitOfMeasureShortString", us ? "mi" : "km"));
            constraints.add(Json.obj("physicalProperty", "HDistance", "constraintType", "DiscreteRange", "discreteRange", Json.obj("min", 0.1, "max", 300.0, "step", 0.1)));
        }
        v.add("results", results);
        v.add("constraints", constraints);
        return Json.obj("trackingActivity", v);
    }

    /**
     * PerformedActivityRequest {performedActivityId} -> {trackingActivityResult: PerformedActivity} with its
     * properties as displayPerfomedPhysicalActivityData.data, named and with the short unit of the member's
     * measurement system as "physicalProperties" {physicalProperty, displayName, unitShort: {Metric, UsStandard}}
     * has them. A result recorded with GPS (client: io/UserRepository2.getOutdoorActivity2, the outdoor result
     * screen) also carries its track from "tracks" {resultId, distanceType, path: [PathPoint {time, lat, lon, a, d}],
     * hrSamples: [bpm], hrZones: [{name, color, lowerBound, upperBound, secondsInZone}]} and its average speed
     * (AvgSpeed: the track's distance over its time, in km/h or mph) where the result has none of its own.
     */
    static Object details(Call c) {
        JsonObject r = mine(c, Json.str(c.json(), "performedActivityId"));
        JsonObject v = performed(c.store, r);
        JsonObject track = c.store.find("tracks", "resultId", Json.str(r, "id"));
        JsonArray data = new JsonArray();
        for (JsonElement e : Json.array(r, "properties")) {
            JsonObject p = e.getAsJsonObject();
            String type = Json.str(p, "physicalProperty");
            JsonObject shown = c.store.find("physicalProperties", "physicalProperty", type);
            String unit = Json.str(Json.object(shown, "unitShort"), c.measurementSystem(), Json.str(p, "unit"));
            data.add(Json.obj("physicalProperty", type, "name", type, "displayName", Json.str(shown, "displayName", type), "value", p.get("value"),
                    "displayValue", p.get("value"), "unitOfMeasure", Json.str(p, "unit"), "unitOfMeasureShortString", unit));
        }
        if (track != null) {
            v.addProperty("distanceType", Json.str(track, "distanceType"));
            v.add("path", Json.array(track, "path").deepCopy());
            v.add("hrSamples", Json.obj("samples", Json.array(track, "hrSamples").deepCopy(), "samplingRate", 1));
            v.add("hrZones", Json.array(track, "hrZones").deepCopy());
            // the average speed over the track (its last point's distance and time), shown in km/h or mph
            JsonArray path = Json.array(track, "path");
            JsonObject end = path.isEmpty() ? null : path.get(path.size() - 1).getAsJsonObject();
            double metres = Double.parseDouble(Json.str(end, "d", "0")), seconds = Double.parseDouble(Json.str(end, "time", "0"));
            if (prop(r, "AvgSpeed") == 0 && seconds > 0) {
                boolean us = c.usUnits();
                double speed = Math.round(metres / seconds * (us ? 3600 / METRES_PER_MILE : 3.6) * 10) / 10.0;
                JsonObject shown = c.store.find("physicalProperties", "physicalProperty", "AvgSpeed");
                data.add(Json.obj("physicalProperty", "AvgSpeed", "name", "AvgSpeed", "displayName", Json.str(shown, "displayName", "AvgSpeed"),
                        "value", speed, "displayValue", speed, "unitOfMeasure", us ? "Mile_H" : "Km_h",
                        "unitOfMeasureShortString", Json.str(Json.object(shown, "unitShort"), c.measurementSystem(), us ? "mph" : "km/h")));
            }
        }
        v.add("displayPerfomedPhysicalActivityData", Json.obj("data", data));
        return Json.obj("trackingActivityResult", v);
    }

    /** The URL segment before the method's name: the id the legacy client puts there. */
    private static String idBefore(Call c, String method) {
        String[] segs = Rest.split(c.path);
        for (int i = 1; i < segs.length; i++) if (segs[i].equalsIgnoreCase(method)) return segs[i - 1];
        return null;
    }

    static JsonObject mine(Call c, String id) {
        JsonObject r = c.store.find("results", "id", id);
        if (r == null || !c.userId().equals(Json.str(r, "userId"))) throw Reply.refused("PerformedActivityId", "No such result.");
        return r;
    }

    /** PositionPartitionRequest {idCr, partitionDate, position} -> DeletedStatus {deleted}: an exercise of a performed workout, else a result of that day. */
    static Object delete(Call c) {
        JsonObject in = c.json();
        JsonObject w = WorkoutResultsRpc.find(c, in);
        if (w != null && Json.integer(in, "position") != null) return Json.obj("deleted", WorkoutResultsRpc.removeExercise(w, Json.integer(in, "position")));
        for (JsonObject r : c.store.all("results")) {
            if (c.userId().equals(Json.str(r, "userId")) && Json.integer(r, "partitionDate").equals(Json.integer(in, "partitionDate"))
                    && Json.integer(r, "position").equals(Json.integer(in, "position"))) {
                c.store.list("results").remove(r);
                return Json.obj("deleted", true);
            }
        }
        throw Reply.refused("Position", "No such result.");
    }

    /**
     * PerformedPhysicalActivityRequest, the result's id in the URL (Training/PerformedPhysicalActivity/{id}/
     * DeleteTrackingActivityResult) (client: app/service/PerformedActivityService via app/sync2/PerformedActivityDeleter,
     * the remove-a-result screen) -> DeletedStatus {deleted}.
     */
    static Object deleteTracking(Call c) {
        c.store.list("results").remove(mine(c, idBefore(c, "DeleteTrackingActivityResult")));
        return Json.obj("deleted", true);
    }
}
