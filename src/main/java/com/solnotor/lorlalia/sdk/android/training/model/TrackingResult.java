/*
 * Gson wrapper that reads the trackingActivityResult key into one PerformedActivity, which is null
 * when the key is missing.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class TrackingResult {
    @SerializedName("trackingActivityResult")
    protected PerformedActivity trackingActivityResult;

    public PerformedActivity getTrackingActivityResult() {
        return trackingActivityResult;
    }
}
