package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionResult;

import java.util.Date;

/**
 * Reply of the Training/User/GetPerformedWorkoutSession call; the concrete type argument lets Gson read the payload as
 * WorkoutSessionResult.
 */
public class UserProfileParser extends ApiResponse<WorkoutSessionResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static UserProfileParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, UserProfileParser.class);
    }
}
