/*
 * Request body for trends: each setter stores one value and returns this so calls chain, as in new
 * BiometricTrendsRequest().setToken(t).setBiometricDescriptorId(id).setTrends(x).toJson().
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes;

import java.util.Date;

public class  BiometricTrendsRequest {

    @SerializedName("token")
    protected String token;

    @SerializedName("biometricDescriptorId")
    protected String biometricDescriptorId;

    @SerializedName("startDay")
    protected Date startDay;

    /**
     * No setter writes endDay or lastX, so they stay null and toJson omits them unless a subclass
     * or same-package code sets them.
     */
    @SerializedName("endDay")
    protected Date endDay;

    @SerializedName("lastX")
    protected Integer lastX;

    @SerializedName("trends")
    protected TrendsTypes trends;

    public BiometricTrendsRequest setBiometricDescriptorId(String biometricDescriptorId) {
        this.biometricDescriptorId = biometricDescriptorId;
        return this;
    }

    public BiometricTrendsRequest setStartDay(Date startDay) {
        this.startDay = startDay;
        return this;
    }

    public BiometricTrendsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BiometricTrendsRequest setTrends(TrendsTypes trends) {
        this.trends = trends;
        return this;
    }

    /**
     * Creates a fresh default Gson on each call; startDay is written in Gson's default Date
     * format, and every null field is dropped from the output.
     */
    public String toJson() {

        return (new Gson()).toJson(this);

    }

}
