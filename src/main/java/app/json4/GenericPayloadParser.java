package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.PartitionKey;

import java.util.Date;

/**
 * Reply of the Training/User/StartFreeSession call; the concrete type argument lets Gson read the payload as
 * PartitionKey.
 */
public class GenericPayloadParser extends ApiResponse<PartitionKey> {

    /**
     * Date fields go through the given deserializer.
     */
    public static GenericPayloadParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, GenericPayloadParser.class);
    }
}
