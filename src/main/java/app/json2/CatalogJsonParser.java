/*
 * Turns a JSON string into an ApiResponse that carries ActivityTracking data. Date fields are
 * parsed by the supplied deserializer, registered for java.util.Date, and a new Gson instance is
 * built on each call.
 */
package app.json2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityTracking;

import java.util.Date;

public class CatalogJsonParser extends ApiResponse<ActivityTracking>
{
    public static CatalogJsonParser parse(String json, JsonDeserializer<Date> deserializer) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, deserializer);
        Gson gson = builder.create();
        return gson.fromJson(json, CatalogJsonParser.class);
    }
}
