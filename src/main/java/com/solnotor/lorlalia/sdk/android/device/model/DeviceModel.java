package com.solnotor.lorlalia.sdk.android.device.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.Device;

import java.util.List;

/**
 * The devices assigned to the user as the device service answers with them (the data of
 * DeviceModelResponse); null when the answer names none.
 */
public class DeviceModel {
    @SerializedName(value = "devices")
    protected List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }
}
