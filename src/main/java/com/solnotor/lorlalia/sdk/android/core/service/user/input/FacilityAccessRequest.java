/*
 * Names a facility and carries the token; calling toJson after only setToken("t") gives
 * {"token":"t"}, because Gson's default skips the null facilityId.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityAccessRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("token")
    protected String token;

    public FacilityAccessRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilityAccessRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
