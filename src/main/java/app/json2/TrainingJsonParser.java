/*
 * Turns a JSON string into an ApiResponse that carries EquipmentDetail data. Date fields go
 * through the supplied deserializer, registered for java.util.Date, and a new Gson instance is
 * built on each call.
 */
package app.json2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentDetail;

import java.util.Date;

public class TrainingJsonParser extends ApiResponse<EquipmentDetail>
{
    public static TrainingJsonParser parse(String json, JsonDeserializer<Date> dateParser)
    {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, dateParser);
        Gson gson = builder.create();
        return gson.fromJson(json, TrainingJsonParser.class);
    }
}
