package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.MovergyScore;

import java.util.Date;

/**
 * Reply of the Training/User/MyMovergy call; the concrete type argument lets Gson read the payload as
 * MovergyScore.
 */
public class SetEntryParser extends ApiResponse<MovergyScore> {

    /**
     * Date fields go through the given deserializer.
     */
    public static SetEntryParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, SetEntryParser.class);
    }
}
