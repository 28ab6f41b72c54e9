package serviceresponses;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.BookEventResult;

import java.util.Date;

/**
 * Reply of the Core/Service/Book call; the concrete type argument lets Gson read the payload as
 * BookEventResult.
 */
public class BookResponse extends ApiResponse<BookEventResult> {

    /**
     * Date fields go through the given deserializer.
     */
    public static BookResponse fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BookResponse.class);
    }
}
