package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.UpdatedStatus;

import java.util.Date;

/**
 * Reply of the Training/User/UpdateUserWorkoutSessionPhysicalActivity call; the concrete type argument lets Gson read the payload as
 * UpdatedStatus.
 */
public class NutritionParser extends ApiResponse<UpdatedStatus> {

    /**
     * Date fields go through the given deserializer.
     */
    public static NutritionParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, NutritionParser.class);
    }
}
