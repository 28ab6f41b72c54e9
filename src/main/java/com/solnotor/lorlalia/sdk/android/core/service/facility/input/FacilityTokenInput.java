/*
 * Wraps a single token in an object that Gson serialises as a one-field JSON body. With a null
 * token, the result is an empty JSON object.
 */
package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityTokenInput {
    @SerializedName("token")
    protected String token;

    public FacilityTokenInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
