/*
 * Carries the token, user id, partition date and third-party sync flag for an event sync-settings
 * call, and serialises them to JSON through Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class EventSyncSettingsInput {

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
     * 4-doNotSyncOnThirdParties
     */
    @SerializedName("doNotSyncOnThirdParties")
    protected Boolean doNotSyncOnThirdParties;

    /**
     * Using a boxed Integer lets a caller clear the value with null, which removes the key from
     * the JSON.
     */
    public EventSyncSettingsInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventSyncSettingsInput setToken(String token) {
        this.token = token;
        return this;
    }

    public EventSyncSettingsInput setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The order of setter calls does not matter, since the JSON reflects the field values at the
     * moment of this call.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
