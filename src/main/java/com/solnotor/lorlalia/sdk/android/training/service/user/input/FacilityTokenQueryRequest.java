package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import json.JsonKey;

/**
 * Sends facilityId and token. Each one is omitted when it is null.
 */
public class FacilityTokenQueryRequest {

    @JsonKey("facilityId")
    protected String facilityId;

    @JsonKey("token")
    protected String token;

    public FacilityTokenQueryRequest setFacilityId(String param) {
        this.facilityId = param;
        return this;
    }

    public FacilityTokenQueryRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * Keys come from the field names, because a default Gson instance is used.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
