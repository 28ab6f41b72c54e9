/*
 * Parses a JSON response into an ApiResponse holding a UserBiometricMeasurement. Each call builds
 * a fresh Gson instance, with every Date read through the supplied deserializer.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.biometrics.model.UserBiometricMeasurement;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class AltUserBiometricMeasurementGsonParser extends ApiResponse<UserBiometricMeasurement> {
    public static AltUserBiometricMeasurementGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, AltUserBiometricMeasurementGsonParser.class);
    }
}
