package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent3;

import java.util.Date;

/**
 * Reply of the Core/CalendarEvent/Details call; the concrete type argument lets Gson read the payload as
 * CalendarEvent3 (the event details, with its room layout).
 */
public class EventDetailsResultReader extends ApiResponse<CalendarEvent3> {

    /**
     * Date fields go through the given deserializer.
     */
    public static EventDetailsResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, EventDetailsResultReader.class);
    }
}
