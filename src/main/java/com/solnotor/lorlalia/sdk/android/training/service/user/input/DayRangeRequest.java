/*
 * Carries a start day and an end day as integers, plus a token, and renders them as JSON with
 * Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class DayRangeRequest {
    @SerializedName("endDay")
    protected Integer endDay;
    @SerializedName("startDay")
    protected Integer startDay;
    @SerializedName("token")
    protected String token;

    /**
     * Nothing here orders the two bounds or rejects null; whatever values are set, including an
     * end before the start, are serialized as given.
     */
    public DayRangeRequest setEndDay(Integer endDay) {
        this.endDay = endDay;
        return this;
    }

    public DayRangeRequest setStartDay(Integer startDay) {
        this.startDay = startDay;
        return this;
    }

    public DayRangeRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public DayRangeRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
