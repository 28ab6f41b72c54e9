/*
 * Describes a trends query, made of a content type, a distance unit, a date range and a trend
 * kind, and serializes it to JSON with Gson. Every field has a setter that returns this, so
 * callers chain whichever ones they need and then call toJson. Gson omits any field still null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.GraphRequestContentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * This model contains all fields used to get all user trend data.
 */
public class TrendsRequest {

    @SerializedName("contentType")
    protected GraphRequestContentTypes contentType;

    @SerializedName("distanceType")
    protected DistanceTypes distanceType;

    /**
     * startDay and endDay are each written as a Gson-formatted date string and omitted when null.
     * The class does not compare or validate them against each other.
     */
    @SerializedName("endDay")
    protected Date endDay;

    @SerializedName("startDay")
    protected Date startDay;

    @SerializedName("token")
    protected String token;

    @SerializedName("trends")
    protected TrendsTypes trends;

    public TrendsRequest setContentType(GraphRequestContentTypes param) {
        this.contentType = param;
        return this;
    }

    public TrendsRequest setDistanceType(DistanceTypes param) {
        this.distanceType = param;
        return this;
    }

    public TrendsRequest setEndDay(Date param) {
        this.endDay = param;
        return this;
    }

    public TrendsRequest setStartDay(Date param) {
        this.startDay = param;
        return this;
    }

    public TrendsRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public TrendsRequest setTrends(TrendsTypes param) {
        this.trends = param;
        return this;
    }

    /**
     * For example, setTrends(k).setStartDay(a).setEndDay(b).setToken(t) sends trends, both days
     * and the token, and leaves out contentType and distanceType.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
