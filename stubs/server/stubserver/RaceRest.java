// Stand-in server for the app's cloud services: a race's leaderboard (leaderboards_service_address).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GET leaderboard/race/{raceId}?from=&to= (client: leaderboard/LeaderboardService via
 * app/user/UserService.getActivityLeaderboard, for user/youractivity/races/RaceResultActivity). The
 * store's "races" section holds each race's finishers {userId, duration (seconds), moves, doneOn};
 * the fastest comes first. from and to are positions counted from 1, both included.
 */
final class RaceRest {
    private RaceRest() {}

    static void register(Rest rest) {
        rest.on("GET", "leaderboard/race/{raceId}", RaceRest::leaderboard);
    }

    /** -> ActivityLeaderboard {from, to, leaderboard: [{nickName, userId, pictureUrl, moves, doneOn, position, duration}]}. */
    static Reply leaderboard(Call c) {
        JsonArray finishers = Json.array(c.store.section("races"), c.param("raceId"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < finishers.size(); i++) rows.add(finishers.get(i).getAsJsonObject());
        rows.sort((a, b) -> Integer.compare(Json.integer(a, "duration"), Json.integer(b, "duration")));
        int from = c.q("from") == null ? 1 : Math.max(1, Integer.parseInt(c.q("from")));
        int to = c.q("to") == null ? rows.size() : Integer.parseInt(c.q("to"));
        JsonArray page = new JsonArray();
        for (int pos = from; pos <= to && pos <= rows.size(); pos++) {
            JsonObject r = rows.get(pos - 1);
            JsonObject m = c.store.member(Json.str(r, "userId"));
            page.add(Json.obj("nickName", m == null ? "" : Json.str(m, "nickName", Json.str(m, "firstName", "")), "userId", Json.str(r, "userId"),
                    "pictureUrl", m == null ? "" : Json.str(m, "pictureUrl", ""), "moves", Json.integer(r, "moves"),
                    "doneOn", Json.str(r, "doneOn"), "position", pos, "duration", Json.integer(r, "duration")));
        }
        return Reply.ok(Json.obj("from", from, "to", to, "leaderboard", page));
    }
}
