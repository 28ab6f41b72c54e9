// Stand-in server for the app's cloud services: closing a workout session, its performed workout and deleting its exercises.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

/**
 * Training/User/* calls after a workout (clients: app/bridge/CloseWorkoutSessionOp,
 * bridaren/CloudSyncAdapter.syncWorkoutDetails, app/sync/DataSyncAdapter's deletes, all through
 * app/service/TrainingUserService). Closing moves the member's running session (ExerciseRpc's
 * "workoutSessions") into "performedWorkouts" as a PerformedWorkout: its exercises are Done when
 * the member marked them done ("doneExercises"), else ToDo. A done exercise keeps the workloads it was
 * done with and an analytics id, under which Training/CardioLog/{id}/Details serves its heart-rate log.
 */
final class WorkoutResultsRpc {
    private WorkoutResultsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/CloseWorkoutSession", WorkoutResultsRpc::close);
        rpc.on("Training/User/GetPerformedWorkoutSession", WorkoutResultsRpc::performedWorkout);
        rpc.on("Training/User/DeletePerformedPhysicalActivities", WorkoutResultsRpc::deletePositions);
        rpc.on("Training/CardioLog/Details", WorkoutResultsRpc::cardioLog);
    }

    /** PhysicalActivityCustomizationRequest {userComment} -> WorkoutSummary {closed, partitionDate, totalDoneExe}. */
    static Object close(Call c) {
        JsonArray sessions = c.store.list("workoutSessions");
        JsonObject s = null;
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (c.userId().equals(Json.str(sessions.get(i).getAsJsonObject(), "userId"))) s = sessions.remove(i).getAsJsonObject();
        }
        if (s == null) throw Reply.refused("WorkoutSession", "No workout session is running.");
        int idCr = Json.integer(s, "idCr");
        Map<Integer, JsonObject> done = done(c, idCr);
        JsonArray exercises = new JsonArray();
        for (JsonElement e : Json.array(s, "exercises")) {
            JsonObject ex = e.getAsJsonObject().deepCopy();
            JsonObject d = done.get(Json.integer(ex, "position"));
            ex.addProperty("idCr", idCr);
            ex.addProperty("executionStatus", d != null ? "Done" : "ToDo");
            if (d != null) {
                ex.add("doneProperties", Json.array(Json.object(Json.object(d, "entry"), "physicalActivityData"), "data"));
                ex.add("constraints", Json.array(ex, "constraints"));
                ex.addProperty("doneAnaliticsId", "an-" + idCr + "-" + Json.integer(ex, "position"));
            }
            exercises.add(ex);
        }
        int day = Json.yyyymmdd(Instant.now());
        c.store.list("performedWorkouts").add(Json.obj("userId", c.userId(), "idCr", idCr, "partitionDate", day,
                "workoutSessionId", Json.str(s, "workoutSessionId"), "name", Json.str(s, "name"),
                "startedInFacilityId", Json.str(s, "startedInFacilityId"), "startedOn", Json.str(s, "startedOn"),
                "performedOn", Json.now(), "workoutType", Json.str(s, "workoutType"),
                "userComment", Json.str(c.json(), "userComment"), "exercises", exercises));
        return Json.obj("closed", true, "partitionDate", day, "totalDoneExe", done.size());
    }

    /** The member's done exercises ("doneExercises") of the session idCr, by their position. */
    static Map<Integer, JsonObject> done(Call c, int idCr) {
        Map<Integer, JsonObject> done = new HashMap<>();
        for (JsonObject d : c.store.all("doneExercises")) {
            if (c.userId().equals(Json.str(d, "userId")) && idCr == Json.integer(d, "idCr")) done.put(Json.integer(d, "position"), d);
        }
        return done;
    }

    /**
     * CardioLogInput on Training/CardioLog/{analyticsId}/Details -> ActivityRecord: the member's done exercise with that
     * analytics id; its heart rate ({hr, t: seconds from the first sample}, and the same as samples {t, vs: [hr]} under a
     * descriptor naming the heart rate) and five zones are those of its workout's stored heart-rate session (HrSessionRpc),
     * none without one.
     */
    static Object cardioLog(Call c) {
        java.util.List<String> segs = java.util.Arrays.asList(Rest.split(c.path));
        for (JsonObject w : c.store.all("performedWorkouts")) {
            if (!c.userId().equals(Json.str(w, "userId"))) continue;
            for (JsonElement e : Json.array(w, "exercises")) {
                JsonObject ex = e.getAsJsonObject();
                if (!segs.contains(Json.str(ex, "doneAnaliticsId"))) continue;
                JsonArray samples = new JsonArray();
                for (JsonObject hr : c.store.all("hrSessions")) {
                    if (HrSessionRpc.matches(c, hr, Json.integer(w, "idCr"), Json.integer(w, "partitionDate"))) samples = Json.array(hr, "hrSamples");
                }
                JsonArray points = new JsonArray(), timed = new JsonArray();
                Instant first = samples.isEmpty() ? null : Json.parseDate(Json.str(samples.get(0).getAsJsonObject(), "timestamp"));
                for (JsonElement p : samples) {
                    Instant at = Json.parseDate(Json.str(p.getAsJsonObject(), "timestamp"));
                    if (at == null || first == null) continue;
                    Integer hr = Json.integer(p.getAsJsonObject(), "hr");
                    long t = at.getEpochSecond() - first.getEpochSecond();
                    JsonArray values = new JsonArray();
                    values.add(hr);
                    points.add(Json.obj("hr", hr, "t", t));
                    timed.add(Json.obj("t", t, "vs", values));
                }
                JsonArray zones = samples.isEmpty() ? new JsonArray() : HrSessionRpc.zones(samples, HrSessionRpc.maxHeartRate(c));
                // the samples' one value is the heart rate, as their descriptor says
                JsonArray descriptor = new JsonArray();
                if (!timed.isEmpty()) descriptor.add(Json.obj("i", 0, "pr", Json.obj("physicalProperty", "Hr", "unitOfMeasure", "Bpm")));
                return Json.obj("cardioLogId", Json.str(ex, "doneAnaliticsId"), "physicalActivityId", Json.str(ex, "physicalActivityId"),
                        "physicalActivityName", Json.str(ex, "name"), "name", Json.str(ex, "name"), "date", Json.str(w, "performedOn"),
                        "analitics", Json.obj("descriptor", descriptor, "samples", timed, "hr", points, "hrZones", zones));
            }
        }
        throw Reply.notFound("Exercise log");
    }

    /** PartitionedIdTokenRequest {idCr, partitionDate} -> WorkoutSessionResult {hasPerformedWorkout, workoutSession}. */
    static Object performedWorkout(Call c) {
        JsonObject w = mine(c, c.json());
        JsonObject copy = w.deepCopy();
        copy.remove("userId");
        copy.remove("userComment");
        return Json.obj("hasPerformedWorkout", true, "workoutSession", copy);
    }

    /** The member's performed workout {idCr, partitionDate} names, or null. */
    static JsonObject find(Call c, JsonObject in) {
        for (JsonObject w : c.store.all("performedWorkouts")) {
            if (c.userId().equals(Json.str(w, "userId")) && Json.integer(w, "idCr").equals(Json.integer(in, "idCr"))
                    && Json.integer(w, "partitionDate").equals(Json.integer(in, "partitionDate"))) return w;
        }
        return null;
    }

    private static JsonObject mine(Call c, JsonObject in) {
        JsonObject w = find(c, in);
        if (w == null) throw Reply.refused("IdCr", "No such workout.");
        return w;
    }

    /** Removes the exercise at position from the workout; false when it has none there. */
    static boolean removeExercise(JsonObject w, int position) {
        JsonArray exercises = Json.array(w, "exercises");
        for (int i = 0; i < exercises.size(); i++) {
            if (Integer.valueOf(position).equals(Json.integer(exercises.get(i).getAsJsonObject(), "position"))) {
                exercises.remove(i);
                return true;
            }
        }
        return false;
    }

    /** PartitionPositionsRequest {idCr, partitionDate, positions} -> DeletedPositions {deletedPositions}. */
    static Object deletePositions(Call c) {
        JsonObject w = mine(c, c.json());
        JsonArray deleted = new JsonArray();
        for (JsonElement p : Json.array(c.json(), "positions")) {
            if (removeExercise(w, p.getAsInt())) deleted.add(p.getAsInt());
        }
        return Json.obj("deletedPositions", deleted);
    }
}
