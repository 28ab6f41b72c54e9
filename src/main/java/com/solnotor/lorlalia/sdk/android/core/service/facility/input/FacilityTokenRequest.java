/*
 * Builds the same single-token body as FacilityTokenInput. setToken chains into toJson, and an
 * unset token yields an empty JSON object.
 */
package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityTokenRequest {
    @SerializedName("token")
    protected String token;

    public FacilityTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
