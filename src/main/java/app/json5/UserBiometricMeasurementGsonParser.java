/*
 * Parses a JSON response into an ApiResponse of UserBiometricMeasurement. Every call creates its
 * own Gson instance and registers the supplied Date deserializer on it.
 */
package app.json5;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.biometrics.model.UserBiometricMeasurement;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

/**
 * Extending ApiResponse with a concrete type argument lets Gson resolve the generic fields from
 * the class itself.
 */
public class UserBiometricMeasurementGsonParser extends ApiResponse<UserBiometricMeasurement> {
    public static UserBiometricMeasurementGsonParser parse(String response, JsonDeserializer<Date> adapter) {
        return new GsonBuilder().registerTypeAdapter(Date.class, adapter).create().fromJson(response, UserBiometricMeasurementGsonParser.class);
    }
}
