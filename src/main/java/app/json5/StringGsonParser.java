/*
 * Reads a JSON response as an ApiResponse of String. A per-call Gson instance uses the caller's
 * Date deserializer.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class StringGsonParser extends ApiResponse<String> {
    public static StringGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, StringGsonParser.class);
    }
}
