package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramResponse;

import java.util.Date;

/**
 * Reply of the Training/User/GetFacilityTrainingProgram call; the concrete type argument lets Gson read the payload as
 * TrainingProgramResponse.
 */
public class WeekPlanParser extends ApiResponse<TrainingProgramResponse> {

    /**
     * Date fields go through the given deserializer.
     */
    public static WeekPlanParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, WeekPlanParser.class);
    }
}
