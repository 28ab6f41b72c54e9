/*
 * Parses a JSON response into an ApiResponse carrying a WorkoutTags, with Date fields handled by
 * the caller's deserializer.
 */
package app.json.training;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutTags;

import java.util.Date;

public class TrainingSessionParser extends ApiResponse<WorkoutTags> {

    /**
     * Gson resolves the generic payload type through this subclass, and a new Gson is built per
     * call.
     */
    public static TrainingSessionParser parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, TrainingSessionParser.class);
    }

}
