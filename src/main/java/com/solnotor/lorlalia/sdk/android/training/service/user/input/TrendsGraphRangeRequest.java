/*
 * Requests trend graph data for a date range: start and end days as Dates, the trend kind, the
 * content type and a token, all set through chainable setters and serialized with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.GraphRequestContentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TrendsGraphRangeRequest {
    @SerializedName("contentType")
    protected GraphRequestContentTypes contentType;
    /**
     * Both bounds are Dates written in Gson's default date text; nothing here checks that startDay
     * precedes endDay or that either one is set.
     */
    @SerializedName("endDay")
    protected Date endDay;
    @SerializedName("startDay")
    protected Date startDay;
    @SerializedName("token")
    protected String token;
    @SerializedName("trends")
    protected TrendsTypes trends;

    public TrendsGraphRangeRequest setContentType(GraphRequestContentTypes contentType) {
        this.contentType = contentType;
        return this;
    }

    public TrendsGraphRangeRequest setEndDay(Date endDay) {
        this.endDay = endDay;
        return this;
    }

    public TrendsGraphRangeRequest setStartDay(Date startDay) {
        this.startDay = startDay;
        return this;
    }

    public TrendsGraphRangeRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public TrendsGraphRangeRequest setTrends(TrendsTypes trends) {
        this.trends = trends;
        return this;
    }

    public TrendsGraphRangeRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
