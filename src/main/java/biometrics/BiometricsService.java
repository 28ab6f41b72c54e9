package biometrics;

import app.json5.OtherStringGsonParser;
import app.json5.StringGsonParser;

import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.HeightMeasurementRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.WeightMeasurementRequest;

import java.io.IOException;

/**
 * The Biometrics calls the profile sync makes through this type (BiometricsClient implements it).
 */
public interface BiometricsService {

    StringGsonParser saveWeight(WeightMeasurementRequest request) throws IOException;

    OtherStringGsonParser saveHeight(HeightMeasurementRequest request) throws IOException;
}
