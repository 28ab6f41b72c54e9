/*
 * Packs a token, a partition date and the user's Olson time zone id into JSON through Gson, for an
 * event time-zone call.
 */
package com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class EventTimeZoneInput {
    /**
     * 1-token
     */
    @SerializedName("token")
    protected String token;
    /**
     * 2-用户区域时间
     */
    @SerializedName("userOlsonTimeZoneId")
    protected String userOlsonTimeZoneId;

    /**
     * 3-分区日期
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    public EventTimeZoneInput setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public EventTimeZoneInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Gson with default settings omits null fields, so any field left unset sends no key at all.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
