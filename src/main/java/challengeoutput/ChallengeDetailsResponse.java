package challengeoutput;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge;

import java.util.Date;

/**
 * Reply of the Challenges/Challenge/Details call; the concrete type argument lets Gson read the payload as
 * Challenge.
 */
public class ChallengeDetailsResponse extends ApiResponse<Challenge> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ChallengeDetailsResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ChallengeDetailsResponse.class);
    }
}
