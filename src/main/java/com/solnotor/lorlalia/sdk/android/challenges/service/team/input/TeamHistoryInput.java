/*
 * Gathers an id, a from/to range and a token through chained setters, then toJson writes them with
 * Gson as one JSON object keyed by the SerializedName values.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.team.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class TeamHistoryInput {
    @SerializedName("challengeId") protected String challengeId;
    @SerializedName("from") protected Integer from;
    @SerializedName("to") protected Integer to;
    @SerializedName("limits") protected Integer limits;
    /**
     * Serialized under "token", the key BaseHttpClient reads from a request body to build a Bearer
     * Authorization header.
     */
    @SerializedName("token") protected String token;

    public TeamHistoryInput setChallengeId(String challengeId) { this.challengeId = challengeId; return this;}
    public TeamHistoryInput setFrom(Integer from) { this.from = from; return this;}
    public TeamHistoryInput setTo(Integer to) { this.to = to; return this;}
    public TeamHistoryInput setToken(String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
