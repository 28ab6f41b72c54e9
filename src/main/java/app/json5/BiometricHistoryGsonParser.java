/*
 * Turns a JSON response into an ApiResponse of BiometricHistory. The caller's deserializer is
 * registered for Date on a Gson instance created anew on every call.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricHistory;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BiometricHistoryGsonParser extends ApiResponse<BiometricHistory> {
    public static BiometricHistoryGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, BiometricHistoryGsonParser.class);
    }
}
