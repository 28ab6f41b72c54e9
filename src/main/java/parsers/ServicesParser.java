package parsers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ServiceList;

import java.util.Date;

/**
 * Reply of the Core/Facility/Services call; the concrete type argument lets Gson read the payload as
 * ServiceList.
 */
public class ServicesParser extends ApiResponse<ServiceList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ServicesParser parseJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ServicesParser.class);
    }
}
