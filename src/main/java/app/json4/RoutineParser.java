package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DailyActivitySummary;

import java.util.Date;

/**
 * Reply of the Training/User/DailyActivityOverview call; the concrete type argument lets Gson read the payload as
 * DailyActivitySummary.
 */
public class RoutineParser extends ApiResponse<DailyActivitySummary> {

    /**
     * Date fields go through the given deserializer.
     */
    public static RoutineParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, RoutineParser.class);
    }
}
