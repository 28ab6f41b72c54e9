package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import f9.c_2;

/**
 * 事件EqToken入参
 */
public class EventEqTokenRequest {
    /**
     * 1-token
     */
    @c_2("token")
    protected String token;

    /**
     * 2-标示token
     */
    @c_2("eqToken")
    protected String eqToken;

    /**
     * 3-分区日期
     */
    @c_2("partitionDate")
    protected Integer partitionDate;

    /**
     * Same fields and behaviour as EventEqTokenInput. Returns this for chaining.
     */
    public EventEqTokenRequest setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventEqTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Null fields, including an unset eqToken, are not written.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
