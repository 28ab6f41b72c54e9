/*
 * Builds the JSON body for deleting app filters: callers chain setData and setToken, then toJson
 * writes each non-null field under its @SerializedName key.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class AppFilterDeleteRequest {

    @SerializedName("data")
    protected Map<String, String> data;

    /**
     * No setter here fills delAppFilter or delete, so they stay null and Gson leaves them out
     * unless subclass or same-package code assigns them.
     */
    @SerializedName("delAppFilter")
    protected String delAppFilter;

    @SerializedName("delete")
    protected List<String> delete;

    @SerializedName("token")
    protected String token;

    public AppFilterDeleteRequest setData(Map<String, String> data) {
        this.data = data;

        return this;
    }

    public AppFilterDeleteRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
