/*
 * Deserializes a JSON response into an ApiResponse of BookEventResultTypes with Gson, using the
 * caller's deserializer for Date values. A fresh Gson is built on every call, and a null string
 * yields null.
 */
package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.BookEventResultTypes;

import java.util.Date;

public class BookEventResultReader extends ApiResponse<BookEventResultTypes> {

    public static BookEventResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BookEventResultReader.class);
    }

}
