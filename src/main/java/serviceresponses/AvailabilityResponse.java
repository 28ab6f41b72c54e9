package serviceresponses;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.AvailabilityList;

import java.util.Date;

/**
 * Reply of the Core/Service/Availability call; the concrete type argument lets Gson read the payload as
 * AvailabilityList.
 */
public class AvailabilityResponse extends ApiResponse<AvailabilityList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static AvailabilityResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, AvailabilityResponse.class);
    }
}
