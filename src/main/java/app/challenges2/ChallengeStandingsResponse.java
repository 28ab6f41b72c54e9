/*
 * Parses a JSON string into an ApiResponse that carries a ChallengeRanking, with dates read by the
 * Date deserializer the caller passes in.
 */
package app.challenges2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeRanking;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class ChallengeStandingsResponse extends ApiResponse<ChallengeRanking> {

    public static ChallengeStandingsResponse fromJson(String json, JsonDeserializer<Date> typeAdapter){
        // A new Gson is built on every call, so each parse uses only the deserializer given to
        // that call.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, typeAdapter).create();
        return gson.fromJson(json, ChallengeStandingsResponse.class);
    }
}
