package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutKey;

import java.util.Date;

/**
 * Reply of the Training/User/StartWorkoutSession call; the concrete type argument lets Gson read the payload as
 * WorkoutKey.
 */
public class FavoriteParser extends ApiResponse<WorkoutKey> {

    /**
     * Date fields go through the given deserializer.
     */
    public static FavoriteParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, FavoriteParser.class);
    }
}
