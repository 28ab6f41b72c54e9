package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.h_2;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.UnBookEventResultTypes;

import java.util.Date;

public class UnBookEventResultReader extends ApiResponse<UnBookEventResultTypes> {

    /**
     * Builds a fresh Gson per call with the given Date adapter; naming this subclass lets Gson
     * resolve the payload as UnBookEventResultTypes.
     */
    public static UnBookEventResultReader fromJson(String json, h_2<Date> dateDeserializer) {
        return new GsonBuilder()
                .c(Date.class, dateDeserializer)
                .create()
                .fromJson(json, UnBookEventResultReader.class);
    }

}
