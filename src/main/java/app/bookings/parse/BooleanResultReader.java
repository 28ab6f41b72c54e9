/*
 * Reads a JSON response into an ApiResponse carrying a Boolean result via Gson, with Date values
 * handled by the supplied deserializer; each call builds its own Gson.
 */
package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanResultReader extends ApiResponse<Boolean> {

    public static BooleanResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BooleanResultReader.class);
    }

}
