package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

/**
 * Reply of the Training/User/ImportActivityFromThirdParties call; the concrete type argument lets Gson read the payload as
 * String.
 */
public class StringResultParser extends ApiResponse<String> {

    /**
     * Date fields go through the given deserializer.
     */
    public static StringResultParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, StringResultParser.class);
    }
}
