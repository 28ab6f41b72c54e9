/*
 * Turns a JSON response string into a MyChallengesResponse, an ApiResponse with a ChallengeList
 * payload. It uses a Gson built on each call, with the given deserializer handling every Date
 * field.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeList;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class MyChallengesResponse extends ApiResponse<ChallengeList> {
    public static MyChallengesResponse parse(String responseStr,
                                             com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, MyChallengesResponse.class);
    }
}
