/*
 * Wraps a facilityId and a token for a request body. The setters return the instance for chaining,
 * and toJson skips whichever field is still null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class FacilityTokenRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("token")
    protected String token;

    public FacilityTokenRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public FacilityTokenRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
