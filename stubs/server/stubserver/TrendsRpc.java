// Stand-in server for the app's cloud services: the member's daily move series (Training/User/MoveTrends).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.TreeMap;

/**
 * Training/User/MoveTrends (client: app/usersync/CloudSyncAdapter.syncMoveTrendsByDates via
 * TrainingUserService.getMoveTrends; the results chart reads what it stores)
 * TrendsGraphRangeRequest {contentType, trends, startDay, endDay} -> StatisticsSeries
 * {unitOfMeasure, days: [{id: yyyyMMdd, value, dayAsString}]}: per day, the moves the member's
 * tracker counted (seed "moveDays", a day relative to today) plus the moves of their results (ResultsRpc).
 */
final class TrendsRpc {
    private TrendsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/MoveTrends", TrendsRpc::moveTrends);
    }

    static Object moveTrends(Call c) {
        JsonObject in = c.json();
        Instant from = Json.parseDate(Json.str(in, "startDay")), to = Json.parseDate(Json.str(in, "endDay"));
        if (from == null || to == null) throw Reply.refused("StartDay", "The range needs a start and an end day.");
        int start = Json.yyyymmdd(from), end = Json.yyyymmdd(to);
        Map<Integer, Integer> moves = new TreeMap<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonObject d : c.store.all("moveDays")) {
            if (!c.userId().equals(Json.str(d, "userId"))) continue;
            int day = Json.yyyymmdd(today.plusDays(Json.integer(d, "dayOffset")).atStartOfDay().toInstant(ZoneOffset.UTC));
            moves.merge(day, Json.integer(d, "move"), Integer::sum);
        }
        for (JsonObject r : c.store.all("results")) {
            if (c.userId().equals(Json.str(r, "userId"))) moves.merge(Json.integer(r, "partitionDate"), ResultsRpc.moves(r), Integer::sum);
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<Integer, Integer> e : moves.entrySet()) {
            if (e.getKey() < start || e.getKey() > end) continue;
            days.add(Json.obj("id", e.getKey(), "value", e.getValue(), "dayAsString", String.valueOf(e.getKey())));
        }
        return Json.obj("unitOfMeasure", "Move", "days", days);
    }
}
