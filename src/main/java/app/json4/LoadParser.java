package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult;

import java.util.Date;

/**
 * Reply of the Training/User/SaveTrackingActivityResult call; the concrete type argument lets Gson read the payload as
 * ActivityShareResult.
 */
public class LoadParser extends ApiResponse<ActivityShareResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static LoadParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, LoadParser.class);
    }
}
