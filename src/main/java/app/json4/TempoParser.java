package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEdit;

import java.util.Date;

/**
 * Reply of the Training/User/NewUserPhysicalActivity call; the concrete type argument lets Gson read the payload as
 * PhysicalActivityEdit (the new activity under userPhysicalActivity, with the edit mode).
 */
public class TempoParser extends ApiResponse<PhysicalActivityEdit> {

    /**
     * Date fields go through the given deserializer.
     */
    public static TempoParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, TempoParser.class);
    }
}
