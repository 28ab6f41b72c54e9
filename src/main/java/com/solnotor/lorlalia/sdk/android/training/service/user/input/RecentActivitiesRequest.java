/*
 * Serializes a token, plus a limit and a recentType, to JSON with Gson. Only the token has a
 * setter here, so limit and recentType appear in the output only when assigned from this package
 * or a subclass.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.RecentTypes;
import com.google.gson.annotations.SerializedName;

/**
 * This model contains all fields used to get all recent activity data.
 */
public class RecentActivitiesRequest {

    @SerializedName("limit")
    protected Integer limit;

    @SerializedName("recentType")
    protected RecentTypes recentType;

    @SerializedName("token")
    protected String token;

    public RecentActivitiesRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
