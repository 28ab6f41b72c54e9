/*
 * Collects a facility id, a from/to range and a token via chained setters, and toJson serializes
 * them with Gson using the SerializedName keys.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityRankingInput {
    @SerializedName("facilityId") protected String facilityId;
    @SerializedName("to") protected Integer to;
    @SerializedName("from") protected Integer from;
    @SerializedName("limits") protected Integer limits;
    @SerializedName("token")  protected String token;

    public FacilityRankingInput setFacilityId(String facilityId) { this.facilityId = facilityId; return this;}
    public FacilityRankingInput setTo(Integer to) { this.to = to; return this;}
    public FacilityRankingInput setFrom(Integer from) { this.from = from; return this;}
    public FacilityRankingInput setToken(String token) {this.token = token; return this;}

    /**
     * Default Gson drops null fields, so after only setToken("abc") the result is {"token":"abc"}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
