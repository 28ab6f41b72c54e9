package com.solnotor.lorlalia.sdk.android.device.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes;

/**
 * Body of Device/User/RevokeUserDevice: the token and the type of device to unassign.
 */
public class RevokeUserDeviceInput {

    @SerializedName("token")
    protected String token;

    @SerializedName("type")
    protected DeviceTypes type;

    public RevokeUserDeviceInput setToken(String token) {
        this.token = token;
        return this;
    }

    public DeviceTypes getType() {
        return type;
    }

    public void setType(DeviceTypes type) {
        this.type = type;
    }

    /** The JSON body sent to the server; null fields are left out. */
    public String getBody() {
        return new Gson().toJson(this);
    }
}
