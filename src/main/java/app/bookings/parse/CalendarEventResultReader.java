/*
 * Turns a JSON response into an ApiResponse holding a CalendarEvent3 through Gson. The given
 * deserializer handles Date values, and a new Gson instance is created for each call.
 */
package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent3;

import java.util.Date;

public class CalendarEventResultReader extends ApiResponse<CalendarEvent3> {

    public static CalendarEventResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, CalendarEventResultReader.class);
    }

}
