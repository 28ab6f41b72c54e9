package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

/**
 * Reply of the Training/User/RemoveUserEquipments call; the concrete type argument lets Gson read the payload as
 * Boolean.
 */
public class BooleanValueParser extends ApiResponse<Boolean> {

    /**
     * Date fields go through the given deserializer.
     */
    public static BooleanValueParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BooleanValueParser.class);
    }
}
