/*
 * Deserializes a JSON response into an ApiResponse holding an EventBooking via Gson. The caller's
 * deserializer reads Date values, and a fresh Gson is built for each call.
 */
package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.EventBooking;

import java.util.Date;

public class EventBookingResultReader extends ApiResponse<EventBooking> {

    public static EventBookingResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, EventBookingResultReader.class);
    }

}
