/*
 * Builds the JSON body for a request that carries only a token.
 */
package com.solnotor.lorlalia.sdk.android.training.service.application.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ApplicationTokenInput {
    @SerializedName(value = "token")
    protected String token;

    public ApplicationTokenInput() {

    }

    public ApplicationTokenInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A new default Gson per call omits null fields, so before setToken this returns {}, and after
     * setToken("abc") it returns {"token":"abc"}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
