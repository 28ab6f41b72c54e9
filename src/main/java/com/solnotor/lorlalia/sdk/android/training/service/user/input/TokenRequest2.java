/*
 * Holds only a token and serializes it as a JSON object with a single token key. If the token is
 * null, the result is an empty object.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TokenRequest2 {

    @SerializedName("token")
    protected String token;

    public TokenRequest2 setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
