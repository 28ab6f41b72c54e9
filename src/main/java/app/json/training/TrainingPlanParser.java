/*
 * Parses a JSON response into an ApiResponse carrying a TrainingLastUpdate, reading Date fields
 * with the given deserializer.
 */
package app.json.training;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingLastUpdate;

import java.util.Date;

public class TrainingPlanParser extends ApiResponse<TrainingLastUpdate> {

    /**
     * Passing the subclass gives Gson the concrete type argument, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static TrainingPlanParser parse(String json, JsonDeserializer<Date> dateJsonDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonDeserializer)
                .create()
                .fromJson(json, TrainingPlanParser.class);
    }

}
