// Stand-in server for the app's cloud services: the legacy "Training" services (equipment catalogue and the member's equipment).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Training/* of the legacy RPC (clients: app/service/TrainingUserService, TrainingApplicationService,
 * EquipmentService; called by app/equipment/sync/EquipmentSyncAdapter at start, and for the
 * member's training programme by app/user/UserService and app/training4/TrainingService).
 */
final class TrainingRpc {
    private TrainingRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/SearchEquipment", TrainingRpc::searchEquipment);
        rpc.on("Training/User/MyEquipment", c -> Json.obj("equipmentsId", myEquipment(c)));
        rpc.on("Training/User/AddUserEquipments", c -> changeMyEquipment(c, true));
        rpc.on("Training/User/RemoveUserEquipments", c -> changeMyEquipment(c, false));
        rpc.on("Training/Application/EquipmentTags", c -> c.store.section("equipmentTags"));
        // the app asks it without a session (TrainingApplicationService.fetchEquipmentLastUpdate)
        rpc.open("Training/Application/GetEquipmentLastUpdate", c -> Json.obj("lastUpdate",
                Json.str(c.store.section("application"), "equipmentUpdatedOn", "2024-01-01T00:00:00Z")));
        rpc.on("Training/Equipment/Details", TrainingRpc::equipmentDetails);
        rpc.on("Training/User/GetFacilityTrainingProgram", TrainingRpc::myProgram);
        rpc.on("Training/User/SearchUserTrainingProgram", TrainingRpc::searchPrograms);
        rpc.on("Training/User/SearchUserTrainingProgramByAspiration", TrainingRpc::searchPrograms);
        rpc.on("Training/User/GetLibraryUserTrainingProgram", TrainingRpc::libraryProgram);
        rpc.on("Training/Facility/SuggestedTrainingPrograms", TrainingRpc::suggestedPrograms);
        rpc.on("Training/User/AssignTrainingProgram", TrainingRpc::assignProgram);
        rpc.on("Training/User/GetTrainingPlanSearchFilters", c -> c.store.section("trainingPreferences"));
    }

    // ---- training programmes ------------------------------------------------------------------

    /** {facilityId} -> {trainingProgram: TrainingProgram2}: the programme of that club assigned to the member (none: null). */
    static Object myProgram(Call c) {
        String fid = Json.str(c.json(), "facilityId", c.store.homeFacilityId(c.member));
        for (JsonObject tp : c.store.all("trainingPrograms")) {
            if (fid != null && fid.equals(Json.str(tp, "facilityId")) && Json.array(tp, "assignedTo").contains(new com.google.gson.JsonPrimitive(c.userId()))) {
                return Json.obj("trainingProgram", program(c, tp));
            }
        }
        return Json.obj("trainingProgram", null);
    }

    static JsonObject program(Call c, JsonObject tp) {
        JsonArray workouts = new JsonArray();
        for (JsonElement w : Json.array(tp, "workouts")) {
            JsonObject wo = w.getAsJsonObject();
            JsonArray exercises = new JsonArray();
            int minutes = 0, kcal = 0;
            for (JsonElement e : Json.array(wo, "exercises")) {
                JsonObject ex = e.getAsJsonObject();
                JsonObject eq = c.store.find("equipment", "id", Json.str(ex, "equipmentId"));
                minutes += Json.integer(ex, "minutes") == null ? 5 : Json.integer(ex, "minutes");
                kcal += WorkoutRpc.kcal(c, ex);
                exercises.add(Json.obj("id", Json.str(ex, "id"), "name", Json.str(ex, "name"), "notes",
                        Json.integer(ex, "sets") == null ? null : Json.integer(ex, "sets") + " x " + Json.integer(ex, "reps"),
                        "equipmentId", Json.str(ex, "equipmentId"), "equipmentName", eq == null ? null : Json.str(eq, "name")));
            }
            workouts.add(Json.obj("id", Json.str(wo, "id"), "workoutSessionId", Json.str(wo, "id"), "name", Json.str(wo, "name"),
                    "displayName", Json.str(wo, "name"), "duration", minutes * 60, "countExe", exercises.size(), "moves", kcal, "calories", kcal, "exercises", exercises,
                    "isSearchable", false, "intensityLevel", 0));
        }
        return Json.obj("trainingProgramId", Json.str(tp, "id"), "name", Json.str(tp, "name"), "goal", Json.str(tp, "description"),
                "workoutsCounter", workouts.size(), "workoutsPerBlock", Json.integer(tp, "sessionsPerWeek"), "workouts", workouts,
                "expiresOn", Json.iso(java.time.Instant.now().plus(java.time.Duration.ofDays(7L * Json.integer(tp, "weeks")))));
    }

    /**
     * GoalWorkoutPlanRequest / WorkoutPlanRequest {facilityId, expertiseLevel, timesForWeek, specificGoal or mainAspiration, from,
     * limits} -> TrainingProgramSearchResult {totalCount, items: TrainingProgram3}: the club's programmes for that level, weekly
     * frequency and goal (a criterion not sent, or _Undefined, keeps every programme).
     */
    static Object searchPrograms(Call c) {
        JsonObject in = c.json();
        String fid = Json.str(in, "facilityId", c.store.homeFacilityId(c.member));
        JsonArray items = new JsonArray();
        for (JsonObject tp : c.store.all("trainingPrograms")) {
            if (fid != null && !fid.equals(Json.str(tp, "facilityId"))) continue;
            if (!sent(in, "expertiseLevel", tp) || !sent(in, "specificGoal", tp) || !sent(in, "mainAspiration", tp) || !weekly(c, in, tp)) continue;
            items.add(Json.obj("id", Json.str(tp, "id"), "name", Json.str(tp, "name"), "displayName", Json.str(tp, "name"),
                    "description", Json.str(tp, "description"), "numberOfSessions", String.valueOf(Json.array(tp, "workouts").size())));
        }
        return Json.obj("searchUserTrainingProgramResultType", items.isEmpty() ? "NotFound" : "Found", "totalCount", items.size(), "items", items);
    }

    /** Whether the programme's sessions a week are those of the frequency sent (the club's timesForWeek answers); none sent keeps it. */
    private static boolean weekly(Call c, JsonObject in, JsonObject tp) {
        String v = Json.str(in, "timesForWeek");
        for (JsonElement e : Json.array(c.store.section("trainingPreferences"), "timesForWeek")) {
            JsonObject t = e.getAsJsonObject();
            if (v != null && v.equals(Json.str(t, "timesForWeekType"))) return Json.str(t, "sessions", "").equals(Json.str(tp, "sessionsPerWeek"));
        }
        return true;
    }

    /** Whether the programme lists the value the request sent under key (nothing or _Undefined sent: it does). */
    private static boolean sent(JsonObject in, String key, JsonObject tp) {
        String v = Json.str(in, key);
        return v == null || "_Undefined".equals(v) || Json.array(tp, key).contains(new com.google.gson.JsonPrimitive(v));
    }

    /** TrainingProgramRequest {libraryTrainingProgramId, facilityId} -> UserTrainingProgramResponse {userTrainingProgram}: the programme with its workouts, levels and workout lengths. */
    static Object libraryProgram(Call c) {
        JsonObject tp = c.store.find("trainingPrograms", "id", Json.str(c.json(), "libraryTrainingProgramId"));
        if (tp == null) throw Reply.refused("LibraryTrainingProgramId", "No such programme.");
        JsonArray sessions = new JsonArray();
        java.util.IntSummaryStatistics minutes = new java.util.IntSummaryStatistics();
        for (JsonElement w : Json.array(tp, "workouts")) {
            sessions.add(ExerciseRpc.userWorkoutSession(c, w.getAsJsonObject()));
            minutes.accept(ExerciseRpc.minutes(w.getAsJsonObject()));
        }
        String[] levels = Json.GSON.fromJson(Json.array(tp, "expertiseLevel"), String[].class);
        return Json.obj("userTrainingProgram", Json.obj("id", Json.str(tp, "id"), "libraryTrainingProgramId", Json.str(tp, "id"),
                "name", Json.str(tp, "name"), "description", Json.str(tp, "description"), "assignedByFacilityId", Json.str(tp, "facilityId"),
                "expertiseLevel", Json.obj("name", String.join("/", levels), "expertiseLevelType", levels[0]),
                "workoutDuration", minutes.getMin() == minutes.getMax() ? minutes.getMax() + " min" : minutes.getMin() + "-" + minutes.getMax() + " min",
                "targetWorkouts", Json.integer(tp, "weeks") * Json.integer(tp, "sessionsPerWeek"), "workoutSessions", sessions,
                "validityPeriod", Json.obj("expirationValue", Json.integer(tp, "weeks"), "validityDescription", Json.integer(tp, "weeks") + " weeks")));
    }

    /** FacilityTokenInput -> SuggestedProgramList {suggestedPrograms: TrainingProgramSummary}: the programmes of the club the URL names. */
    static Object suggestedPrograms(Call c) {
        JsonObject f = CoreRpc.facilityOf(c);
        JsonArray items = new JsonArray();
        for (JsonObject tp : c.store.all("trainingPrograms")) {
            if (!Json.str(f, "id").equals(Json.str(tp, "facilityId"))) continue;
            items.add(Json.obj("trainingProgramId", Json.str(tp, "id"), "facilityId", Json.str(tp, "facilityId"), "name", Json.str(tp, "name"),
                    "expertiseLevel", String.join("/", Json.GSON.fromJson(Json.array(tp, "expertiseLevel"), String[].class)), "targetWorkoutPerWeek", Json.str(tp, "sessionsPerWeek"),
                    "numberOfSessions", String.valueOf(Json.array(tp, "workouts").size())));
        }
        return Json.obj("suggestedPrograms", items);
    }

    /** LibraryTrainingProgramAssignRequest {libraryTrainingProgramId, assignedByFacilityId} -> the assigned TrainingProgram2. */
    static Object assignProgram(Call c) {
        JsonObject tp = c.store.find("trainingPrograms", "id", Json.str(c.json(), "libraryTrainingProgramId"));
        if (tp == null) throw Reply.refused("LibraryTrainingProgramId", "No such programme.");
        if (c.store.membership(c.member, Json.str(tp, "facilityId")) == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        for (JsonObject other : c.store.all("trainingPrograms")) {
            if (Json.str(other, "facilityId").equals(Json.str(tp, "facilityId"))) Json.array(other, "assignedTo").remove(new com.google.gson.JsonPrimitive(c.userId()));
        }
        Json.array(tp, "assignedTo").add(c.userId());
        return program(c, tp);
    }

    /**
     * EquipmentSearchRequest {searchFilterText, from (1-based), limits, sortField, sortOrder,
     * onlyAvailableInMyClub} -> ItemPage {totalCount, items: EquipmentUsage}.
     */
    static Object searchEquipment(Call c) {
        JsonObject in = c.json();
        String text = Json.str(in, "searchFilterText", "").toLowerCase(Locale.ROOT);
        boolean inClub = Boolean.TRUE.equals(Json.bool(in, "onlyAvailableInMyClub"));
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject e : c.store.all("equipment")) {
            String hay = (Json.str(e, "name", "") + " " + Json.str(e, "equipmentTypeName", "")).toLowerCase(Locale.ROOT);
            if (!text.isBlank() && !hay.contains(text)) continue;
            if (inClub && !Boolean.TRUE.equals(Json.bool(e, "isInFacility"))) continue;
            found.add(e);
        }
        found.sort(Comparator.comparing(e -> Json.str(e, "name", "")));
        if ("Desc".equalsIgnoreCase(Json.str(in, "sortOrder"))) java.util.Collections.reverse(found);
        int from = Math.max(1, Json.integer(in, "from") == null ? 1 : Json.integer(in, "from"));
        int limit = Json.integer(in, "limits") == null ? found.size() : Json.integer(in, "limits");
        JsonArray items = new JsonArray();
        for (int i = from - 1; i < found.size() && items.size() < limit; i++) items.add(usage(found.get(i)));
        return Json.obj("totalCount", found.size(), "items", items);
    }

    static JsonObject usage(JsonObject e) {
        JsonObject u = Json.pick(e, "id", "name", "equipmentTypeName", "equipmentLabel", "isCardio", "isInFacility",
                "hasEndUserWorkouts", "pictureUrl", "pictureThumbUrl");
        u.addProperty("usageType", Boolean.TRUE.equals(Json.bool(e, "isInFacility")) ? "Professional" : "Home");
        // The equipment's numeric code (the app looks equipment up by it) and whether it is added by
        // scanning its QR code; the app's equipment store reads both as plain values.
        u.addProperty("nAttr", Json.integer(e, "code") == null ? 0 : Json.integer(e, "code"));
        u.addProperty("addWithUsingQr", Boolean.TRUE.equals(Json.bool(e, "addWithUsingQr")));
        return u;
    }

    static JsonArray myEquipment(Call c) {
        JsonArray mine = new JsonArray();
        for (JsonElement id : Json.array(c.store.section("myEquipment"), c.userId())) {
            JsonObject e = c.store.find("equipment", "id", id.getAsString());
            if (e != null) mine.add(usage(e));
        }
        return mine;
    }

    /** EquipmentsRequest / EquipmentListRequest {equipments: [ids]} -> true. Unknown ids are refused. */
    static Object changeMyEquipment(Call c, boolean add) {
        JsonObject mine = c.store.section("myEquipment");
        JsonArray ids = Json.array(mine, c.userId());
        if (!mine.has(c.userId())) mine.add(c.userId(), ids);
        for (JsonElement e : Json.array(c.json(), "equipments")) {
            String id = e.getAsString();
            if (c.store.find("equipment", "id", id) == null) throw Reply.refused("Equipments", "Unknown equipment " + id);
            ids.remove(e);
            if (add) ids.add(id);
        }
        return true;
    }

    /** The equipment the URL (or body "equipmentId") names -> Equipment. */
    static Object equipmentDetails(Call c) {
        String id = Json.str(c.json(), "equipmentId");
        if (id == null) for (String seg : Rest.split(c.path)) if (c.store.find("equipment", "id", seg) != null) id = seg;
        JsonObject e = c.store.find("equipment", "id", id);
        if (e == null) throw Reply.refused("EquipmentId", "No such equipment.");
        JsonObject v = Json.pick(e, "name", "pictureUrl", "code");
        v.addProperty("equipmentId", Json.str(e, "id"));
        v.addProperty("description", Json.str(e, "equipmentTypeName"));
        return v;
    }
}
