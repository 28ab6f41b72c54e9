package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import serialization.JsonKey;

/**
 * Body for a ranking request. Gson uses the field name rankingId as its JSON key, not the "idCr"
 * in the annotation.
 */
public class ChallengeRankingInput {
    @JsonKey("sortByTime") protected Boolean sortByTime;
    @JsonKey("idCr") protected Integer rankingId;
    @JsonKey("justOutdoor") protected Boolean justOutdoor;
    @JsonKey("token") protected String token;

    /**
     * Setters return this for chaining.
     */
    public ChallengeRankingInput setSortByTime(Boolean sortByTime) { this.sortByTime = sortByTime; return this;}
    public ChallengeRankingInput setToken(String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
