package parsers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventList;

import java.util.Date;

/**
 * Reply of the Core/Facility/SearchCalendarEvents call; the concrete type argument lets Gson read the payload as
 * CalendarEventList.
 */
public class CalendarEventsParser extends ApiResponse<CalendarEventList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static CalendarEventsParser parseJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, CalendarEventsParser.class);
    }
}
