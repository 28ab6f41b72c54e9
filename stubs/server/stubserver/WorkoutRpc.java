// Stand-in server for the app's cloud services: the legacy "Training" calls of a prescribed workout.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Training/User calls on one workout of the member's programme (client: app/service/TrainingUserService;
 * called by CloudSyncAdapter.syncWorkout and the async op requests.WorkoutRequests). The workouts are the
 * seed's trainingPrograms; a programme's workouts can be changed only by a member it is assigned to.
 */
final class WorkoutRpc {
    private WorkoutRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/GetWorkout", WorkoutRpc::getWorkout);
        rpc.on("Training/User/DeleteUserWorkoutSessionPhysicalActivity", WorkoutRpc::deleteExercise);
    }

    /** The member's workout by its id (or its workout session id), or null. */
    private static JsonObject workout(Call c, String id) {
        for (JsonObject tp : c.store.all("trainingPrograms")) {
            if (!Json.array(tp, "assignedTo").contains(new com.google.gson.JsonPrimitive(c.userId()))) continue;
            for (JsonElement w : Json.array(tp, "workouts")) {
                if (w.getAsJsonObject().get("id").getAsString().equals(id)) return w.getAsJsonObject();
            }
        }
        return null;
    }

    /** RoomWorkoutRequest {workoutId} -> WorkoutSession: the display workout, its exercises numbered from 1 in order. */
    static Object getWorkout(Call c) {
        JsonObject w = workout(c, Json.str(c.json(), "workoutId"));
        if (w == null) throw Reply.refused("WorkoutId", "No such workout.");
        JsonArray exercises = new JsonArray();
        int position = 1;
        for (JsonElement e : Json.array(w, "exercises")) {
            JsonObject ex = e.getAsJsonObject();
            JsonObject eq = c.store.find("equipment", "id", Json.str(ex, "equipmentId"));
            int kcal = kcal(c, ex);
            exercises.add(Json.obj("physicalActivityId", Json.str(ex, "id"), "name", Json.str(ex, "name"), "position", position++,
                    "equipmentName", eq == null ? null : Json.str(eq, "name"), "move", kcal, "calories", kcal));
        }
        return Json.obj("id", Json.str(w, "id"), "workoutSessionId", Json.str(w, "id"), "name", Json.str(w, "name"),
                "displayName", Json.str(w, "name"), "countExe", exercises.size(), "exercises", exercises, "isSearchable", false, "intensityLevel", 0);
    }

    /**
     * The kcal an exercise of a programme burns for the member: its activity's METs x the member's
     * weight (kg) x its hours (its minutes, else 5); its moves are its kcal, as for a result with no
     * moves of its own (ResultsRpc.moves).
     */
    static int kcal(Call c, JsonObject ex) {
        int minutes = Json.integer(ex, "minutes") == null ? 5 : Json.integer(ex, "minutes");
        return (int) ResultsRpc.kcal(Json.str(ex, "mets"), Json.str(c.member, "weight"), minutes * 60);
    }

    /** WorkoutPositionRequest {workoutSessionId, position} -> Boolean: the exercise at that position leaves the workout. */
    static Object deleteExercise(Call c) {
        JsonObject in = c.json();
        JsonObject w = workout(c, Json.str(in, "workoutSessionId"));
        if (w == null) throw Reply.refused("WorkoutSessionId", "No such workout.");
        Integer position = Json.integer(in, "position");
        JsonArray exercises = Json.array(w, "exercises");
        if (position == null || position < 1 || position > exercises.size()) throw Reply.refused("Position", "No exercise at this position.");
        exercises.remove(position - 1);
        return true;
    }
}
