/*
 * Holds a Device's type description, filled from JSON by Gson; only the DeviceTypes value is
 * exposed, and it is null when its key is absent.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public class DeviceTypeInfo {

    @com.google.gson.annotations.SerializedName("deviceType")
    protected DeviceTypes deviceType;
    @com.google.gson.annotations.SerializedName("pictureUrl")
    protected String pictureUrl;
    @com.google.gson.annotations.SerializedName("name")
    protected String name;

    public DeviceTypes getDeviceType() {
        return this.deviceType;
    }
}
