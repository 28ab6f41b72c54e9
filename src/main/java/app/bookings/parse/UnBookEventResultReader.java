/*
 * Parses a JSON response into an ApiResponse of UnBookEventResultTypes through Gson. Date values
 * use the deserializer passed in, and each call constructs its own Gson instance.
 */
package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.UnBookEventResultTypes;

import java.util.Date;

public class UnBookEventResultReader extends ApiResponse<UnBookEventResultTypes> {

    public static UnBookEventResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, UnBookEventResultReader.class);
    }

}
