/*
 * Turns a JSON response string into a SuggestedChallengesResponse, an ApiResponse with a
 * ChallengeItemList payload. Each call builds a new Gson, and the deserializer passed in decodes
 * every Date field.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeItemList;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class SuggestedChallengesResponse extends ApiResponse<ChallengeItemList> {
    public static SuggestedChallengesResponse parse(String responseStr,
                                                    com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, SuggestedChallengesResponse.class);
    }
}
