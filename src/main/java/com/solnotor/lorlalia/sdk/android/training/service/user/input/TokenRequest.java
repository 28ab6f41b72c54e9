/*
 * Wraps a single token for Gson serialization; setToken returns this, so construction and setting
 * fit in one expression.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("token")
    protected String token;

    public TokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public TokenRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
