/*
 * Like a day range request with an extra onlyWorkouts flag; toJson emits whichever of the four
 * fields are non-null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class DayRangeWorkoutsRequest {
    @SerializedName("endDay")
    protected Integer endDay;
    /**
     * Lacks a setter, so outside this package or a subclass it stays null and the onlyWorkouts key
     * does not appear in the output.
     */
    @SerializedName("onlyWorkouts")
    protected Boolean onlyWorkouts;
    @SerializedName("startDay")
    protected Integer startDay;
    @SerializedName("token")
    protected String token;

    public DayRangeWorkoutsRequest setEndDay(Integer endDay) {
        this.endDay = endDay;
        return this;
    }

    public DayRangeWorkoutsRequest setStartDay(Integer startDay) {
        this.startDay = startDay;
        return this;
    }

    public DayRangeWorkoutsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public DayRangeWorkoutsRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
