/*
 * Chainable holder of a facility id and a token whose toJson output has at most two keys,
 * facilityId and token, because Gson omits nulls by default.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityTokenRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("token")
    protected String token;

    public FacilityTokenRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilityTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
