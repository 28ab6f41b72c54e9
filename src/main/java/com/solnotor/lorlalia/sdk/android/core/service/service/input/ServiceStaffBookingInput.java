package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import f9.c_2;

/**
 * Holds a subset of the fields of ServiceBookingInput. doNotSyncOnThirdParties has no setter here
 * and stays null unless assigned elsewhere.
 */
public class ServiceStaffBookingInput {
    @c_2("token")
    protected String token;
    @c_2("facilityId")
    protected String facilityId;
    @c_2("startHour")
    protected Integer startHour;
    @c_2("startMinutes")
    protected Integer startMinutes;
    @c_2("partitionDate")
    protected Integer partitionDate;
    @c_2("userId")
    protected String userId;
    @c_2("staffId")
    protected String staffId;
    @c_2("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;

    public ServiceStaffBookingInput setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public ServiceStaffBookingInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public ServiceStaffBookingInput setStaffId(String staffId) {
        this.staffId = staffId;
        return this;
    }

    /**
     * No range check is done, so the hour and minute values are sent exactly as given.
     */
    public ServiceStaffBookingInput setStartHour(Integer startHour) {
        this.startHour = startHour;
        return this;
    }

    public ServiceStaffBookingInput setStartMinutes(Integer startMinutes) {
        this.startMinutes = startMinutes;
        return this;
    }

    public ServiceStaffBookingInput setToken(String token) {
        this.token = token;
        return this;
    }

    public ServiceStaffBookingInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Unset fields, such as doNotSyncOnThirdParties when it is null, are omitted from the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
