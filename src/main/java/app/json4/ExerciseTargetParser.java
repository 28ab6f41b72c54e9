package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;

import java.util.Date;

/**
 * Reply of the Training/User/SearchPhysicalActivitiesByEquipment call; the concrete type argument lets Gson read the payload as
 * ActivityProfileList.
 */
public class ExerciseTargetParser extends ApiResponse<ActivityProfileList> {

    /**
     * Date fields go through the given deserializer.
     */
    public static ExerciseTargetParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, ExerciseTargetParser.class);
    }
}
