/*
 * Wraps only a token; after setToken("t") toJson returns {"token":"t"}, and with no token set it
 * returns {}.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class TokenOnlyRequest {

    @SerializedName("token")
    protected String token;

    public TokenOnlyRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
