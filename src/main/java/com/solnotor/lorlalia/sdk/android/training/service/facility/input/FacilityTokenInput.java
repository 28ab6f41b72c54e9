/*
 * Holds a token for a facility request and renders it as JSON through a default Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityTokenInput {
    @SerializedName(value = "token")
    protected String token;

    public FacilityTokenInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Gives {} while the token is null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
