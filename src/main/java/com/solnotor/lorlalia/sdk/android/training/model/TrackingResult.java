package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Wrapper around the activity result returned by a tracking call.
 */
public class TrackingResult {
    @JsonKey("trackingActivityResult")
    protected PerformedActivity trackingActivityResult;

    /**
     * Null when the response lacks "trackingActivityResult".
     */
    public PerformedActivity getTrackingActivityResult() {
        return trackingActivityResult;
    }
}
