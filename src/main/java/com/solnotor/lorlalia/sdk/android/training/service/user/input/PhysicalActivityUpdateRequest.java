/*
 * Describes an update to one physical activity inside a workout session: which activity, at what
 * position, under which facility, with the new data object and a token. All six fields have
 * chainable setters, and toJson sends whichever of them are non-null through Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityUpdateRequest {
    @SerializedName("facilityId")
    protected String facilityId;
    /**
     * Serialized as a nested JSON object from PhysicalActivityData's own fields; a null value
     * drops the key.
     */
    @SerializedName("physicalActivityData")
    protected PhysicalActivityData physicalActivityData;
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    /**
     * Boxed, so an unset position is omitted, while a position set to 0 is sent as 0.
     */
    @SerializedName("position")
    protected Integer position;
    @SerializedName("token")
    protected String token;
    @SerializedName("workoutSessionId")
    protected String workoutSessionId;

    public PhysicalActivityUpdateRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public PhysicalActivityUpdateRequest setPhysicalActivityData(PhysicalActivityData physicalActivityData) {
        this.physicalActivityData = physicalActivityData;
        return this;
    }

    public PhysicalActivityUpdateRequest setPhysicalActivityId(String physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
        return this;
    }

    public PhysicalActivityUpdateRequest setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public PhysicalActivityUpdateRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PhysicalActivityUpdateRequest setWorkoutSessionId(String workoutSessionId) {
        this.workoutSessionId = workoutSessionId;
        return this;
    }

    public PhysicalActivityUpdateRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
