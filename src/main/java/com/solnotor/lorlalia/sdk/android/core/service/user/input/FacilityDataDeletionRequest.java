/*
 * Describes a request about a facility's user data: a facility id, a token and a flag, each set
 * through a chainable setter and written by toJson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityDataDeletionRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * The boxed Boolean has three states: true and false are written as JSON booleans, while null
     * leaves the key out altogether.
     */
    @SerializedName("sendRequestToDeleteData")
    protected Boolean sendRequestToDeleteData;

    @SerializedName("token")
    protected String token;

    public FacilityDataDeletionRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilityDataDeletionRequest setSendRequestToDeleteData(Boolean sendRequestToDeleteData) {
        this.sendRequestToDeleteData = sendRequestToDeleteData;

        return this;
    }

    public FacilityDataDeletionRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
