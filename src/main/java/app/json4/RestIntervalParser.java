package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.SavePerformedActivityResult;

import java.util.Date;

/**
 * Reply of the Training/User/SavePerformedPhysicalActivity call; the concrete type argument lets Gson read the payload as
 * SavePerformedActivityResult.
 */
public class RestIntervalParser extends ApiResponse<SavePerformedActivityResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static RestIntervalParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, RestIntervalParser.class);
    }
}
