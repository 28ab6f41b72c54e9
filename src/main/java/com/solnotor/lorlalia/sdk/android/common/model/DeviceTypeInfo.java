package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Device type descriptor; only the type is exposed, while picture URL and name are read but never
 * returned.
 */
public class DeviceTypeInfo {

    @f9.c_2("deviceType")
    protected DeviceTypes deviceType;
    @f9.c_2("pictureUrl")
    protected String pictureUrl;
    @f9.c_2("name")
    protected String name;

    public DeviceTypes getDeviceType() {
        return this.deviceType;
    }
}
