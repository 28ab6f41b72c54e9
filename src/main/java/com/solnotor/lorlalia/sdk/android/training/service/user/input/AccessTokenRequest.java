package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Request with only a token, built the same way as TokenRequest.
 */
public class AccessTokenRequest {
    @JsonKey("token")
    protected String token;

    public AccessTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public AccessTokenRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
