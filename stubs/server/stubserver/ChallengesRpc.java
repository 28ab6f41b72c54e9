// Stand-in server for the app's cloud services: the legacy "Challenges" services (suggested, join, leave, mine, standings, club leaderboard).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Challenges/User/* and Challenges/Challenge/* of the legacy RPC (clients:
 * app/challenges/UserChallengeService, ChallengeService; used by app/user/UserService and
 * app/sync/DataSyncAdapter). A challenge holds its participants as {userId: counter}; a result the
 * member posts while a joined challenge of that club runs adds its moves to the counter
 * (see {@link #credit}). Join answers "Joined", leave answers "Left".
 */
final class ChallengesRpc {
    private ChallengesRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Challenges/User/SuggestedChallenges", ChallengesRpc::suggested);
        rpc.on("Challenges/User/MyChallenges", c -> mine(c, true));
        rpc.on("Challenges/User/MyClosedChallenges", c -> mine(c, false));
        rpc.on("Challenges/User/JoinChallenge", ChallengesRpc::join);
        rpc.on("Challenges/User/LeaveChallenge", ChallengesRpc::leave);
        rpc.on("Challenges/User/ChallengePosition", ChallengesRpc::position);
        rpc.on("Challenges/User/MyLeaderboard", ChallengesRpc::leaderboard);
        rpc.on("Challenges/Challenge/Details", c -> summary(c, challengeOf(c)));
        rpc.on("Challenges/Challenge/Standings", ChallengesRpc::standings);
        rpc.on("Challenges/Team/Standings", ChallengesRpc::teamMembers);
    }

    static boolean ongoing(JsonObject ch) {
        Instant now = Instant.now();
        return !now.isBefore(Json.parseDate(Json.str(ch, "startOn"))) && now.isBefore(Json.parseDate(Json.str(ch, "endOn")));
    }

    static JsonObject participants(JsonObject ch) {
        JsonObject p = Json.object(ch, "participants");
        if (p == null) {
            p = new JsonObject();
            ch.add("participants", p);
        }
        return p;
    }

    /** ChallengeSummary / JoinedChallenge / ChallengeEntry. */
    static JsonObject summary(Call c, JsonObject ch) {
        Instant start = Json.parseDate(Json.str(ch, "startOn")), end = Json.parseDate(Json.str(ch, "endOn"));
        boolean on = ongoing(ch);
        JsonObject v = Json.obj("id", Json.str(ch, "id"), "facilityId", Json.str(ch, "facilityId"), "name", Json.str(ch, "name"),
                "startDate", Json.str(ch, "startOn"), "endDate", Json.str(ch, "endOn"), "subscriptionStartDate", Json.str(ch, "startOn"),
                "durationInDays", Duration.between(start, end).toDays(), "description", Json.str(ch, "description"),
                "pictureUrl", Json.str(ch, "pictureUrl", ""), "participants", participants(ch).size(), "participantsType", Json.str(ch, "type", "Individual"),
                "subscriptionType", Json.str(ch, "subscriptionType"), "isOnGoing", on, "hasPrizes", Json.array(ch, "prizes").size() > 0,
                "prizes", Json.array(ch, "prizes").deepCopy(), "statusType", on ? "OnGoing" : Instant.now().isBefore(start) ? "NotStarted" : "Closed");
        // the rules the challenge counts by (About the challenge)
        for (String rule : new String[] {"manualClubData", "automaticOutdoorActivities", "includeCaloriesTracker", "automaticInOtherClubs",
                "manualDataEverywhere", "includeHRTraining"}) v.addProperty(rule, Boolean.TRUE.equals(Json.bool(ch, rule)));
        if (c.member != null && participants(ch).has(c.userId())) {
            v.addProperty("isJoined", true);
            v.add("myPosition", Json.obj("position", rank(ch, c.userId())));
            v.add("counter", participants(ch).get(c.userId()));
        }
        return v;
    }

    static int rank(JsonObject ch, String userId) {
        double mine = participants(ch).get(userId).getAsDouble();
        int pos = 1;
        for (Map.Entry<String, JsonElement> e : participants(ch).entrySet()) if (e.getValue().getAsDouble() > mine) pos++;
        return pos;
    }

    static JsonObject challengeOf(Call c) {
        String id = Json.str(c.json(), "challengeId");
        if (id == null) for (String seg : Rest.split(c.path)) if (c.store.find("challenges", "id", seg) != null) id = seg;
        JsonObject ch = c.store.find("challenges", "id", id);
        if (ch == null) throw Reply.refused("ChallengeId", "No such challenge.");
        return ch;
    }

    static Object page(List<JsonObject> items, JsonObject in) {
        Integer from = Json.integer(in, "from"), limits = Json.integer(in, "limits");
        int start = from == null ? 0 : Math.max(0, from);
        int max = limits == null || limits <= 0 ? items.size() : limits;
        JsonArray r = new JsonArray();
        for (int i = start; i < items.size() && r.size() < max; i++) r.add(items.get(i));
        return Json.obj("items", r, "totalCount", items.size());
    }

    /** ExcludeChallengeInput {facilityId, excludeChallengeId, from, limits} -> ChallengeItemList: running ones not joined. */
    static Object suggested(Call c) {
        JsonObject in = c.json();
        String fid = Json.str(in, "facilityId", c.store.homeFacilityId(c.member));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject ch : c.store.all("challenges")) {
            if (!Json.str(ch, "facilityId", "").equals(fid) || !ongoing(ch) || participants(ch).has(c.userId())) continue;
            if (Json.str(ch, "id").equals(Json.str(in, "excludeChallengeId"))) continue;
            r.add(summary(c, ch));
        }
        return page(r, range(in)); // the app asks {from 1, to 10}: positions counted from 1
    }

    /** FacilityHistoryInput / FacilityRankingInput {facilityId} -> the member's running (or closed) challenges. */
    static Object mine(Call c, boolean running) {
        JsonObject in = c.json();
        String fid = Json.str(in, "facilityId");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject ch : c.store.all("challenges")) {
            if (fid != null && !fid.equals(Json.str(ch, "facilityId"))) continue;
            if (participants(ch).has(c.userId()) && ongoing(ch) == running) r.add(summary(c, ch));
        }
        return page(r, range(in));
    }

    /**
     * TeamJoinInput {challengeId, facilityId[, challengeTeamId]} -> "Joined". A team challenge's join names
     * the team (challengeTeamId): the member is one of its members from then on. A paid challenge stays
     * closed: nothing here sells it.
     */
    static Object join(Call c) {
        JsonObject ch = challengeOf(c);
        if (c.store.membership(c.member, Json.str(ch, "facilityId")) == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
        if (!ongoing(ch)) throw Reply.refused("ChallengeId", "This challenge is not running.");
        if (participants(ch).has(c.userId())) throw Reply.refused("AlreadyJoined", "You already take part in this challenge.");
        if ("Paid".equals(Json.str(ch, "subscriptionType"))) throw Reply.refused("SubscriptionType", "This challenge has to be bought first.");
        JsonObject team = null;
        for (JsonElement t : Json.array(ch, "teams")) {
            if (Json.str(t.getAsJsonObject(), "id").equals(Json.str(c.json(), "challengeTeamId"))) team = t.getAsJsonObject();
        }
        if ("Team".equals(Json.str(ch, "type")) && team == null) throw Reply.refused("ChallengeTeamId", "Choose a team to join.");
        participants(ch).addProperty(c.userId(), 0);
        if (team != null) team.getAsJsonArray("members").add(c.userId());
        return "Joined";
    }

    /** ChallengeFacilityInput {challengeId} -> "Left". */
    static Object leave(Call c) {
        JsonObject ch = challengeOf(c);
        if (participants(ch).remove(c.userId()) == null) throw Reply.refused("NotJoined", "You do not take part in this challenge.");
        return "Left";
    }

    static JsonObject individual(Call c, JsonObject ch, String userId) {
        JsonObject m = c.store.member(userId);
        double counter = participants(ch).get(userId).getAsDouble();
        return Json.obj("userId", userId, "facilityUserId", userId + "@" + Json.str(ch, "facilityId"),
                "userDisplayName", m == null ? userId : Json.str(m, "nickName", Json.str(m, "firstName")),
                "firstName", m == null ? null : Json.str(m, "firstName"), "lastName", m == null ? null : Json.str(m, "lastName"),
                "gender", m == null ? null : Json.str(m, "gender"), "position", rank(ch, userId), "counter", counter,
                "displayCounter", String.valueOf((long) counter), "displayCounterUm", "moves", "isAnonymousUser", m == null);
    }

    /** UserChallengeTokenInput {challengeId} -> ChallengeParticipantResult; in a team challenge, with the member's team. */
    static Object position(Call c) {
        JsonObject ch = challengeOf(c);
        if (!participants(ch).has(c.userId())) throw Reply.refused("NotJoined", "You do not take part in this challenge.");
        JsonObject team = null;
        for (JsonElement t : Json.array(ch, "teams")) {
            for (JsonElement m : t.getAsJsonObject().getAsJsonArray("members")) if (m.getAsString().equals(c.userId())) team = t.getAsJsonObject();
        }
        return Json.obj("participantsType", Json.str(ch, "type", "Individual"), "individual", individual(c, ch, c.userId()),
                "team", team == null ? null : teamRow(ch, team));
    }

    /** ChallengeHistoryInput {from, limits}, challenge id in the URL -> ChallengeRanking. */
    static Object standings(Call c) {
        JsonObject ch = challengeOf(c);
        if ("Team".equals(Json.str(ch, "type"))) return teamStandings(c, ch);
        List<JsonObject> all = new ArrayList<>();
        for (String userId : participants(ch).keySet()) all.add(individual(c, ch, userId));
        all.sort((a, b) -> Integer.compare(Json.integer(a, "position"), Json.integer(b, "position")));
        JsonObject page = (JsonObject) page(all, range(c.json()));
        return Json.obj("participantsType", "Individual", "individuals", page.get("items"), "totalCount", all.size());
    }

    /** A team's counter: the sum of its members' counters. */
    static double teamCounter(JsonObject ch, JsonObject team) {
        double sum = 0;
        for (JsonElement userId : team.getAsJsonArray("members")) {
            JsonElement counter = participants(ch).get(userId.getAsString());
            if (counter != null) sum += counter.getAsDouble();
        }
        return sum;
    }

    /** ChallengeHistoryInput {from, to} of a team challenge -> ChallengeRanking of its teams (ChallengeTeamRanking), best first. */
    static Object teamStandings(Call c, JsonObject ch) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement t : ch.getAsJsonArray("teams")) all.add(teamRow(ch, t.getAsJsonObject()));
        all.sort((a, b) -> Integer.compare(Json.integer(a, "position"), Json.integer(b, "position")));
        JsonObject page = (JsonObject) page(all, range(c.json()));
        return Json.obj("participantsType", "Team", "teams", page.get("items"), "totalCount", all.size());
    }

    /** One team of a team challenge as ChallengeTeamRanking: its members' moves and its place among the teams. */
    static JsonObject teamRow(JsonObject ch, JsonObject team) {
        double counter = teamCounter(ch, team);
        int pos = 1;
        for (JsonElement o : ch.getAsJsonArray("teams")) if (teamCounter(ch, o.getAsJsonObject()) > counter) pos++;
        return Json.obj("id", Json.str(team, "id"), "name", Json.str(team, "name"), "pictureUrl", Json.str(team, "pictureUrl"),
                "participants", team.getAsJsonArray("members").size(), "maxTeamParticipants", Json.integer(team, "maxParticipants"),
                "position", pos, "counter", counter, "displayCounter", String.valueOf((long) counter), "displayCounterUm", "moves");
    }

    /**
     * TeamHistoryInput {challengeId, from, to} -> IndividualList of one team's members, ranked within the team. The app
     * names the challenge in the URL and the team in the body's challengeId (ChallengeTeamFetchData).
     */
    static Object teamMembers(Call c) {
        JsonObject ch = null, team = null;
        for (String seg : Rest.split(c.path)) if (ch == null) ch = c.store.find("challenges", "id", seg);
        if (ch == null) throw Reply.refused("ChallengeId", "No such challenge.");
        String teamId = Json.str(c.json(), "challengeId");
        if (ch.getAsJsonArray("teams") != null) {
            for (JsonElement t : ch.getAsJsonArray("teams")) if (Json.str(t.getAsJsonObject(), "id").equals(teamId)) team = t.getAsJsonObject();
        }
        if (team == null) throw Reply.refused("TeamId", "No such team.");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement userId : team.getAsJsonArray("members")) {
            if (!participants(ch).has(userId.getAsString())) continue;
            JsonObject row = individual(c, ch, userId.getAsString());
            int pos = 1;
            for (JsonElement o : team.getAsJsonArray("members")) {
                JsonElement counter = participants(ch).get(o.getAsString());
                if (counter != null && counter.getAsDouble() > row.get("counter").getAsDouble()) pos++;
            }
            row.addProperty("position", pos);
            all.add(row);
        }
        all.sort((a, b) -> Integer.compare(Json.integer(a, "position"), Json.integer(b, "position")));
        JsonObject page = (JsonObject) page(all, range(c.json()));
        return Json.obj("individuals", page.get("items"), "totalCount", all.size());
    }

    /**
     * The standings screens send {from, to} as positions counted from 1, both included (the prizes
     * ask 1..prizes, the member's own row rank..rank): turned into page()'s {from (0-based), limits}.
     */
    static JsonObject range(JsonObject in) {
        Integer to = Json.integer(in, "to");
        if (to == null) return in;
        Integer from = Json.integer(in, "from");
        int start = from == null ? 0 : Math.max(1, from) - 1;
        return Json.obj("from", start, "limits", Math.max(0, to - start));
    }

    /**
     * FacilityLimitInput {facilityId, from, limit} -> the club's moves leaderboard {items: LeaderboardEntry, count, userPosition}.
     * Positions count from 1, and so does {@code from} (0 is the first page too): the leaderboard screen
     * fetches the member's own row with {from: userPosition, limit: 1}.
     */
    static Object leaderboard(Call c) {
        JsonObject in = c.json();
        String fid = Json.str(in, "facilityId", c.store.homeFacilityId(c.member));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : c.store.all("members")) {
            if (c.store.membership(m, fid) == null) continue;
            int moves = 0;
            for (JsonObject r : c.store.all("results")) if (Json.str(m, "userId").equals(Json.str(r, "userId"))) moves += ResultsRpc.moves(r);
            String nick = Json.str(m, "nickName", "");
            rows.add(Json.obj("userId", Json.str(m, "userId"), "nickName", nick.isEmpty() ? Json.str(m, "firstName") : nick,
                    "counter", moves, "counterStr", String.valueOf(moves), "unitOfMeasure", "moves", "picture", Json.str(m, "pictureUrl"),
                    "gender", Json.str(m, "gender")));
        }
        rows.sort((a, b) -> Double.compare(b.get("counter").getAsDouble(), a.get("counter").getAsDouble()));
        Integer userPosition = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("pos", i + 1);
            if (c.userId().equals(Json.str(rows.get(i), "userId"))) userPosition = i + 1;
        }
        int from = Json.integer(in, "from") == null ? 0 : Json.integer(in, "from");
        int limit = Json.integer(in, "limit") == null ? rows.size() : Json.integer(in, "limit");
        JsonArray items = new JsonArray();
        for (int i = Math.max(1, from) - 1; i < rows.size() && items.size() < limit; i++) items.add(rows.get(i));
        return Json.obj("items", items, "count", rows.size(), "userPosition", userPosition);
    }

    /** Adds a posted result's moves to the running challenges of its club that the member joined. */
    static void credit(Store s, String userId, String facilityId, int moves) {
        for (JsonObject ch : s.all("challenges")) {
            if (facilityId != null && facilityId.equals(Json.str(ch, "facilityId")) && ongoing(ch) && participants(ch).has(userId)) {
                participants(ch).addProperty(userId, participants(ch).get(userId).getAsDouble() + moves);
            }
        }
    }
}
