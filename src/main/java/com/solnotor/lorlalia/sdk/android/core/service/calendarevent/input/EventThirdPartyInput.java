/*
 * Gathers a token, user id, partition date and two third-party flags into an object that Gson
 * turns into a JSON request body. Setters chain by returning this.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 事件第三方入参
 */
public class EventThirdPartyInput {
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
     * 4-isFromThirdParties
     */
    @SerializedName("isFromThirdParties")
    protected Boolean isFromThirdParties;

    /**
     * 5-doNotSyncOnThirdParties
     */
    @SerializedName("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;

    public EventThirdPartyInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventThirdPartyInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * The last call wins: calling a setter twice overwrites the earlier value, and passing null
     * removes that key from the output.
     */
    public EventThirdPartyInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Each call builds its own Gson, so the method keeps no shared serializer state.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
