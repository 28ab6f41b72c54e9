/*
 * Carries one tracking result as a PhysicalActivityDetails object, with a facility id and a token,
 * and serializes it with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDetails;

import com.google.gson.annotations.SerializedName;

public class TrackingResultRequest {
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("token")
    protected String token;
    /**
     * Serialized recursively through the details object's own fields; if that object graph refers
     * back to itself, Gson fails with a stack overflow.
     */
    @SerializedName("trackingActivityResult")
    protected PhysicalActivityDetails trackingActivityResult;

    public TrackingResultRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public TrackingResultRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public TrackingResultRequest setTrackingActivityResult(PhysicalActivityDetails trackingActivityResult) {
        this.trackingActivityResult = trackingActivityResult;
        return this;
    }

    public TrackingResultRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
