package serviceresponses;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.StaffPage;

import java.util.Date;

/**
 * Reply of the Core/Service/Staffs call; the concrete type argument lets Gson read the payload as
 * StaffPage.
 */
public class StaffsResponse extends ApiResponse<StaffPage> {

    /**
     * Date fields go through the given deserializer.
     */
    public static StaffsResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, StaffsResponse.class);
    }
}
