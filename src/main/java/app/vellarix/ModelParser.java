/*
 * Parses a JSON string into an ApiResponse carrying an EndUser, using a caller-supplied
 * deserializer for every Date field.
 */
package app.vellarix;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.EndUser;

import java.util.Date;

public class ModelParser extends ApiResponse<EndUser> {
    public static ModelParser parseWithDateAdapter(String token, JsonDeserializer<Date> adapterDate) {
        // ModelParser fixes ApiResponse's type parameter to EndUser, so Gson can resolve the
        // payload type from ModelParser.class alone.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, adapterDate)
                .create().fromJson(token, ModelParser.class);
    }
}
