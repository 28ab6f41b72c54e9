/*
 * Token-carrying request whose toJson yields {"token":"t"} after setToken("t"), since appFilter
 * has no setter here and Gson drops null fields by default.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class AppFilterRequest {

    @SerializedName("appFilter")
    protected String appFilter;

    @SerializedName("token")
    protected String token;

    public AppFilterRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
