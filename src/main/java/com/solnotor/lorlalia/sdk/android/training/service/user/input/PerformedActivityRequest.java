/*
 * Identifies one performed activity by id, date and result flag, and serializes it to JSON with
 * Gson. Callers chain the setters and then call toJson. facilityId has no setter here and is
 * omitted while null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * This model contains all fields used to get performed activity data.
 */
public class PerformedActivityRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("isWorkoutResult")
    protected Boolean isWorkoutResult;

    @SerializedName("performedActivityId")
    protected String performedActivityId;

    /**
     * Gson writes a java.util.Date as a formatted date string in its default pattern, not as a
     * millisecond number.
     */
    @SerializedName("performedDate")
    protected Date performedDate;

    @SerializedName("token")
    protected String token;

    /**
     * The method name drops the "is" prefix, but the JSON key stays isWorkoutResult, as the
     * annotation on the field sets it.
     */
    public PerformedActivityRequest setWorkoutResult(Boolean param) {
        this.isWorkoutResult = param;
        return this;
    }

    public PerformedActivityRequest setPerformedActivityId(String param) {
        this.performedActivityId = param;
        return this;
    }

    public PerformedActivityRequest setPerformedDate(Date param) {
        this.performedDate = param;
        return this;
    }

    public PerformedActivityRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
