package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateData;

import java.util.Date;

/**
 * Reply of the Training/User/GetHrSession call; the concrete type argument lets Gson read the payload as
 * HeartRateData.
 */
public class HeartRateParser extends ApiResponse<HeartRateData> {

    /**
     * Date fields go through the given deserializer.
     */
    public static HeartRateParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, HeartRateParser.class);
    }
}
