package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences;

import java.util.Date;

/**
 * Reply of the Training/User/GetTrainingPlanSearchFilters call; the concrete type argument lets Gson read the payload as
 * TrainingPreferences.
 */
public class MeasurementParser extends ApiResponse<TrainingPreferences> {

    /**
     * Date fields go through the given deserializer.
     */
    public static MeasurementParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, MeasurementParser.class);
    }
}
