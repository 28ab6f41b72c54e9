// Stand-in server for the app's cloud services: the member's coach action plan (Training/User/DailyActionPlan,
// Training/User/MarkActionPlanItemDone) that UserService calls through TrainingUserService.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The seed's "actionPlans" are actions a coach gave a member (actionType Movement / Nutrition /
 * Social, name, notes) for every day from startDate to endDate; each keeps how often it was done
 * per day ("done": {yyyyMMdd: times}). A day's plan lists the member's actions of that day with
 * that day's count; marking adds the given times (+1 done, -1 undone, never below 0) to the day.
 */
final class ActionPlanRpc {
    private ActionPlanRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/DailyActionPlan", ActionPlanRpc::daily);
        rpc.on("Training/User/MarkActionPlanItemDone", ActionPlanRpc::markDone);
    }

    /** DayTokenRequest {day} -> DayActions {day, actions: [UserAction]}. */
    static Object daily(Call c) {
        Instant day = Json.parseDate(Json.str(c.json(), "day"));
        if (day == null) throw Reply.refused("Day", "A day is required.");
        JsonArray actions = new JsonArray();
        for (JsonObject a : c.store.all("actionPlans")) {
            if (c.userId().equals(Json.str(a, "userId")) && scheduled(a, day)) actions.add(action(a, day));
        }
        return Json.obj("day", Json.iso(startOfDay(day)), "actions", actions);
    }

    /** ActionPlanItemDoneRequest {actionPlanItemId, doneOn, timesDone} -> the UserAction on that day. */
    static Object markDone(Call c) {
        JsonObject in = c.json();
        JsonObject a = c.store.find("actionPlans", "id", Json.str(in, "actionPlanItemId"));
        if (a == null || !c.userId().equals(Json.str(a, "userId"))) throw Reply.refused("ActionPlanItemId", "No such action.");
        Instant day = Json.parseDate(Json.str(in, "doneOn"));
        if (day == null || !scheduled(a, day)) throw Reply.refused("DoneOn", "The action is not planned on that day.");
        Integer times = Json.integer(in, "timesDone");
        JsonObject done = Json.object(a, "done") == null ? new JsonObject() : Json.object(a, "done");
        String key = String.valueOf(Json.yyyymmdd(day));
        int now = Math.max(0, (done.has(key) ? done.get(key).getAsInt() : 0) + (times == null ? 1 : times));
        done.addProperty(key, now);
        a.add("done", done);
        return action(a, day);
    }

    private static boolean scheduled(JsonObject a, Instant day) {
        LocalDate d = day.atZone(ZoneId.systemDefault()).toLocalDate();
        return !d.isBefore(LocalDate.parse(Json.str(a, "startDate"))) && !d.isAfter(LocalDate.parse(Json.str(a, "endDate")));
    }

    private static Instant startOfDay(Instant day) {
        return day.atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant();
    }

    private static JsonObject action(JsonObject a, Instant day) {
        JsonObject done = Json.object(a, "done") == null ? new JsonObject() : Json.object(a, "done");
        String key = String.valueOf(Json.yyyymmdd(day));
        int times = done.has(key) ? done.get(key).getAsInt() : 0;
        JsonArray days = new JsonArray();
        days.add(Json.obj("actionPlanItemId", Json.str(a, "id"), "date", Json.iso(startOfDay(day)), "day", Json.yyyymmdd(day),
                "timesDone", times, "userHasToDoActions", times == 0));
        return Json.obj("id", Json.str(a, "id"), "actionType", Json.str(a, "actionType"), "actionName", Json.str(a, "actionName"),
                "actionNotes", Json.str(a, "actionNotes"), "startDate", Json.str(a, "startDate") + "T00:00:00Z",
                "endDate", Json.str(a, "endDate") + "T00:00:00Z", "days", days, "timesDone", times);
    }
}
