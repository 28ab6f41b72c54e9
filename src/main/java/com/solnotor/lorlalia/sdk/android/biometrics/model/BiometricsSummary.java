/*
 * Gson fills this from a JSON object with two lists, categories and measurements; each getter
 * returns its list as held, or null if the key was absent.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BiometricsSummary {

    @SerializedName("categories")
    protected List<BiometricCategory2> categories;
    @SerializedName("measurements")
    protected List<BiometricDescriptor2> measurements;

    public List<BiometricCategory2> getCategories() {
        return categories;
    }

    public List<BiometricDescriptor2> getMeasurements() {
        return measurements;
    }

}
