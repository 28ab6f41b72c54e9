package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import f9.c_2;

public class ServiceBookingInput {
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
    @c_2("paymentId")
    protected String paymentId;
    @c_2("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;
    @c_2("notes")
    protected String notes;
    @c_2("participated")
    protected Boolean participated;
    @c_2("instructions")
    protected String instructions;

    /**
     * Returns this for chaining. Several fields, such as paymentId, notes, participated and
     * instructions, have no setters and stay null unless assigned elsewhere.
     */
    public ServiceBookingInput setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    /**
     * partitionDate is an Integer sent as-is. No format is checked here.
     */
    public ServiceBookingInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public ServiceBookingInput setStaffId(String staffId) {
        this.staffId = staffId;
        return this;
    }

    /**
     * startHour and startMinutes are stored as given, with no range check. For example, 25 or 75
     * would be passed through unchanged.
     */
    public ServiceBookingInput setStartHour(Integer startHour) {
        this.startHour = startHour;
        return this;
    }

    public ServiceBookingInput setStartMinutes(Integer startMinutes) {
        this.startMinutes = startMinutes;
        return this;
    }

    public ServiceBookingInput setToken(String token) {
        this.token = token;
        return this;
    }

    public ServiceBookingInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Null fields are left out, so only the values that were set appear in the body.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
