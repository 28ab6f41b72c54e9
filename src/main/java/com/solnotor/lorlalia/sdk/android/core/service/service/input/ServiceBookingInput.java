/*
 * Builds the JSON body for booking a service: token, facility, start hour and minutes, partition
 * date, user and staff, plus optional payment, sync, notes and participation fields. Chained
 * setters fill in the values. toJson passes the object to Gson, which writes each non-null field
 * under its annotated key.
 */
package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ServiceBookingInput {
    @SerializedName("token")
    protected String token;
    @SerializedName("facilityId")
    protected String facilityId;
    /**
     * The start time is split into separate hour and minute Integers, which are sent as given with
     * no range check.
     */
    @SerializedName("startHour")
    protected Integer startHour;
    @SerializedName("startMinutes")
    protected Integer startMinutes;
    @SerializedName("partitionDate")
    protected Integer partitionDate;
    @SerializedName("userId")
    protected String userId;
    @SerializedName("staffId")
    protected String staffId;
    @SerializedName("paymentId")
    protected String paymentId;
    @SerializedName("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;
    @SerializedName("notes")
    protected String notes;
    @SerializedName("participated")
    protected Boolean participated;
    @SerializedName("instructions")
    protected String instructions;

    public ServiceBookingInput setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public ServiceBookingInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public ServiceBookingInput setStaffId(String staffId) {
        this.staffId = staffId;
        return this;
    }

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
     * Any field that is never assigned stays null, so it is left out of the JSON rather than sent
     * as null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
