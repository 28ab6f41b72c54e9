/*
 * Parses a JSON response into an ApiResponse holding an AvailabilityList, with Date values handled
 * by the supplied deserializer.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilityList;

import java.util.Date;

public class AvailabilityJsonParser extends ApiResponse<AvailabilityList> {

    public static AvailabilityJsonParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        // Gson is rebuilt on each call, so each call may pass a different date deserializer
        // without affecting other parses.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
        return gson.fromJson(json, AvailabilityJsonParser.class);
    }
}
