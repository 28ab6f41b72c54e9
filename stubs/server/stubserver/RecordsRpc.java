// Stand-in server for the app's cloud services: personal records (the legacy "Challenges" record calls).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Challenges/Application/GetRecordCategories (app/challenges/RecordCategoriesService) answers the
 * record categories; Challenges/User/MyPersonalRecords (app/challenges/UserChallengeService, used by
 * app/user/UserService.getActiveChallenges) answers the member's personal records, worked out from
 * the results the member has posted: for each record kind, the member's results that carry its
 * property, best value first, at positions 1, 2, 3; a distance in the member's measurement system.
 */
final class RecordsRpc {
    private RecordsRpc() {}

    /** kind, category, result property, unit shown. */
    static final String[][] KINDS = {
            {"MaxDistance", "Cardio", "HDistance", "km"},
            {"MaxDuration", "Cardio", "Duration", "min"},
            {"MaxCalories", "Energy", "Calories", "kcal"},
            {"MaxLoad", "Strength", "Weight", "kg"},
    };

    static final String[][] CATEGORIES = {{"Cardio", "Cardio"}, {"Energy", "Energy"}, {"Strength", "Strength"}};

    static void register(Rpc rpc) {
        rpc.open("Challenges/Application/GetRecordCategories", RecordsRpc::categories);
        rpc.on("Challenges/User/MyPersonalRecords", RecordsRpc::records);
    }

    /** ApplicationTokenInput -> [RecordCategoryInfo {category, name, pictureUrl}]. */
    static Object categories(Call c) {
        JsonArray r = new JsonArray();
        for (String[] cat : CATEGORIES) r.add(Json.obj("category", cat[0], "name", cat[1], "pictureUrl", ""));
        return r;
    }

    /** ChallengeRankingInput -> RecordList {records: [RecordEntry]}. */
    static Object records(Call c) {
        JsonArray r = new JsonArray();
        boolean us = c.usUnits();
        for (String[] kind : KINDS) {
            List<JsonObject[]> withValue = new ArrayList<>();
            for (JsonObject result : c.store.all("results")) {
                if (!c.userId().equals(Json.str(result, "userId"))) continue;
                JsonObject property = property(result, kind[2]);
                if (property != null) withValue.add(new JsonObject[] {result, property});
            }
            withValue.sort(Comparator.comparingDouble((JsonObject[] p) -> p[1].get("value").getAsDouble()).reversed());
            for (int i = 0; i < withValue.size() && i < 3; i++) {
                JsonObject result = withValue.get(i)[0];
                double value = withValue.get(i)[1].get("value").getAsDouble();
                r.add(Json.obj("kind", kind[0], "category", kind[1], "value", value, "displayValue", display(kind[2], value, us),
                        "unitOfMeasure", us && "HDistance".equals(kind[2]) ? "mi" : kind[3], "id", Json.str(result, "id"), "name", Json.str(result, "name"), "pictureUrl", "",
                        "position", i + 1, "property", kind[2], "when", Json.str(result, "performedDate")));
            }
        }
        return Json.obj("records", r);
    }

    static JsonObject property(JsonObject result, String name) {
        JsonArray props = Json.array(result, "properties");
        if (props == null) return null;
        for (JsonElement p : props) {
            if (name.equals(Json.str(p.getAsJsonObject(), "physicalProperty"))) return p.getAsJsonObject();
        }
        return null;
    }

    /** Metres as km (as miles for a UsStandard member), seconds as minutes; other values as they are. */
    static String display(String property, double value, boolean us) {
        switch (property) {
            case "HDistance": return String.format(Locale.ROOT, "%.2f", value / (us ? ResultsRpc.METRES_PER_MILE : 1000));
            case "Duration": return String.valueOf(Math.round(value / 60));
            default: return String.valueOf(Math.round(value));
        }
    }
}
