/*
 * Turns a JSON response string into a MyLeaderboardResponse, an ApiResponse whose payload is a
 * ChallengeLeaderboard. A Gson is built per call, with the supplied deserializer registered for
 * each Date field.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeLeaderboard;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class MyLeaderboardResponse extends ApiResponse<ChallengeLeaderboard> {
    public static MyLeaderboardResponse parse(String responseStr,
                                              com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, MyLeaderboardResponse.class);
    }
}
