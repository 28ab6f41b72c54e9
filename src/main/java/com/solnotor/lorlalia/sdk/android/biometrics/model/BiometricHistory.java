/*
 * Holds a list of biometric points, the descriptor they refer to, and min and max point values and
 * dates as read from JSON; only the descriptor and the point list have getters.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BiometricHistory {

    @SerializedName("minPointValue")
    protected Double minPointValue;
    @SerializedName("maxPointValue")
    protected Double maxPointValue;
    @SerializedName("minDateValue")
    protected Date minDateValue;
    @SerializedName("maxDateValue")
    protected Date maxDateValue;
    @SerializedName("points")
    protected List<BiometricPoint> points;
    @SerializedName("biometricDescriptor")
    protected BiometricDescriptor biometricDescriptor;


    // Getters public method

    public BiometricDescriptor getBiometricDescriptor() {
        return biometricDescriptor;
    }

    /**
     * Null when the JSON had no points key; the stored list itself is returned, not a copy.
     */
    public List<BiometricPoint> getPoints() {
        return points;
    }
}
