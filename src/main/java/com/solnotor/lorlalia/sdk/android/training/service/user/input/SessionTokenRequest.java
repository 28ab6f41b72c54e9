/*
 * Serializes only a session token into a one-field JSON object, or into {} when the token is null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class SessionTokenRequest {
    @SerializedName("token")
    protected String token;

    public SessionTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public SessionTokenRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
