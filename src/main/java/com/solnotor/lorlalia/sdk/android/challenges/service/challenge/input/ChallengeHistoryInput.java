package com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input;

import com.google.gson.Gson;

import serialization.JsonKey;

/**
 * Chained builder for a history request. Fields left null are dropped from the JSON.
 */
public class ChallengeHistoryInput {
    @JsonKey("to")  protected Integer to;
    @JsonKey("from") protected Integer from;
    @JsonKey("token")  protected String              token;
    @JsonKey("includeFirst") protected Boolean includeFirst;
    @JsonKey("limits") protected Integer limits;

    /**
     * Each setter returns this, so calls can be chained in any order.
     */
    public ChallengeHistoryInput setTo( Integer to ) { this.to = to; return this; }
    public ChallengeHistoryInput setFrom( Integer from ) { this.from = from; return this; }
    public ChallengeHistoryInput setToken( String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
