package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStats;

import java.util.Date;

/**
 * Reply of the Training/User/Counters call; the concrete type argument lets Gson read the payload as
 * ActivityStats.
 */
public class GoalParser extends ApiResponse<ActivityStats> {

    /**
     * Date fields go through the given deserializer.
     */
    public static GoalParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, GoalParser.class);
    }
}
