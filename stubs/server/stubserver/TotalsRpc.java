// Stand-in server for the app's cloud services: the member's all-time totals (Training/User/Counters).
package stubserver;

import com.google.gson.JsonObject;

/**
 * Training/User/Counters (client: app/user/UserService.getTrainingSummary via TrainingUserService
 * .getCountersList) -> ActivityStats {move, calories, steps, workoutTime, workoutMove, cyclingTime,
 * cyclingDistance, cyclingAvgSpeed, runningTime, runningDistance, runningPace, displayNames}, summed over the
 * member's results (ResultsRpc): running is activity ta-run, cycling ta-bike, steps the FootSteps property;
 * times in seconds, distances in metres, speed in km/h, pace in seconds per km. displayNames gives each
 * counter's name as "counters" {counter, displayName} has it.
 */
final class TotalsRpc {
    private TotalsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/Counters", TotalsRpc::counters);
    }

    static Object counters(Call c) {
        int move = 0;
        long steps = 0;
        double calories = 0, workoutTime = 0, runTime = 0, runDistance = 0, bikeTime = 0, bikeDistance = 0;
        for (JsonObject r : c.store.all("results")) {
            if (!c.userId().equals(Json.str(r, "userId"))) continue;
            move += ResultsRpc.moves(r);
            calories += ResultsRpc.prop(r, "Calories");
            workoutTime += ResultsRpc.prop(r, "Duration");
            steps += Math.round(ResultsRpc.prop(r, "FootSteps"));
            String activity = Json.str(r, "physicalActivityId", "");
            if (activity.equals("ta-run")) {
                runTime += ResultsRpc.prop(r, "Duration");
                runDistance += ResultsRpc.prop(r, "HDistance");
            } else if (activity.equals("ta-bike")) {
                bikeTime += ResultsRpc.prop(r, "Duration");
                bikeDistance += ResultsRpc.prop(r, "HDistance");
            }
        }
        JsonObject names = new JsonObject();
        for (JsonObject n : c.store.all("counters")) names.addProperty(Json.str(n, "counter"), Json.str(n, "displayName"));
        return Json.obj("move", move, "calories", (int) Math.round(calories), "steps", steps,
                "workoutTime", (int) Math.round(workoutTime), "workoutMove", move,
                "cyclingTime", (int) Math.round(bikeTime), "cyclingDistance", (int) Math.round(bikeDistance),
                "cyclingAvgSpeed", bikeTime > 0 ? (bikeDistance / 1000.0) / (bikeTime / 3600.0) : 0.0,
                "runningTime", (int) Math.round(runTime), "runningDistance", (int) Math.round(runDistance),
                "runningPace", runDistance > 0 ? runTime / (runDistance / 1000.0) : 0.0, "displayNames", names);
    }
}
