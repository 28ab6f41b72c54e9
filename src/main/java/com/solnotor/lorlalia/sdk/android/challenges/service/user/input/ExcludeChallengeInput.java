/*
 * Collects a facility id, a from/to range, an id to exclude and a token, and serializes them with
 * Gson into one JSON object; chained setters fill the fields first.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ExcludeChallengeInput {
    @SerializedName("facilityId") protected String facilityId;
    @SerializedName("from") protected Integer from;
    @SerializedName("to") protected Integer to;
    @SerializedName("excludeChallengeId") protected String excludeChallengeId;
    @SerializedName("limits") protected Integer limits;
    @SerializedName("token") protected String token;

    public ExcludeChallengeInput setFacilityId(String facilityId) {this.facilityId = facilityId; return this; }
    public ExcludeChallengeInput setFrom(Integer from) {this.from = from; return this; }
    public ExcludeChallengeInput setTo(Integer to) { this.to = to; return this; }
    public ExcludeChallengeInput setToken(String token) {this.token = token; return this; }

    /**
     * Default Gson omits null fields, so anything not set before this call is missing from the
     * output rather than written as null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
