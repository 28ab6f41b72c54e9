/*
 * Turns JSON text into a response carrying a Boolean. Dates in it go through the supplied
 * deserializer, on a Gson built anew per call.
 */
package device.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanResponse extends ApiResponse<Boolean> {
    public static BooleanResponse fromJson(String json, JsonDeserializer<Date> deserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, deserializer)
                .create().fromJson(json, BooleanResponse.class);
    }
}
