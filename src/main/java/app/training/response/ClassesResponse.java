/*
 * API response whose data is a list of PhysicalActivity2, read from JSON by Gson.
 */
package app.training.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity2;

import java.util.Date;
import java.util.List;

public class ClassesResponse extends ApiResponse<List<PhysicalActivity2>> {
    /**
     * formatter is registered for Date, so every Date field in the payload is read through it,
     * while all other fields use Gson's default mapping.
     */
    public static ClassesResponse parseJson(String json, JsonDeserializer<Date> formatter) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, formatter);
        Gson gson = builder.create();
        return gson.fromJson(json, ClassesResponse.class);
    }
}
