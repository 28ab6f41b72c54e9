package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.Date;
import java.util.List;

/**
 * Device record filled from JSON by field name; only type info and manufacture id are exposed, so
 * the other fields stay unread unless getters are added.
 */
public class Device {
    @f9.c_2("deviceTypeInfo")
    protected DeviceTypeInfo deviceTypeInfo;
    @f9.c_2("deviceId")
    protected String deviceId;
    @f9.c_2("manufactureId")
    protected String manufactureId;
    @f9.c_2("assignedOn")
    protected Date assignedOn;
    @f9.c_2("lastSyncOn")
    protected Date lastSyncOn;
    @f9.c_2("deviceSettings")
    protected List<Object> deviceSettings;

    /**
     * May be null when the payload omits deviceTypeInfo.
     */
    public DeviceTypeInfo getDeviceTypeInfo() {
        return this.deviceTypeInfo;
    }

    public String getManufactureId() {
        return this.manufactureId;
    }
 }
