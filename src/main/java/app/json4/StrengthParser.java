package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingProgramResponse;

import java.util.Date;

/**
 * Reply of the Training/User/GetLibraryUserTrainingProgram call; the concrete type argument lets Gson read the payload as
 * UserTrainingProgramResponse.
 */
public class StrengthParser extends ApiResponse<UserTrainingProgramResponse> {

    /**
     * Date fields go through the given deserializer.
     */
    public static StrengthParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, StrengthParser.class);
    }
}
