/*
 * Has the same five fields, keys and setters as the range variant, and produces the same JSON
 * shape for the same values.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.GraphRequestContentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TrendsGraphRequest {
    /**
     * A null contentType or trends drops that key from the output, since a default Gson skips null
     * fields.
     */
    @SerializedName("contentType")
    protected GraphRequestContentTypes contentType;
    @SerializedName("endDay")
    protected Date endDay;
    @SerializedName("startDay")
    protected Date startDay;
    @SerializedName("token")
    protected String token;
    @SerializedName("trends")
    protected TrendsTypes trends;

    public TrendsGraphRequest setContentType(GraphRequestContentTypes contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * Stores the Date reference, so mutating it later changes the serialized end day.
     */
    public TrendsGraphRequest setEndDay(Date endDay) {
        this.endDay = endDay;
        return this;
    }

    public TrendsGraphRequest setStartDay(Date startDay) {
        this.startDay = startDay;
        return this;
    }

    public TrendsGraphRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public TrendsGraphRequest setTrends(TrendsTypes trends) {
        this.trends = trends;
        return this;
    }

    public TrendsGraphRequest() {
    }

    /**
     * Built on each call, so the string reflects the field values at that moment.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
