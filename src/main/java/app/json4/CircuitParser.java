package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DeletedPositions;

import java.util.Date;

/**
 * Reply of the Training/User/DeletePerformedPhysicalActivities call; the concrete type argument lets Gson read the payload as
 * DeletedPositions.
 */
public class CircuitParser extends ApiResponse<DeletedPositions> {

    /**
     * Date fields go through the given deserializer.
     */
    public static CircuitParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, CircuitParser.class);
    }
}
