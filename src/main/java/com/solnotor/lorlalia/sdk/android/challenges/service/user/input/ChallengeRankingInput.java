/*
 * Holds ranking options and a token and serializes them with Gson into a JSON object; setters
 * return this for chaining.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ChallengeRankingInput {
    @SerializedName("sortByTime") protected Boolean sortByTime;
    /**
     * Written to JSON under the key "idCr" rather than rankingId.
     */
    @SerializedName("idCr") protected Integer rankingId;
    @SerializedName("justOutdoor") protected Boolean justOutdoor;
    @SerializedName("token") protected String token;

    public ChallengeRankingInput setSortByTime(Boolean sortByTime) { this.sortByTime = sortByTime; return this;}
    public ChallengeRankingInput setToken(String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
