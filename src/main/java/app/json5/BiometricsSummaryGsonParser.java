/*
 * Deserializes a JSON response into an ApiResponse carrying BiometricsSummary. A new Gson is built
 * per call, with the given deserializer handling every Date.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricsSummary;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BiometricsSummaryGsonParser extends ApiResponse<BiometricsSummary> {
    public static BiometricsSummaryGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, BiometricsSummaryGsonParser.class);
    }
}
