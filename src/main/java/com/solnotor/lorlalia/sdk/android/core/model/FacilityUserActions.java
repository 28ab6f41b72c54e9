/*
 * Gson maps one facility id together with the list of action strings sent for it.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacilityUserActions {
    @SerializedName(value = "facilityId")
    protected String facilityId;

    /**
     * Each element is kept as a raw string; nothing here checks or removes duplicates.
     */
    @SerializedName(value = "facilitiesUserActions")
    protected List<String> facilitiesUserActions;

    public List<String> getFacilitiesUserActions() {
        return facilitiesUserActions;
    }

    public String getFacilityId() {
        return facilityId;
    }
}
