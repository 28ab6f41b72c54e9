// Stand-in server for the app's cloud services: the legacy "Training" calls of adding an exercise.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Training/* calls of the add-exercise chain (clients: app/service/FacilityService and
 * TrainingUserService; called by the async ops SearchActivitiesTask, PhysicalActivityDetailsTask,
 * AddPhysicalActivityOp, the exercise categories' ListEquipmentGroupOp, ListEquipmentByBodyPartOp,
 * ActivitiesByEquipmentTask, ActivitiesByTypeTask and ActivitiesByBodyPartTask, and by
 * CloudSyncAdapter's free-session start, current-session sync and recent-activities sync).
 * The catalogue is the seed's trackingActivities (global ones and those of the asked club, an
 * activity's equipmentId, macroGroup and bodyParts placing it in the categories) and its equipment
 * (equipmentType, equipmentGroup, equipmentMacroGroup, bodyParts); the member's running session
 * lives in the store's "workoutSessions" list; the member's recent activities are those of their
 * stored results.
 */
final class ExerciseRpc {
    private ExerciseRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/Facility/SearchPhysicalActivities", ExerciseRpc::search);
        rpc.on("Training/Facility/SearchPhysicalActivitiesByEquipment", ExerciseRpc::searchByEquipment);
        rpc.on("Training/User/SearchPhysicalActivitiesByEquipment", ExerciseRpc::searchByEquipmentCode);
        rpc.on("Training/Facility/SearchPhysicalActivitiesByEquipmentType", ExerciseRpc::searchByEquipmentType);
        rpc.on("Training/Facility/SearchPhysicalActivitiesByGroup", ExerciseRpc::searchByGroup);
        rpc.on("Training/Facility/GetEquipmentTypes", ExerciseRpc::equipmentTypes);
        rpc.on("Training/Facility/GetEquipmentByType", ExerciseRpc::equipmentByType);
        rpc.on("Training/User/SearchRecentPhysicalActivities", ExerciseRpc::recent);
        rpc.on("Training/User/NewUserPhysicalActivity", ExerciseRpc::newUserActivity);
        rpc.on("Training/User/StartFreeSession", ExerciseRpc::startFreeSession);
        rpc.on("Training/User/GetCurrentWorkoutSession", ExerciseRpc::currentSession);
        rpc.on("Training/User/MarkPhysicalActivityAsDone", ExerciseRpc::addToSession);
        rpc.on("Training/User/GetLibraryUserWorkoutSession", ExerciseRpc::libraryWorkout);
        rpc.on("Training/User/StartWorkoutSession", ExerciseRpc::startWorkoutSession);
    }

    /** FacilityPhysicalActivitySearchInput {searchFilterText, from, to (1-based, inclusive)} on the club's URL -> ActivityProfileList {totalCount, items: ActivityProfile}. */
    static Object search(Call c) {
        JsonObject in = c.json();
        String fid = Json.str(CoreRpc.facilityOf(c), "id");
        String text = Json.str(in, "searchFilterText", "").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject a : c.store.all("trackingActivities")) {
            String owner = Json.str(a, "facilityId");
            if (owner != null && !owner.equals(fid)) continue;
            if (!Json.str(a, "name", "").toLowerCase(Locale.ROOT).contains(text)) continue;
            found.add(profile(a));
        }
        return page(in, found);
    }

    /** An ActivityProfile of a seed activity: available in the facility when the facility owns it. */
    private static JsonObject profile(JsonObject a) {
        return Json.obj("id", Json.str(a, "physicalActivityId"), "name", Json.str(a, "name"), "isActivity", true,
                "isAvailableInFacility", Json.str(a, "facilityId") != null);
    }

    /** The items from .. to (1-based, inclusive) of found, with found's size as totalCount. */
    private static JsonObject page(JsonObject in, JsonArray found) {
        int from = Json.integer(in, "from") == null ? 1 : Math.max(1, Json.integer(in, "from"));
        int to = Json.integer(in, "to") == null ? found.size() : Json.integer(in, "to");
        JsonArray page = new JsonArray();
        for (int i = from - 1; i < Math.min(to, found.size()); i++) page.add(found.get(i));
        return Json.obj("totalCount", found.size(), "items", page);
    }

    /** One page of the activities of the member's club and the global ones (no facilityId) that keep holds for. */
    private static JsonObject clubActivities(Call c, JsonObject in, Predicate<JsonObject> keep) {
        String fid = c.store.homeFacilityId(c.member);
        JsonArray found = new JsonArray();
        for (JsonObject a : c.store.all("trackingActivities")) {
            String owner = Json.str(a, "facilityId");
            if ((owner == null || owner.equals(fid)) && keep.test(a)) found.add(profile(a));
        }
        return page(in, found);
    }

    /** Whether the seed object's list under key holds value; a null value (no filter) always matches. */
    private static boolean lists(JsonObject o, String key, String value) {
        return value == null || Json.array(o, key).contains(new JsonPrimitive(value));
    }

    /** FacilityPhysicalActivityInput {equipmentId, from, to} -> ActivityProfileList: the activities done on that piece of equipment. */
    static Object searchByEquipment(Call c) {
        JsonObject in = c.json();
        return clubActivities(c, in, a -> Json.str(in, "equipmentId", "").equals(Json.str(a, "equipmentId")));
    }

    /**
     * PlacarExercisesRequest {nattr (the equipment's code), facilityId, from, to} on the member's URL (EquipmentActivitiesTask:
     * a scanned equipment tracked by hand) -> ActivityProfileList: the activities done on the equipment with that code, of the
     * asked club (the member's own club when they are not in it) and the global ones.
     */
    static Object searchByEquipmentCode(Call c) {
        JsonObject in = c.json();
        JsonObject eq = c.store.find("equipment", "code", Json.str(in, "nattr"));
        String fid = c.store.membership(c.member, Json.str(in, "facilityId")) != null ? Json.str(in, "facilityId") : c.store.homeFacilityId(c.member);
        JsonArray found = new JsonArray();
        for (JsonObject a : c.store.all("trackingActivities")) {
            String owner = Json.str(a, "facilityId");
            if (eq != null && (owner == null || owner.equals(fid)) && Json.str(eq, "id").equals(Json.str(a, "equipmentId"))) found.add(profile(a));
        }
        return page(in, found);
    }

    /** FacilityEquipmentTypeInput {equipmentType, from, to} -> ActivityProfileList: the activities done on equipment of that type. */
    static Object searchByEquipmentType(Call c) {
        JsonObject in = c.json();
        return clubActivities(c, in, a -> {
            JsonObject eq = c.store.find("equipment", "id", Json.str(a, "equipmentId"));
            return eq != null && Json.str(in, "equipmentType", "").equals(Json.str(eq, "equipmentType"));
        });
    }

    /** FacilityPhysicalActivityTypeInput {type (macro group), bodyPart (optional), from, to} -> ActivityProfileList. */
    static Object searchByGroup(Call c) {
        JsonObject in = c.json();
        return clubActivities(c, in, a -> Json.str(in, "type", "").equals(Json.str(a, "macroGroup"))
                && lists(a, "bodyParts", Json.str(in, "bodyPart")));
    }

    /** FacilityEquipmentGroupInput {equipmentGroup} -> EquipmentTypeList {items: EquipmentTypeInfo}: each type of the club's equipment in that group, once. */
    static Object equipmentTypes(Call c) {
        String group = Json.str(c.json(), "equipmentGroup", "");
        JsonArray items = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject e : c.store.all("equipment")) {
            if (!Boolean.TRUE.equals(Json.bool(e, "isInFacility")) || !group.equals(Json.str(e, "equipmentGroup"))) continue;
            if (seen.add(Json.str(e, "equipmentType"))) {
                items.add(Json.obj("equipmentType", Json.str(e, "equipmentType"), "equipmentTypeName", Json.str(e, "equipmentTypeName"),
                        "pictureUrl", Json.str(e, "pictureUrl")));
            }
        }
        return Json.obj("items", items);
    }

    /** FacilityMacroGroupInput {bodyPart, equipmentMacroGroup (each optional), from, to} -> ItemPage {totalCount, items: EquipmentUsage}: the club's equipment that matches both. */
    static Object equipmentByType(Call c) {
        JsonObject in = c.json();
        String macroGroup = Json.str(in, "equipmentMacroGroup");
        JsonArray found = new JsonArray();
        for (JsonObject e : c.store.all("equipment")) {
            if (!Boolean.TRUE.equals(Json.bool(e, "isInFacility")) || !lists(e, "bodyParts", Json.str(in, "bodyPart"))) continue;
            if (macroGroup == null || macroGroup.equals(Json.str(e, "equipmentMacroGroup"))) found.add(TrainingRpc.usage(e));
        }
        return page(in, found);
    }

    /** RecentActivitiesRequest {limit, recentType} -> ActivityProfileList {totalCount, items: ActivityProfile}: the activities of the member's results, latest first, each once. */
    static Object recent(Call c) {
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject r : c.store.all("results")) {
            if (c.userId().equals(Json.str(r, "userId"))) results.add(r);
        }
        results.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "performedDate")).reversed());
        Integer limit = Json.integer(c.json(), "limit");
        Set<String> seen = new HashSet<>();
        JsonArray items = new JsonArray();
        for (JsonObject r : results) {
            if (limit != null && items.size() >= limit) break;
            String id = Json.str(r, "physicalActivityId");
            if (id == null || !seen.add(id)) continue;
            JsonObject a = c.store.find("trackingActivities", "physicalActivityId", id);
            String picture = a == null ? null : Json.str(a, "pictureUrl");
            items.add(Json.obj("id", id, "name", Json.str(r, "name"), "isActivity", true, "pictureUrl", picture, "pictureThumbUrl", picture));
        }
        return Json.obj("totalCount", items.size(), "items", items);
    }

    /** ExecutionSettingsRequest {physicalActivityId, facilityId} -> PhysicalActivityEdit {userPhysicalActivity, editMode}: the activity ready to be planned, with the seed's workloads (constraints, properties, sets as steps). */
    static Object newUserActivity(Call c) {
        JsonObject a = c.store.find("trackingActivities", "physicalActivityId", Json.str(c.json(), "physicalActivityId"));
        if (a == null) throw Reply.refused("PhysicalActivityId", "Unknown activity.");
        JsonArray steps = new JsonArray();
        for (JsonElement s : Json.array(a, "steps")) {
            JsonObject step = s.getAsJsonObject().deepCopy();
            step.add("properties", shown(Json.array(step, "properties")));
            steps.add(step);
        }
        JsonObject strategy = Json.obj("constraints", Json.array(a, "constraints"), "properties", shown(Json.array(a, "properties")), "steps", steps);
        JsonObject eq = c.store.find("equipment", "id", Json.str(a, "equipmentId"));
        return Json.obj("userPhysicalActivity", Json.obj("physicalActivityId", Json.str(a, "physicalActivityId"),
                "physicalActivityName", Json.str(a, "name"), "physicalActivityShortName", Json.str(a, "name"),
                "equipmentName", eq == null ? null : Json.str(eq, "name"), "pictureUrl", Json.str(a, "pictureUrl"),
                "status", "ToDo", "displayPrescibedPhysicalActivity", strategy),
                "editMode", "Edit");
    }

    /**
     * Workload values as the app shows them: each value's displayValue (the one sent, else its value), a time in
     * minutes:seconds, any other value a whole number, written out in formattedDisplayValue, and its unit's short
     * string (the one sent, else none for a time or a count).
     */
    private static JsonArray shown(JsonArray values) {
        JsonArray r = new JsonArray();
        for (JsonElement e : values) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            String unit = Json.str(v, "unitOfMeasure", "");
            boolean time = unit.equals("Sec") || unit.equals("Minute");
            v.add("displayValue", v.has("displayValue") ? v.get("displayValue") : v.get("value"));
            v.addProperty("measurementUnitFormat", time ? "FrmtTimeShort" : "FrmtNumber");
            v.addProperty("numberOfDecimals", 0);
            if (v.get("displayValue") instanceof JsonPrimitive && v.get("displayValue").getAsJsonPrimitive().isNumber()) {
                long n = Math.round(v.get("displayValue").getAsDouble() * (unit.equals("Minute") ? 60 : 1));
                v.addProperty("formattedDisplayValue", time ? String.format(Locale.ROOT, "%02d:%02d", n / 60, n % 60) : String.valueOf(n));
            }
            if (!v.has("unitOfMeasureShortString")) v.addProperty("unitOfMeasureShortString", time || unit.equals("Number") ? "" : unit.toLowerCase(Locale.ROOT));
            r.add(v);
        }
        return r;
    }

    /** DeviceStartRequest {startInFacilityId} -> PartitionKey {idCr, partitionDate}: opens a free session, closing the member's previous one. */
    static Object startFreeSession(Call c) {
        String fid = Json.str(c.json(), "startInFacilityId");
        if (fid == null || c.store.membership(c.member, fid) == null) throw Reply.refused("StartInFacilityId", "You are not a member of this club.");
        JsonArray sessions = c.store.list("workoutSessions");
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (c.userId().equals(Json.str(sessions.get(i).getAsJsonObject(), "userId"))) sessions.remove(i);
        }
        int idCr = 5000 + c.store.list("workoutSessionsStarted").size();
        c.store.list("workoutSessionsStarted").add(idCr);
        JsonObject session = Json.obj("userId", c.userId(), "idCr", idCr, "workoutSessionId", "ws-" + idCr, "name", "Free workout",
                "pictureUrl", "", "startedInFacilityId", fid, "startedOn", Json.now(), "workoutType", "Free", "exercises", new JsonArray());
        sessions.add(session);
        return Json.obj("idCr", idCr, "partitionDate", Json.yyyymmdd(java.time.Instant.now()));
    }

    /**
     * IdCrTokenRequest -> CurrentWorkoutStatus {hasCurrentWorkout, workoutSession: WorkoutSession2 or null}; an exercise the
     * member marked done in it ("doneExercises") reads Done, any other ToDo.
     */
    static Object currentSession(Call c) {
        JsonObject s = running(c);
        if (s == null) return Json.obj("hasCurrentWorkout", false, "workoutSession", null);
        JsonObject copy = s.deepCopy();
        copy.remove("userId");
        Map<Integer, JsonObject> done = WorkoutResultsRpc.done(c, Json.integer(s, "idCr"));
        for (JsonElement e : Json.array(copy, "exercises")) {
            e.getAsJsonObject().addProperty("executionStatus", done.containsKey(Json.integer(e.getAsJsonObject(), "position")) ? "Done" : "ToDo");
        }
        return Json.obj("hasCurrentWorkout", true, "workoutSession", copy);
    }

    /**
     * AddPrescribedActivityRequest {idCr, isAdded, position, newPrescribedPhysicalActivity: PhysicalActivityEntry} -> PartitionKey:
     * an activity not yet at that position of the member's running session goes into it, with the target, workloads and sets
     * sent (else its own). An exercise sent as added (isAdded) is kept as done (ResultsRpc.markDone) only when it comes with
     * a value of its target, as a routine played to its end does; one only planned waits to be done. Any other is kept as done.
     */
    static Object addToSession(Call c) {
        JsonObject in = c.json();
        JsonObject s = running(c);
        JsonObject entry = Json.object(in, "newPrescribedPhysicalActivity");
        JsonObject data = entry == null ? null : Json.object(entry, "physicalActivityData");
        if (s != null && !holds(s, Json.integer(in, "position")) && Json.integer(in, "idCr") != null && Json.integer(in, "idCr").intValue() == Json.integer(s, "idCr").intValue()) {
            JsonObject a = entry == null ? null : c.store.find("trackingActivities", "physicalActivityId", Json.str(entry, "physicalActivityId"));
            if (a == null) throw Reply.refused("PhysicalActivityId", "Unknown activity.");
            JsonObject ex = planned(c, a, data);
            ex.addProperty("idCr", Json.integer(s, "idCr"));
            ex.addProperty("position", Json.integer(in, "position"));
            ex.addProperty("hasBeenAdded", Boolean.TRUE.equals(Json.bool(in, "isAdded")));
            Json.array(s, "exercises").add(ex);
        }
        if (entry != null && Boolean.TRUE.equals(Json.bool(in, "isAdded")) && !performed(data) && Json.integer(in, "idCr") != null) {
            return Json.obj("idCr", Json.integer(in, "idCr"), "partitionDate", Json.yyyymmdd(java.time.Instant.now()));
        }
        return ResultsRpc.markDone(c);
    }

    /** Whether the entry's data holds a value of the target it names. */
    private static boolean performed(JsonObject data) {
        String target = Json.str(data, "target");
        for (JsonElement e : Json.array(data, "data")) {
            if (target != null && target.equals(Json.str(e.getAsJsonObject(), "physicalProperty")) && e.getAsJsonObject().has("value")) return true;
        }
        return false;
    }

    /**
     * A session exercise (WorkoutPhysicalActivity, ToDo) of a seed activity: its target (the one sent, else a stretching
     * activity's sets, else none), its type (stretching, cardio or strength equipment, else a plain activity), and the
     * activity's constraints, and the workloads (PhysicalPropertyBuilder) and sets (PropertySet) sent, else the activity's own.
     */
    private static JsonObject planned(Call c, JsonObject a, JsonObject data) {
        String target = Json.str(data, "target", "");
        boolean stretching = "Stretching".equals(Json.str(a, "macroGroup"));
        JsonObject eq = c.store.find("equipment", "id", Json.str(a, "equipmentId"));
        JsonArray steps = new JsonArray();
        JsonArray sent = data != null && data.has("steps") ? Json.array(data, "steps") : Json.array(a, "steps");
        for (int i = 0; i < sent.size(); i++) {
            JsonObject step = sent.get(i).getAsJsonObject();
            Integer position = Json.integer(step, "position");
            steps.add(Json.obj("position", position == null ? i + 1 : position,
                    "properties", shown(step.has("stepData") ? Json.array(step, "stepData") : Json.array(step, "properties"))));
        }
        return Json.obj("physicalActivityId", Json.str(a, "physicalActivityId"), "name", Json.str(a, "name"),
                "equipmentName", eq == null ? null : Json.str(eq, "name"), "pictureUrl", Json.str(a, "pictureUrl"), "executionStatus", "ToDo",
                "target", target.equals("Duration") ? "Duration" : target.equals("HDistance") ? "Distance" : stretching ? "StretchingSet" : "_Undefined",
                "physicalActivityType", stretching ? "Stretching" : eq == null ? "Activity"
                        : Boolean.TRUE.equals(Json.bool(eq, "isCardio")) ? "CardioWarmUp" : "StrengthLoad",
                "constraints", Json.array(a, "constraints"), "properties", shown(data != null && data.has("data") ? Json.array(data, "data") : Json.array(a, "properties")), "steps", steps);
    }

    /** Whether the session already has an exercise at that position. */
    private static boolean holds(JsonObject s, Integer position) {
        for (JsonElement e : Json.array(s, "exercises")) {
            if (position != null && position.equals(Json.integer(e.getAsJsonObject(), "position"))) return true;
        }
        return false;
    }

    /**
     * A workout of the seed's trainingPrograms by id, else a workout of the day (a class with exercises) by its id or event
     * type: of those of that type, today's, else the latest before today; or null.
     */
    private static JsonObject workout(Call c, String id) {
        for (JsonObject tp : c.store.all("trainingPrograms")) {
            for (JsonElement w : Json.array(tp, "workouts")) {
                if (w.getAsJsonObject().get("id").getAsString().equals(id)) return w.getAsJsonObject();
            }
        }
        JsonObject wod = null;
        int today = Json.yyyymmdd(java.time.LocalDate.now());
        for (JsonObject e : c.store.all("classes")) {
            if (!e.has("exercises") || !(Json.str(e, "eventTypeId", "").equals(id) || Json.str(e, "id").equals(id))) continue;
            int day = Json.integer(e, "partitionDate");
            if (wod == null || (day <= today && (Json.integer(wod, "partitionDate") > today || day > Json.integer(wod, "partitionDate")))) wod = e;
        }
        return wod;
    }

    /** WorkoutSessionRequest {libraryWorkoutSessionId, facilityId, showWorkloads} -> TrainingProgramRenewal {workoutSession: UserWorkoutSession}. */
    static Object libraryWorkout(Call c) {
        JsonObject w = workout(c, Json.str(c.json(), "libraryWorkoutSessionId"));
        if (w == null) throw Reply.refused("LibraryWorkoutSessionId", "No such workout.");
        return Json.obj("workoutSession", userWorkoutSession(c, w));
    }

    /**
     * A seed workout exercise's workload (PhysicalActivityStrategy): its minutes as one timed set (Duration in seconds, from
     * 1 minute to 2 hours by the minute), else its sets of its reps (IsoReps, 1 to 100).
     */
    private static JsonObject workload(JsonObject ex) {
        Integer minutes = Json.integer(ex, "minutes"), sets = Json.integer(ex, "sets");
        JsonArray constraints = new JsonArray(), steps = new JsonArray();
        if (minutes != null) {
            constraints.add(Json.obj("physicalProperty", "Duration", "constraintType", "DiscreteRange", "discreteRange", Json.obj("min", 60, "max", 7200, "step", 60)));
            steps.add(Json.obj("position", 1, "properties", shown(Json.arr(List.of(Json.obj("physicalProperty", "Duration", "value", minutes * 60, "unitOfMeasure", "Sec"))))));
        } else if (sets != null) {
            constraints.add(Json.obj("physicalProperty", "IsoReps", "constraintType", "DiscreteRange", "discreteRange", Json.obj("min", 1, "max", 100, "step", 1)));
            for (int i = 1; i <= sets; i++) {
                steps.add(Json.obj("position", i, "properties", shown(Json.arr(List.of(Json.obj("physicalProperty", "IsoReps", "value", Json.integer(ex, "reps"), "unitOfMeasure", "Number"))))));
            }
        }
        return Json.obj("constraints", constraints, "properties", new JsonArray(), "steps", steps);
    }

    /** A seed workout's length in minutes: its exercises' minutes, 5 for one that gives none. */
    static int minutes(JsonObject w) {
        int minutes = 0;
        for (JsonElement e : Json.array(w, "exercises")) {
            Integer m = Json.integer(e.getAsJsonObject(), "minutes");
            minutes += m == null ? 5 : m;
        }
        return minutes;
    }

    /** A UserWorkoutSession of a seed workout: its exercises numbered from 1, their kcal and moves the member's (WorkoutRpc.kcal), and their workloads. */
    static JsonObject userWorkoutSession(Call c, JsonObject w) {
        JsonArray activities = new JsonArray();
        int kcal = 0;
        int position = 1;
        for (JsonElement e : Json.array(w, "exercises")) {
            JsonObject ex = e.getAsJsonObject();
            JsonObject eq = c.store.find("equipment", "id", Json.str(ex, "equipmentId"));
            int exerciseKcal = WorkoutRpc.kcal(c, ex);
            kcal += exerciseKcal;
            activities.add(Json.obj("physicalActivityId", Json.str(ex, "id"), "physicalActivityName", Json.str(ex, "name"),
                    "equipmentName", eq == null ? null : Json.str(eq, "name"), "equipmentCode", eq == null ? 0 : Json.integer(eq, "code"),
                    "position", position++, "estimatedCalories", exerciseKcal, "estimatedMove", exerciseKcal, "status", "ToDo",
                    "displayPrescibedPhysicalActivity", workload(ex)));
        }
        return Json.obj("id", Json.str(w, "id"), "userWorkoutSessionId", Json.str(w, "id"), "displayName", Json.str(w, "name"),
                "name", Json.str(w, "name"), "sessionType", "Prescribed", "physicalActivitiesCounter", activities.size(),
                "displayCaloriesShort", kcal + " kcal", "displayDurationShort", minutes(w) + " min",
                "displayMoveShort", kcal + " move", "physicalActivities", activities);
    }

    /** WorkoutSessionStartRequest {userWorkoutSessionId, startInFacilityId, workoutName} -> WorkoutKey {workoutId, idCr}: the workout becomes the member's running session, each exercise with its workload. */
    static Object startWorkoutSession(Call c) {
        JsonObject in = c.json();
        JsonObject w = workout(c, Json.str(in, "userWorkoutSessionId"));
        if (w == null) throw Reply.refused("UserWorkoutSessionId", "No such workout.");
        String fid = Json.str(in, "startInFacilityId");
        if (fid == null || c.store.membership(c.member, fid) == null) throw Reply.refused("StartInFacilityId", "You are not a member of this club.");
        JsonObject started = (JsonObject) startFreeSession(c);
        JsonObject s = running(c);
        s.addProperty("name", Json.str(w, "name"));
        s.addProperty("workoutType", "Prescribed");
        int position = 1;
        for (JsonElement e : Json.array(w, "exercises")) {
            JsonObject ex = e.getAsJsonObject();
            boolean timed = Json.integer(ex, "minutes") != null;
            JsonObject workload = workload(ex);
            Json.array(s, "exercises").add(Json.obj("physicalActivityId", Json.str(ex, "id"), "name", Json.str(ex, "name"), "idCr", Json.integer(s, "idCr"), "position", position++,
                    "executionStatus", "ToDo", "target", timed ? "Duration" : "_Undefined", "physicalActivityType", timed ? "CardioWarmUp" : "StrengthLoad",
                    "constraints", Json.array(workload, "constraints"), "properties", Json.array(workload, "properties"), "steps", Json.array(workload, "steps")));
        }
        return Json.obj("workoutId", Json.str(w, "id"), "idCr", Json.integer(started, "idCr"));
    }

    private static JsonObject running(Call c) {
        for (JsonElement e : c.store.list("workoutSessions")) {
            if (c.userId().equals(Json.str(e.getAsJsonObject(), "userId"))) return e.getAsJsonObject();
        }
        return null;
    }
}
