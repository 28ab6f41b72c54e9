/*
 * Has the same fields and JSON keys as EventEqTokenInput: token, eqToken and partition date, set
 * through chained setters and serialised by Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 事件EqToken入参
 */
public class EventEqTokenRequest {
    /**
     * 1-token
     */
    @SerializedName("token")
    protected String token;

    /**
     * 2-标示token
     */
    @SerializedName("eqToken")
    protected String eqToken;

    /**
     * 3-分区日期
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    public EventEqTokenRequest setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventEqTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A new Gson instance is built on each call. With its default settings, null fields are
     * dropped, so only the values that were set appear.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
