package app.json4;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.UserAction;

import java.util.Date;

/**
 * Reply of the Training/User/MarkActionPlanItemDone call; the concrete type argument lets Gson read the payload as
 * UserAction.
 */
public class SessionSummaryParser extends ApiResponse<UserAction> {

    /**
     * Date fields go through the given deserializer.
     */
    public static SessionSummaryParser fromJson(String json, JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(json, SessionSummaryParser.class);
    }
}
