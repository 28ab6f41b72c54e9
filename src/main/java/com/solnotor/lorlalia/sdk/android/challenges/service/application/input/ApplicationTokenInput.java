/*
 * Holds one token and turns it into JSON under the "token" key with Gson; setToken returns this so
 * calls chain.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.application.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ApplicationTokenInput {
    @SerializedName("token") protected String    token;

    public ApplicationTokenInput setToken( String token ) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
