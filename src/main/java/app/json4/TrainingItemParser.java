package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DayPlan;

import java.util.Date;

/**
 * Reply of the Training/User/ActivitiesByDates call; the concrete type argument lets Gson read the payload as
 * DayPlan.
 */
public class TrainingItemParser extends ApiResponse<DayPlan> {

    /**
     * Date fields go through the given deserializer.
     */
    public static TrainingItemParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, TrainingItemParser.class);
    }
}
