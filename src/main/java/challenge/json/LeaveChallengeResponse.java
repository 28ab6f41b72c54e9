/*
 * Parses a JSON response string with Gson into a LeaveChallengeResponse, whose payload is a plain
 * String. The caller's deserializer is registered for Date fields on a Gson built for each call.
 */
package challenge.json;

import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class LeaveChallengeResponse extends ApiResponse<String> {
    public static LeaveChallengeResponse parse(String responseStr,
                                               com.google.gson.JsonDeserializer<Date> dateDeserializer) {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create()
                .fromJson(responseStr, LeaveChallengeResponse.class);
    }
}
