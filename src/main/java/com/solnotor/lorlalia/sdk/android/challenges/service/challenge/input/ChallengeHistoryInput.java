/*
 * Collects a from/to range and a token through chained setters, then toJson serializes the object
 * with a fresh Gson, using each field's SerializedName value as its JSON key.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ChallengeHistoryInput {
    @SerializedName("to")  protected Integer to;
    @SerializedName("from") protected Integer from;
    @SerializedName("token")  protected String              token;
    @SerializedName("includeFirst") protected Boolean includeFirst;
    @SerializedName("limits") protected Integer limits;

    public ChallengeHistoryInput setTo( Integer to ) { this.to = to; return this; }
    public ChallengeHistoryInput setFrom( Integer from ) { this.from = from; return this; }
    public ChallengeHistoryInput setToken( String token) { this.token = token; return this; }

    /**
     * Default Gson omits null fields, so only values set before this call appear in the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
