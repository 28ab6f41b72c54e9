/*
 * Parses a JSON response string into a MyClosedChallengesResponse, an ApiResponse carrying a
 * ChallengeEntryList. Each call builds a new Gson and registers the caller's deserializer for
 * every Date field it meets.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntryList;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class MyClosedChallengesResponse extends ApiResponse<ChallengeEntryList> {
    public static MyClosedChallengesResponse parse(String responseStr,
                                                   com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, MyClosedChallengesResponse.class);
    }
}
