/*
 * Wraps one token string for the JSON key "token"; setToken returns this, so it can be chained
 * straight into toJson.
 */
package com.solnotor.lorlalia.sdk.android.aspirations.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class TokenPayload {
    @SerializedName("token")
    protected String token;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public TokenPayload setToken(String token) {
        this.token = token;
        return this;
    }
}
