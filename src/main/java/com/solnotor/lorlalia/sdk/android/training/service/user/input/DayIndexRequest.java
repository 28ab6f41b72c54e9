/*
 * Pairs a token with an integer day index and serializes both to JSON with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class DayIndexRequest {
    /**
     * Boxed Integer: an unset day stays null and is omitted rather than sent as 0.
     */
    @SerializedName("day")
    protected Integer day;
    @SerializedName("token")
    protected String token;

    public DayIndexRequest setDay(Integer day) {
        this.day = day;
        return this;
    }

    public DayIndexRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public DayIndexRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
