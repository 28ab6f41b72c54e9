package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DeletedStatus;

import java.util.Date;

/**
 * Reply of the Training/User/DeletePerformedPhysicalActivity call; the concrete type argument lets Gson read the payload as
 * DeletedStatus.
 */
public class ExerciseCatalogParser extends ApiResponse<DeletedStatus> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ExerciseCatalogParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ExerciseCatalogParser.class);
    }
}
