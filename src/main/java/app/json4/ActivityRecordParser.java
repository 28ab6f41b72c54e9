package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.DayActions;

import java.util.Date;

/**
 * Reply of the Training/User/DailyActionPlan call; the concrete type argument lets Gson read the payload as
 * DayActions.
 */
public class ActivityRecordParser extends ApiResponse<DayActions> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ActivityRecordParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ActivityRecordParser.class);
    }
}
