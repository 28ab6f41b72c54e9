// Stand-in server for the app's cloud services: the member's daily move, kcal and distance series, Movergy index and its trend.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

/**
 * Training/User/MoveTrends (client: app/usersync/CloudSyncAdapter.syncMoveTrendsByDates via
 * TrainingUserService.getMoveTrends; the results chart reads what it stores)
 * TrendsGraphRangeRequest {contentType, trends, startDay, endDay} -> StatisticsSeries
 * {unitOfMeasure, days: [{id: yyyyMMdd, value, dayAsString}]}: one entry for each day of the range, the
 * moves the member's tracker counted (seed "moveDays", a day relative to today) plus the moves of
 * their results (ResultsRpc), 0 on a day without any. Training/User/CaloriesTrends (syncCaloriesTrendsByDates,
 * TrendsGraphRequest) answers the same way with the kcal of their results.
 */
final class TrendsRpc {
    private TrendsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Training/User/MoveTrends", TrendsRpc::moveTrends);
        rpc.on("Training/User/CaloriesTrends", c -> series(c, "Kcal", results(c, r -> ResultsRpc.prop(r, "Calories"))));
        rpc.on("Training/User/DistanceTypeTrends", TrendsRpc::distanceTrends);
        rpc.on("Training/User/MyMovergy", TrendsRpc::movergy);
        rpc.on("Training/User/MovergyLevelTrend", TrendsRpc::movergyTrend);
    }

    static Object moveTrends(Call c) {
        return series(c, "Move", moves(c));
    }

    /**
     * TrendsRequest {distanceType (Running, Cycling), startDay, endDay} -> TrendStatistics {unitOfMeasure, days}, as
     * MoveTrends: the metres of the member's results whose activity is of that distance type (seed "distanceType").
     */
    static Object distanceTrends(Call c) {
        String type = Json.str(c.json(), "distanceType");
        return series(c, "Meter", results(c, r -> type != null && type.equals(Json.str(c.store.find("trackingActivities", "physicalActivityId",
                Json.str(r, "physicalActivityId")), "distanceType")) ? ResultsRpc.prop(r, "HDistance") : 0));
    }

    /** {unitOfMeasure, days: [{id: yyyyMMdd, value, dayAsString}]}: one entry for each day of the request's range, 0 on a day without any. */
    private static Object series(Call c, String unit, Map<Integer, Integer> values) {
        JsonObject in = c.json();
        Instant from = Json.parseDate(Json.str(in, "startDay")), to = Json.parseDate(Json.str(in, "endDay"));
        if (from == null || to == null) throw Reply.refused("StartDay", "The range needs a start and an end day.");
        JsonArray days = new JsonArray();
        for (LocalDate d = LocalDate.ofInstant(from, ZoneId.systemDefault()); !d.isAfter(LocalDate.ofInstant(to, ZoneId.systemDefault())); d = d.plusDays(1)) {
            int day = day(d);
            days.add(Json.obj("id", day, "value", values.getOrDefault(day, 0), "dayAsString", String.valueOf(day)));
        }
        return Json.obj("unitOfMeasure", unit, "days", days);
    }

    /** A figure of the member's results by day (yyyyMMdd). */
    private static Map<Integer, Integer> results(Call c, ToDoubleFunction<JsonObject> figure) {
        Map<Integer, Integer> byDay = new TreeMap<>();
        for (JsonObject r : c.store.all("results")) {
            if (c.userId().equals(Json.str(r, "userId"))) byDay.merge(Json.integer(r, "partitionDate"), (int) Math.round(figure.applyAsDouble(r)), Integer::sum);
        }
        return byDay;
    }

    /**
     * AccessTokenRequest -> MovergyScore {movergy} (client: CloudSyncAdapter.syncMovergyIndex, TrendsService.getCount):
     * the member's moves a day over the last seven days, today included, on average.
     */
    static Object movergy(Call c) {
        return Json.obj("movergy", level(moves(c), LocalDate.now()));
    }

    /**
     * FromToDateRequest {fromDate, toDate (yyyyMMdd)} (client: TrendsService.getTrendsSummary, the results trend's line)
     * -> MovergyTrend {movergyTrend: [{partitionDate, movergyLevel}]}: one entry for each day of the range, oldest first,
     * the Movergy index as it stood that day.
     */
    static Object movergyTrend(Call c) {
        JsonObject in = c.json();
        Integer from = Json.integer(in, "fromDate"), to = Json.integer(in, "toDate");
        if (from == null || to == null) throw Reply.refused("FromDate", "The range needs a first and a last day.");
        Map<Integer, Integer> moves = moves(c);
        JsonArray levels = new JsonArray();
        for (LocalDate d = date(from); !d.isAfter(date(to)); d = d.plusDays(1)) {
            levels.add(Json.obj("partitionDate", day(d), "movergyLevel", level(moves, d)));
        }
        return Json.obj("movergyTrend", levels);
    }

    /** The moves a day over the seven days up to [d], [d] included, on average. */
    private static int level(Map<Integer, Integer> moves, LocalDate d) {
        int sum = 0;
        for (int i = 0; i < 7; i++) sum += moves.getOrDefault(day(d.minusDays(i)), 0);
        return Math.round(sum / 7f);
    }

    private static LocalDate date(int yyyymmdd) {
        try {
            return LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
        } catch (java.time.DateTimeException e) {
            throw Reply.refused("FromDate", yyyymmdd + " is not a day.");
        }
    }

    /** The member's moves by day (yyyyMMdd). */
    private static Map<Integer, Integer> moves(Call c) {
        Map<Integer, Integer> moves = results(c, ResultsRpc::moves);
        LocalDate today = LocalDate.now();
        for (JsonObject d : c.store.all("moveDays")) {
            if (!c.userId().equals(Json.str(d, "userId"))) continue;
            moves.merge(day(today.plusDays(Json.integer(d, "dayOffset"))), Json.integer(d, "move"), Integer::sum);
        }
        return moves;
    }

    private static int day(LocalDate d) {
        return Json.yyyymmdd(d);
    }
}
