package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.h_2;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.BookEventResultTypes;

import java.util.Date;

public class BookEventResultReader extends ApiResponse<BookEventResultTypes> {

    /**
     * Builds a fresh Gson each call with the given adapter for every Date field; the target class
     * fixes the generic payload type as BookEventResultTypes.
     */
    public static BookEventResultReader fromJson(String json, h_2<Date> dateDeserializer) {
        return new GsonBuilder()
                .c(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BookEventResultReader.class);
    }

}
