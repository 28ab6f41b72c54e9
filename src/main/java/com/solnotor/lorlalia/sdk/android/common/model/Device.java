/*
 * Carries a device record read from JSON through Gson's SerializedName mapping. It nests a
 * DeviceTypeInfo and exposes only that object and the manufacture id. Every field stays null when
 * its key is missing from the input.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.Date;
import java.util.List;

public class Device {
    @com.google.gson.annotations.SerializedName("deviceTypeInfo")
    protected DeviceTypeInfo deviceTypeInfo;
    @com.google.gson.annotations.SerializedName("deviceId")
    protected String deviceId;
    @com.google.gson.annotations.SerializedName("manufactureId")
    protected String manufactureId;
    @com.google.gson.annotations.SerializedName("assignedOn")
    protected Date assignedOn;
    @com.google.gson.annotations.SerializedName("lastSyncOn")
    protected Date lastSyncOn;
    @com.google.gson.annotations.SerializedName("deviceSettings")
    protected List<Object> deviceSettings;

    /**
     * Returns the nested object as parsed, so callers null-check it before reading the device type
     * from it.
     */
    public DeviceTypeInfo getDeviceTypeInfo() {
        return this.deviceTypeInfo;
    }

    public String getManufactureId() {
        return this.manufactureId;
    }
 }
