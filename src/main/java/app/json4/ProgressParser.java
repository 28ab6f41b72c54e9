package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.CurrentWorkoutStatus;

import java.util.Date;

/**
 * Reply of the Training/User/GetCurrentWorkoutSession call; the concrete type argument lets Gson read the payload as
 * CurrentWorkoutStatus.
 */
public class ProgressParser extends ApiResponse<CurrentWorkoutStatus> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ProgressParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ProgressParser.class);
    }
}
