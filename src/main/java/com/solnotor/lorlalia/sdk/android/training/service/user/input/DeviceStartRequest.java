/*
 * Carries the parameters for starting a device and serializes them with Gson. The setters chain by
 * returning this. deviceType and writeOnKey stay null unless they are assigned from this package
 * or a subclass, and while null Gson leaves them out of the JSON.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to start device.
 */
public class DeviceStartRequest {

    @SerializedName("deviceType")
    protected DeviceTypes deviceType;

    @SerializedName("startInFacilityId")
    protected String startInFacilityId;

    @SerializedName("token")
    protected String token;

    @SerializedName("writeOnKey")
    protected Boolean writeOnKey;

    public DeviceStartRequest setStartInFacilityId(String param) {
        this.startInFacilityId = param;
        return this;
    }

    public DeviceStartRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
