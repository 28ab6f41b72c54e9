/*
 * Builds the JSON body for an event payment request from token, user, partition date, payment,
 * station and third-party sync fields. Setters chain by returning this. toJson hands the whole
 * object to Gson, which writes each non-null field under its @SerializedName key.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 事件账单入参
 */
public class EventPaymentInput {
    /**
     * 1-token
     */
    @SerializedName("token")
    protected String token;

    /**
     * 2-用户Id
     */
    @SerializedName("userId")
    protected String userId;

    /**
     * 3-分区日期
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    /**
     * 4-支付Id
     */
    @SerializedName("paymentId")
    protected String paymentId;

    /**
     * 5-station
     */
    @SerializedName("station")
    protected String station;

    /**
     * 6-不同步到第三方
     */
    @SerializedName("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;

    public EventPaymentInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventPaymentInput setStation(String station) {
        this.station = station;
        return this;
    }

    public EventPaymentInput setToken(String token) {
        this.token = token;
        return this;
    }

    public EventPaymentInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Gson's default settings leave null fields out, so a field that was never assigned produces
     * no key at all rather than a JSON null.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
