/*
 * Builds the JSON body for a staff service booking from token, facility, start hour and minutes,
 * partition date, user, staff and a third-party sync flag. It carries the same booking fields as
 * ServiceBookingInput except payment, notes, participation and instructions. Like that class, it
 * serialises through Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ServiceStaffBookingInput {
    @SerializedName("token")
    protected String token;
    @SerializedName("facilityId")
    protected String facilityId;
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
    @SerializedName("doNotSyncOnThirdParties")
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
     * Hour and minute are separate Integers sent unchanged. For example, a start of 9:30 is set
     * with setStartHour(9) followed by setStartMinutes(30).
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
     * Gson's default settings omit null fields, so doNotSyncOnThirdParties appears in the JSON
     * only when it has been assigned.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
