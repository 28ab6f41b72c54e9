/*
 * Parses JSON into an ApiResponse carrying an UnBookEventResult, with every Date read by the given
 * deserializer.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.UnBookEventResult;

import java.util.Date;

public class UnBookEventJsonParser extends ApiResponse<UnBookEventResult> {

    public static UnBookEventJsonParser fromJson(String json, JsonDeserializer<Date> dateDeserializer){
        // Malformed JSON makes Gson throw rather than return null; nothing here catches it, so the
        // exception reaches the caller.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
        return gson.fromJson(json, UnBookEventJsonParser.class);
    }
}
