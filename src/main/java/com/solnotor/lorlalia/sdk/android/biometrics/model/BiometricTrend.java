/*
 * Ties a list of trend values to the descriptor id they belong to; both getters return the fields
 * as Gson left them, null if a key was missing.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BiometricTrend {

    @SerializedName("biometricDescriptorId")
    protected String biometricDescriptorId;
    @SerializedName("values")
    protected List<BiometricTrendValue> values;


    // Getters public method


    public String getBiometricDescriptorId() {
        return biometricDescriptorId;
    }

    public List<BiometricTrendValue> getValues() {
        return values;
    }
}
