package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes;
import json.JsonKey;

/**
 * This model contains all fields used to start device.
 */
public class DeviceStartRequest {

    @JsonKey("deviceType")
    protected DeviceTypes deviceType;

    @JsonKey("startInFacilityId")
    protected String startInFacilityId;

    @JsonKey("token")
    protected String token;

    @JsonKey("writeOnKey")
    protected Boolean writeOnKey;

    public DeviceStartRequest setStartInFacilityId(String param) {
        this.startInFacilityId = param;
        return this;
    }

    public DeviceStartRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * Gson uses the field names as keys and leaves nulls out.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
