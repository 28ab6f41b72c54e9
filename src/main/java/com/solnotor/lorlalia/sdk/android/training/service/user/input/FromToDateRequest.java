/*
 * Sends a from bound and a to bound as integers with a token, serialized by Gson into one JSON
 * object.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FromToDateRequest {
    /**
     * These are Integers, so they go out as JSON numbers; no conversion from Date happens here.
     */
    @SerializedName("fromDate")
    protected Integer fromDate;
    @SerializedName("toDate")
    protected Integer toDate;
    @SerializedName("token")
    protected String token;

    public FromToDateRequest setFromDate(Integer fromDate) {
        this.fromDate = fromDate;
        return this;
    }

    public FromToDateRequest setToDate(Integer toDate) {
        this.toDate = toDate;
        return this;
    }

    public FromToDateRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public FromToDateRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
