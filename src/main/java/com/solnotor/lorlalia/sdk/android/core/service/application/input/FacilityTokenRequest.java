package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request carrying a facility id and a token.
 *
 */
public class FacilityTokenRequest {
    @SerializedName("token")
    protected String token;

    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * Either field may be left null. It is then absent from the JSON rather than sent empty.
     */
    public FacilityTokenRequest() {
    }

    /**
    * Set the facility id
    *
    * @param facilityId
    *            the facility id
    * @return FacilityTokenRequest
    */
    public FacilityTokenRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    /**
    * Set the token
    *
    * @param token
    *            the token
    * @return FacilityTokenRequest
    */
    public FacilityTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A new default Gson is used on each call, and null fields are omitted.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
