/*
 * API response whose data is an ActivityProfileList, read from JSON by Gson with a Date
 * deserializer supplied by the caller.
 */
package app.training.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;

import java.util.Date;

public class PhysicalActivitiesByEquipmentTypeResponse extends ApiResponse<ActivityProfileList> {
    /**
     * formatter is registered for Date, so every Date field goes through it, while all other
     * fields use Gson's default mapping.
     */
    public static PhysicalActivitiesByEquipmentTypeResponse parseJson(String json, JsonDeserializer<Date> formatter) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, formatter);
        Gson gson = builder.create();
        return gson.fromJson(json, PhysicalActivitiesByEquipmentTypeResponse.class);
    }
}
