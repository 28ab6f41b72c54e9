/*
 * Pairs a facility id with a token and serializes both to JSON under the keys facilityId and
 * token. Each setter returns this for chaining, and a field left null is omitted by Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class FacilityTokenLookupRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("token")
    protected String token;

    public FacilityTokenLookupRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public FacilityTokenLookupRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
