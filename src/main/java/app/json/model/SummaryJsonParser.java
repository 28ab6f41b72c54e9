/*
 * Parses JSON into an ApiResponse carrying a ConnectedDevice and can serialize the instance back
 * to JSON.
 */
package app.json.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice;

import java.util.Date;

public class SummaryJsonParser extends ApiResponse<ConnectedDevice> {

    /**
     * The Date deserializer applies only here, while reading.
     */
    public static SummaryJsonParser parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, SummaryJsonParser.class);
    }

    /**
     * Uses a plain Gson, so Date fields are written in Gson's default form, whatever format the
     * parse deserializer expects.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
