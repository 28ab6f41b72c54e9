package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.MovergyTrend;

import java.util.Date;

/**
 * Reply of the Training/User/MovergyLevelTrend call; the concrete type argument lets Gson read the payload as
 * MovergyTrend.
 */
public class RepetitionParser extends ApiResponse<MovergyTrend> {

    /**
     * Date fields go through the given deserializer.
     */
    public static RepetitionParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, RepetitionParser.class);
    }
}
