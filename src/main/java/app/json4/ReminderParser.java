package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TargetList;

import java.util.Date;

/**
 * Reply of the Training/User/GetTrainingTargets call; the concrete type argument lets Gson read the payload as
 * TargetList.
 */
public class ReminderParser extends ApiResponse<TargetList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ReminderParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ReminderParser.class);
    }
}
