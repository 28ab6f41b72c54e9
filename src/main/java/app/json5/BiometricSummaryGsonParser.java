/*
 * Reads a JSON response as an ApiResponse of BiometricSummary. Dates are parsed by the given
 * deserializer through a Gson instance built for this call only.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricSummary;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BiometricSummaryGsonParser extends ApiResponse<BiometricSummary> {
    public static BiometricSummaryGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, BiometricSummaryGsonParser.class);
    }
}
