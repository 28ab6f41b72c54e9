/*
 * Converts a JSON response into an ApiResponse carrying a String. The passed deserializer handles
 * Dates on a Gson instance made anew each call.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class OtherStringGsonParser extends ApiResponse<String> {
    public static OtherStringGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, OtherStringGsonParser.class);
    }
}
