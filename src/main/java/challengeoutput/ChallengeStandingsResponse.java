package challengeoutput;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeRanking;

import java.util.Date;

/**
 * Reply of the Challenges/Challenge/Standings call; the concrete type argument lets Gson read the payload as
 * ChallengeRanking.
 */
public class ChallengeStandingsResponse extends ApiResponse<ChallengeRanking> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ChallengeStandingsResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ChallengeStandingsResponse.class);
    }
}
