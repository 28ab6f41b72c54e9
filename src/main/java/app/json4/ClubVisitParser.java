package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

import java.util.Date;

/**
 * Reply of the Training/User/GetWorkout call; the concrete type argument lets Gson read the payload as
 * WorkoutSession.
 */
public class ClubVisitParser extends ApiResponse<WorkoutSession> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ClubVisitParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ClubVisitParser.class);
    }
}
