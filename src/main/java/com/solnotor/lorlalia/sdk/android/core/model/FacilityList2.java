/*
 * Gson wrapper that lifts the facilities JSON array into a Java list.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacilityList2 {
    @SerializedName(value = "facilities")
    protected List<Facility3> facilities;

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<Facility3> getFacilities() {
        return facilities;
    }
}
