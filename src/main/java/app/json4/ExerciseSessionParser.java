package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSummary;

import java.util.Date;

/**
 * Reply of the Training/User/CloseWorkoutSession call; the concrete type argument lets Gson read the payload as
 * WorkoutSummary.
 */
public class ExerciseSessionParser extends ApiResponse<WorkoutSummary> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ExerciseSessionParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ExerciseSessionParser.class);
    }
}
