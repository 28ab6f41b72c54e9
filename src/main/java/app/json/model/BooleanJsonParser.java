/*
 * Parses a JSON response into an ApiResponse carrying a Boolean, with Date fields read by the
 * given deserializer.
 */
package app.json.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanJsonParser extends ApiResponse<Boolean> {

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static BooleanJsonParser parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, BooleanJsonParser.class);
    }

}
