/*
 * Parses a JSON response into an ApiResponse carrying a list of TimeZoneInfo, reading Date fields
 * with the caller's deserializer.
 */
package app.json.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo;

import java.util.Date;
import java.util.List;

public class ModelListJsonParserB extends ApiResponse<List<TimeZoneInfo>> {

    /**
     * Because the subclass fixes List<TimeZoneInfo>, Gson can create typed elements rather than
     * generic maps.
     */
    public static ModelListJsonParserB parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, ModelListJsonParserB.class);
    }

}
