/*
 * Reads a JSON response into an ApiResponse with a StaffPage payload; Date values go through the
 * given deserializer.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.StaffPage;

import java.util.Date;

public class StaffPageJsonParser extends ApiResponse<StaffPage> {


    public static StaffPageJsonParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        // Registering the adapter for Date.class applies it to Date fields at any depth of the
        // parsed object.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
        return gson.fromJson(json, StaffPageJsonParser.class);
    }
}
