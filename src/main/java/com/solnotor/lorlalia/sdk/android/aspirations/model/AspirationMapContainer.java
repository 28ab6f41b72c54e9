package com.solnotor.lorlalia.sdk.android.aspirations.model;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the aspiration map call: the member's aspiration profile, null when none is set.
 */
public class AspirationMapContainer {

    @SerializedName("aspirationMap")
    protected AspirationProfile aspirationMap;

    public AspirationProfile getAspirationMap() {
        return aspirationMap;
    }
}
