package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.StatisticsSeries;

import java.util.Date;

/**
 * Reply of the Training/User/CaloriesTrends call; the concrete type argument lets Gson read the payload as
 * StatisticsSeries.
 */
public class ProgramScheduleParser extends ApiResponse<StatisticsSeries> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ProgramScheduleParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ProgramScheduleParser.class);
    }
}
