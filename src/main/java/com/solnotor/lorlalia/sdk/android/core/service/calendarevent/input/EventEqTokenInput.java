/*
 * Collects a token and a partition date into a request body that Gson serialises. Each setter
 * returns this, so calls chain into toJson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 事件EqToken入参
 */
public class EventEqTokenInput {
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

    public EventEqTokenInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventEqTokenInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }
}
