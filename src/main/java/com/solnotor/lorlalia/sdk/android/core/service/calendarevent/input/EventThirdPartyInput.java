package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import f9.c_2;

/**
 * 事件第三方入参
 */
public class EventThirdPartyInput {
    /**
     * 1-token
     */
    @c_2("token")
    protected String token;
    /**
     * 2-用户Id
     */
    @c_2("userId")
    protected String userId;

    /**
     * 3-分区日期
     */
    @c_2("partitionDate")
    protected Integer partitionDate;

    /**
     * 4-isFromThirdParties
     */
    @c_2("isFromThirdParties")
    protected Boolean isFromThirdParties;

    /**
     * 5-doNotSyncOnThirdParties
     */
    @c_2("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;

    /**
     * Returns this for chaining. The two Boolean flags have no setters here and stay null unless
     * assigned elsewhere in the package.
     */
    public EventThirdPartyInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventThirdPartyInput setToken(String token) {
        this.token = token;
        return this;
    }

    public EventThirdPartyInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Null Booleans are omitted rather than sent as false.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
