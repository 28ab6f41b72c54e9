package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutIdHolder;

import java.util.Date;

/**
 * Reply of the Training/User/SuggestMeAWorkout call; the concrete type argument lets Gson read the payload as
 * WorkoutIdHolder.
 */
public class AchievementParser extends ApiResponse<WorkoutIdHolder> {

    /**
     * Date fields go through the given deserializer.
     */
    public static AchievementParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, AchievementParser.class);
    }
}
