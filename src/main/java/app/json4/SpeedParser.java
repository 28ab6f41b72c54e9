package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSearchResult;

import java.util.Date;

/**
 * Reply of the Training/User/SearchUserTrainingProgramByAspiration call; the concrete type argument lets Gson read the payload as
 * TrainingProgramSearchResult.
 */
public class SpeedParser extends ApiResponse<TrainingProgramSearchResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static SpeedParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, SpeedParser.class);
    }
}
