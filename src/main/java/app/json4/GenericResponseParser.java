package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.PartitionKey;

import java.util.Date;

/**
 * Reply of the Training/User/StoreHrSession call; the concrete type argument lets Gson read the payload as
 * PartitionKey.
 */
public class GenericResponseParser extends ApiResponse<PartitionKey> {

    /**
     * Date fields go through the given deserializer.
     */
    public static GenericResponseParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, GenericResponseParser.class);
    }
}
