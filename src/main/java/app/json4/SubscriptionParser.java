package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.CloudSyncData;

import java.util.Date;

/**
 * Reply of the Training/User/GetWorkouts call; the concrete type argument lets Gson read the payload as
 * CloudSyncData.
 */
public class SubscriptionParser extends ApiResponse<CloudSyncData> {

    /**
     * Date fields go through the given deserializer.
     */
    public static SubscriptionParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, SubscriptionParser.class);
    }
}
