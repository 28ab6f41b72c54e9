// Stand-in server for the app's cloud services: closing a workout session, its performed workout and deleting its exercises.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashSet;
import java.util.Set;

/**
 * Training/User/* calls after a workout (clients: app/bridge/CloseWorkoutSessionOp,
 * bridaren/BridaRenAdapter.syncWorkoutDetails, app/sync/DataSyncAdapter's deletes, all through
 * app/service/TrainingUserService). Closing moves the member's running session (ExerciseRpc's
 * "workoutSessions") into "performedWorkouts" as a PerformedWorkout: its exercises are Done when
 * the member marked them done ("doneExercises"), else ToDo.
 */
final class WorkoutResultsRpc {
    private WorkoutResultsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/CloseWorkoutSession", WorkoutResultsRpc::close);
        rpc.on("Training/User/GetPerformedWorkoutSession", WorkoutResultsRpc::performedWorkout);
        rpc.on("Training/User/DeletePerformedPhysicalActivities", WorkoutResultsRpc::deletePositions);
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
        Set<Integer> done = new HashSet<>();
        for (JsonObject d : c.store.all("doneExercises")) {
            if (c.userId().equals(Json.str(d, "userId")) && idCr == Json.integer(d, "idCr")) done.add(Json.integer(d, "position"));
        }
        JsonArray exercises = new JsonArray();
        for (JsonElement e : Json.array(s, "exercises")) {
            JsonObject ex = e.getAsJsonObject().deepCopy();
            ex.addProperty("idCr", idCr);
            ex.addProperty("executionStatus", done.contains(Json.integer(ex, "position")) ? "Done" : "ToDo");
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
