package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Facility id plus token. Keys are taken from the Java field names.
 */
public class FacilityTokenRequest {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("token")
    protected String token;

    public FacilityTokenRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilityTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    /**
     * Null fields are dropped, so a missing facilityId is absent from the JSON rather than sent as
     * null.
     */
    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
