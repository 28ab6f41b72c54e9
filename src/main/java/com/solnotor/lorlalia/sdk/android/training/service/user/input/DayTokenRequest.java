/*
 * Sends a token and a calendar Date as JSON; Gson renders the Date as text in its default date
 * format.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DayTokenRequest {
    @SerializedName("day")
    protected Date day;
    @SerializedName("token")
    protected String token;

    /**
     * Stores the Date reference, so mutating it before toJson changes what is sent.
     */
    public DayTokenRequest setDay(Date day) {
        this.day = day;
        return this;
    }

    public DayTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public DayTokenRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
