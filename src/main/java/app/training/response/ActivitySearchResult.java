/*
 * API response carrying an ActivityProfileList, read from JSON with a Date deserializer supplied
 * by the caller and written back to JSON.
 */
package app.training.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;

import java.util.Date;

public class ActivitySearchResult extends ApiResponse<ActivityProfileList> {
    /**
     * Every Date field goes through formatter; toJson below uses a plain Gson, so Dates are
     * written in Gson's default form instead.
     */
    public static ActivitySearchResult parseJson(String json, JsonDeserializer<Date> formatter) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, formatter);
        Gson gson = builder.create();
        return gson.fromJson(json, ActivitySearchResult.class);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
