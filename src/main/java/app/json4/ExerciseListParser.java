package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ExercisePositions;

import java.util.Date;

/**
 * Reply of the Training/User/MarkPhysicalActivitiesAsDone call; the concrete type argument lets Gson read the payload as
 * ExercisePositions.
 */
public class ExerciseListParser extends ApiResponse<ExercisePositions> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ExerciseListParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ExerciseListParser.class);
    }
}
