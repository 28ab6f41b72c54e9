/*
 * Parses a JSON response into an ApiResponse carrying a ForgottenPasswordResult, with Date fields
 * handled by the caller's deserializer.
 */
package app.json.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ForgottenPasswordResult;

import java.util.Date;

public class ExerciseJsonParser extends ApiResponse<ForgottenPasswordResult> {

    /**
     * A new Gson is configured on every call, so no adapter state is shared between calls.
     */
    public static ExerciseJsonParser parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, ExerciseJsonParser.class);
    }

}
