/*
 * Builds the same token and facilityId body as ServiceFacilityInput, using chained setters and
 * writing it to JSON with Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ServiceFacilityRequest {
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

    public ServiceFacilityRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public ServiceFacilityRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Gson's default settings leave null fields out, so calling this before any setter returns an
     * empty JSON object.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
