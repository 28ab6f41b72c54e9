/*
 * Pairs a challenge id with a token and serializes both with Gson into one JSON object; each
 * setter returns this so calls chain in one expression.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class UserChallengeTokenInput {
    @SerializedName("challengeId") protected String challengeId;
    @SerializedName("token") protected String token;

    public UserChallengeTokenInput setChallengeId(String challengeId) {this.challengeId = challengeId; return this;}
    public UserChallengeTokenInput setToken( String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
