/*
 * Turns a JSON response string into a ChallengePositionResponse with Gson. This is an ApiResponse
 * whose payload is a ChallengeParticipantResult. A new Gson is built on each call, so the
 * deserializer the caller supplies handles every Date field.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantResult;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class ChallengePositionResponse extends ApiResponse<ChallengeParticipantResult> {
    public static ChallengePositionResponse parse(String responseStr,
                                                  com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, ChallengePositionResponse.class);
    }
}
