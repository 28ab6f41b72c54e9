/*
 * Deserializes a JSON response into an ApiResponse holding an ActivityRecord with Gson. Date
 * values go through the supplied deserializer, a new Gson is built per call, and null input yields
 * null.
 */
package app.training.parse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityRecord;

import java.util.Date;

public class TrainingModelResultReader extends ApiResponse<ActivityRecord> {

    public static TrainingModelResultReader fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, TrainingModelResultReader.class);
    }

}
