package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityList;

import java.util.Date;

/**
 * Reply of the Training/User/SearchTrackingActivities call; the concrete type argument lets Gson read the payload as
 * ActivityList.
 */
public class CalorieParser extends ApiResponse<ActivityList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static CalorieParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, CalorieParser.class);
    }
}
