package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Facility id plus token. Keys are taken from the Java field names.
 */
public class FacilityAccessRequest {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("token")
    protected String token;

    public FacilityAccessRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilityAccessRequest setToken(String token) {
        this.token = token;

        return this;
    }

    /**
     * Unset fields are left out of the JSON.
     */
    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
