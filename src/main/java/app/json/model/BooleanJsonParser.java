package app.json.model;

import com.google.gson.GsonBuilder;
import com.google.gson.h_2;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanJsonParser extends ApiResponse<Boolean> {

    /**
     * Gson reads the Boolean type argument from this subclass, so the payload comes back as a
     * Boolean. A new builder is made each call.
     */
    public static BooleanJsonParser parse(String json, h_2<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .c(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, BooleanJsonParser.class);
    }

}
