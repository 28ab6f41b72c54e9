package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.List;

import serialization.JsonKey;

/**
 * History of one biometric: its points plus the embedded descriptor that explains them.
 */
public class BiometricHistory {

    /**
     * Axis bounds for the points. They have no getters here, so callers must compute their own
     * extremes from getPoints().
     */
    @JsonKey("minPointValue")
    protected Double minPointValue;
    @JsonKey("maxPointValue")
    protected Double maxPointValue;
    @JsonKey("minDateValue")
    protected Date minDateValue;
    @JsonKey("maxDateValue")
    protected Date maxDateValue;
    @JsonKey("points")
    protected List<BiometricPoint> points;
    @JsonKey("biometricDescriptor")
    protected BiometricDescriptor biometricDescriptor;


    // Getters public method

    public BiometricDescriptor getBiometricDescriptor() {
        return biometricDescriptor;
    }

    /**
     * Returns the live list, which may be null when no points were sent.
     */
    public List<BiometricPoint> getPoints() {
        return points;
    }
}
