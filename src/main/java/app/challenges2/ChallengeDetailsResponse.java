package app.challenges2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.h_2;

import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class ChallengeDetailsResponse extends ApiResponse<Challenge> {

    public static ChallengeDetailsResponse fromJson(String json, h_2<Date> typeAdapter){
        // A new Gson is built on each call, with the given adapter used for every Date field.
        Gson gson = new GsonBuilder().c(Date.class, typeAdapter).create();
        ChallengeDetailsResponse response = gson.l(json, ChallengeDetailsResponse.class);
        return response;
    }
}
