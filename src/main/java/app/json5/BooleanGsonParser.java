/*
 * Parses a JSON response into an ApiResponse with a Boolean payload. Date values go through the
 * supplied deserializer on a Gson built per call.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanGsonParser extends ApiResponse<Boolean> {

    public static BooleanGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, BooleanGsonParser.class);
    }
}
