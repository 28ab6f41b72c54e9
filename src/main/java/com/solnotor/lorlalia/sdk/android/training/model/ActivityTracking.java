package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Wrapper whose only content is the trackingActivity object; it is null when the key is absent.
 */
public class ActivityTracking {

    @JsonKey("trackingActivity")
    protected PhysicalActivity trackingActivity;

    public PhysicalActivity getTrackingActivity() {
        return this.trackingActivity;
    }
}
