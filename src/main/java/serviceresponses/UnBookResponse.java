package serviceresponses;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.UnBookEventResult;

import java.util.Date;

/**
 * Reply of the Core/Service/UnBook call; the concrete type argument lets Gson read the payload as
 * UnBookEventResult.
 */
public class UnBookResponse extends ApiResponse<UnBookEventResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static UnBookResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, UnBookResponse.class);
    }
}
