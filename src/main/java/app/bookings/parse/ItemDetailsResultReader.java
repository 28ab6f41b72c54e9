package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.EventBooking;

import java.util.Date;

/**
 * Reply of the Core/CalendarEvent/ItemDetails call; the concrete type argument lets Gson read the payload as
 * EventBooking (the event with its booking facts).
 */
public class ItemDetailsResultReader extends ApiResponse<EventBooking> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ItemDetailsResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ItemDetailsResultReader.class);
    }
}
