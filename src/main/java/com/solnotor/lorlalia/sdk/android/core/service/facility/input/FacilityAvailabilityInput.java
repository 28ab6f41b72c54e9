/*
 * Holds a token and two availability flags, and serialises them with Gson into a facility
 * availability request body.
 */
package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityAvailabilityInput {
    @SerializedName("token")
    protected String token;
    @SerializedName("available")
    protected Boolean available;
    @SerializedName("onlyBookableByMembers")
    protected Boolean onlyBookableByMembers;

    /**
     * Returns this so the call can be chained straight into toJson.
     */
    public FacilityAvailabilityInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
