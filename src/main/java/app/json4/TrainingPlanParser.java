package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DayPlanEntries;

import java.util.Date;

/**
 * Reply of the Training/User/ActivityOverviewByDates call; the concrete type argument lets Gson read the payload as
 * DayPlanEntries.
 */
public class TrainingPlanParser extends ApiResponse<DayPlanEntries> {

    /**
     * Date fields go through the given deserializer.
     */
    public static TrainingPlanParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, TrainingPlanParser.class);
    }
}
