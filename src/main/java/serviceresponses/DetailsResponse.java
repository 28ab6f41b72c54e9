package serviceresponses;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ActivityItem;

import java.util.Date;

/**
 * Reply of the Core/Service/Details call; the concrete type argument lets Gson read the payload as
 * ActivityItem.
 */
public class DetailsResponse extends ApiResponse<ActivityItem> {

    /**
     * Date fields go through the given deserializer.
     */
    public static DetailsResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, DetailsResponse.class);
    }
}
