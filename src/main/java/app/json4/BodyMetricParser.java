package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrackingResult;

import java.util.Date;

/**
 * Reply of the Training/User/GetTrackingActivityResultDetails call; the concrete type argument lets Gson read the payload as
 * TrackingResult.
 */
public class BodyMetricParser extends ApiResponse<TrackingResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static BodyMetricParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BodyMetricParser.class);
    }
}
