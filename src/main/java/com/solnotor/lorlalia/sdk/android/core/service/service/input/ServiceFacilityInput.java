/*
 * Pairs a token with a facility id and serialises them through Gson into a JSON request body.
 * Setters chain by returning this.
 */
package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ServiceFacilityInput {
    /**
     * 1-token
     */
    @SerializedName("token")
    protected String token;

    /**
     * 2-facilityId
     */
    @SerializedName("facilityId")
    protected String facilityId;

    public ServiceFacilityInput setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public ServiceFacilityInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A null facility id or token simply drops that key from the output.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
