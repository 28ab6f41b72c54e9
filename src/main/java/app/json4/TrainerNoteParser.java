package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrendStatistics;

import java.util.Date;

/**
 * Reply of the Training/User/DistanceTypeTrends call; the concrete type argument lets Gson read the payload as
 * TrendStatistics.
 */
public class TrainerNoteParser extends ApiResponse<TrendStatistics> {

    /**
     * Date fields go through the given deserializer.
     */
    public static TrainerNoteParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, TrainerNoteParser.class);
    }
}
