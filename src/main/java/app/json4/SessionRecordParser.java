package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramRenewal;

import java.util.Date;

/**
 * Reply of the Training/User/GetLibraryUserWorkoutSession call; the concrete type argument lets Gson read the payload as
 * TrainingProgramRenewal.
 */
public class SessionRecordParser extends ApiResponse<TrainingProgramRenewal> {

    /**
     * Date fields go through the given deserializer.
     */
    public static SessionRecordParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, SessionRecordParser.class);
    }
}
