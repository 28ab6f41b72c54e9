/*
 * Wraps one token value and serializes it with Gson as a JSON object keyed "token"; setToken
 * returns this for chaining.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ChallengeTokenInput {
    @SerializedName("token") protected String token;

    public ChallengeTokenInput setToken( String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
