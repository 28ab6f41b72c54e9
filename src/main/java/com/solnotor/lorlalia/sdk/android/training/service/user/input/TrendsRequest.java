package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.GraphRequestContentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes;
import json.JsonKey;

import java.util.Date;

/**
 * This model contains all fields used to get all user trend data.
 */
public class TrendsRequest {

    @JsonKey("contentType")
    protected GraphRequestContentTypes contentType;

    @JsonKey("distanceType")
    protected DistanceTypes distanceType;

    /**
     * Gson writes Date values in its default format, which depends on the locale, not as epoch
     * numbers.
     */
    @JsonKey("endDay")
    protected Date endDay;

    @JsonKey("startDay")
    protected Date startDay;

    @JsonKey("token")
    protected String token;

    @JsonKey("trends")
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

    /**
     * Nothing here checks that startDay is before endDay. The values go out exactly as they are
     * given.
     */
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
     * A null field, such as an unset distanceType, is left out of the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
