/*
 * Holds a session token and a string map of extra data, and turns them into a JSON request body
 * with Gson; setters return the same instance so calls can be chained before toJson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.performedphysicalactivity.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PerformedPhysicalActivityRequest {
    @SerializedName("extData")
    protected Map<String,String> extData;
    @SerializedName("token")
    protected String token;

    public PerformedPhysicalActivityRequest setExtData(Map<String, String> extData) {
        this.extData = extData;
        return this;
    }

    public PerformedPhysicalActivityRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PerformedPhysicalActivityRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
