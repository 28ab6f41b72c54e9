package com.solnotor.lorlalia.sdk.android.device.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Device/User/AssignedDevices: only the token of the member whose devices are listed.
 */
public class AssignedDevicesInput {

    @SerializedName("token")
    protected String token;

    public AssignedDevicesInput setToken(String token) {
        this.token = token;
        return this;
    }

    /** The JSON body sent to the server; a null token gives "{}". */
    public String getBody() {
        return new Gson().toJson(this);
    }
}
