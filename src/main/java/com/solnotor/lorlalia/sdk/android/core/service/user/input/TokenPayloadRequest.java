/*
 * Single-field request whose chainable setToken fills the token that toJson writes; left null, the
 * output is the empty object {}.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class TokenPayloadRequest {

    @SerializedName("token")
    protected String token;

    public TokenPayloadRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
