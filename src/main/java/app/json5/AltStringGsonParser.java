/*
 * Parses a JSON response into an ApiResponse that carries a String. Each call builds a new Gson
 * instance that uses the caller's deserializer for Date values.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class AltStringGsonParser extends ApiResponse<String> {
    public static AltStringGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, AltStringGsonParser.class);
    }
}
