package com.solnotor.lorlalia.sdk.android.device.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.DeviceTypes;

/**
 * Body of Device/User/AssignUserDeviceByApp: the device type, the string the device gave (its
 * server string, e.g. read from a code) and the facility it is assigned in.
 */
public class AssignUserDeviceInput {

    @SerializedName("token")
    protected String token;

    @SerializedName("type")
    protected DeviceTypes type;

    @SerializedName("serverString")
    protected String serverString;

    @SerializedName("facilityId")
    protected String facilityId;

    public AssignUserDeviceInput setToken(String token) {
        this.token = token;
        return this;
    }

    public DeviceTypes getType() {
        return type;
    }

    public void setType(DeviceTypes type) {
        this.type = type;
    }

    public String getServerString() {
        return serverString;
    }

    public void setServerString(String serverString) {
        this.serverString = serverString;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /** The JSON body sent to the server; null fields are left out. */
    public String getBody() {
        return new Gson().toJson(this);
    }
}
