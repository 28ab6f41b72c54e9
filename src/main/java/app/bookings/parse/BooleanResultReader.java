package app.bookings.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.h_2;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanResultReader extends ApiResponse<Boolean> {

    /**
     * Builds a fresh Gson per call with the given Date adapter; the subclass fixes the payload
     * type to Boolean.
     */
    public static BooleanResultReader fromJson(String json, h_2<Date> dateDeserializer) {
        return new GsonBuilder()
                .c(Date.class, dateDeserializer)
                .create()
                .fromJson(json, BooleanResultReader.class);
    }

}
