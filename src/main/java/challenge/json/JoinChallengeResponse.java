/*
 * Parses a JSON response string into a JoinChallengeResponse, an ApiResponse carrying a
 * JoinChallengeResultTypes payload. Each call builds its own Gson, with the caller's deserializer
 * registered for all Date fields.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinChallengeResultTypes;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class JoinChallengeResponse extends ApiResponse<JoinChallengeResultTypes> {
    public static JoinChallengeResponse parse(String responseStr,
                                              com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, JoinChallengeResponse.class);
    }
}
