/*
 * API response carrying a SuggestedProgramList, read from JSON by Gson with a Date deserializer
 * supplied by the caller.
 */
package app.training.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.SuggestedProgramList;

import java.util.Date;

public class SuggestedProgramsResponse extends ApiResponse<SuggestedProgramList> {
    /**
     * formatter is registered for Date, so every Date field goes through it, while other fields
     * use Gson's default mapping.
     */
    public static SuggestedProgramsResponse parseJson(String json, JsonDeserializer<Date> formatter) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, formatter);
        Gson gson = builder.create();
        return gson.fromJson(json, SuggestedProgramsResponse.class);
    }
}
