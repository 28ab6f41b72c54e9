package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.SuggestedWorkout;

import java.util.Date;

/**
 * Reply of the Training/User/AssignTrainingProgram call; the concrete type argument lets Gson read the payload as
 * SuggestedWorkout.
 */
public class WorkoutLogParser extends ApiResponse<SuggestedWorkout> {

    /**
     * Date fields go through the given deserializer.
     */
    public static WorkoutLogParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, WorkoutLogParser.class);
    }
}
