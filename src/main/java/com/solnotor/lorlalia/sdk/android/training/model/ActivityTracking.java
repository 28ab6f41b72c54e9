/*
 * Wraps the one activity read from the trackingActivity key. The getter returns null when the
 * payload lacks that key.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class ActivityTracking {

    @SerializedName("trackingActivity")
    protected PhysicalActivity trackingActivity;

    public PhysicalActivity getTrackingActivity() {
        return this.trackingActivity;
    }
}
