/*
 * Gathers execution settings for one physical activity (facility, activity id, fill flag and
 * token) and serializes them with Gson. Only four of the nine fields have setters; the rest stay
 * null and are dropped from the JSON unless same-package or subclass code assigns them.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ExecutionSettingsRequest {
    @SerializedName("addInGroup")
    protected Boolean addInGroup;
    /**
     * A Double, not an enum: Gson writes it as a JSON number, for example 1.0 for a value of 1.
     */
    @SerializedName("executionMode")
    protected Double executionMode;
    @SerializedName("expertise")
    protected ExpertiseLevelTypes expertise;
    /**
     * A null map is omitted; a non-null map becomes a nested JSON object of string pairs.
     */
    @SerializedName("extData")
    protected Map<String,String> extData;
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("fillPerformed")
    protected Boolean fillPerformed;
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    @SerializedName("targetType")
    protected PhysicalPropertyTypes targetType;
    @SerializedName("token")
    protected String token;

    public ExecutionSettingsRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public ExecutionSettingsRequest setFillPerformed(Boolean fillPerformed) {
        this.fillPerformed = fillPerformed;
        return this;
    }

    public ExecutionSettingsRequest setPhysicalActivityId(String physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
        return this;
    }

    public ExecutionSettingsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public ExecutionSettingsRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
