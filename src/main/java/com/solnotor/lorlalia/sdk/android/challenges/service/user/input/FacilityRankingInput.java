package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import serialization.JsonKey;

/**
 * Body for a facility ranking request. Null fields are dropped when serialized by Gson.
 */
public class FacilityRankingInput {
    @JsonKey("facilityId") protected String facilityId;
    @JsonKey("to") protected Integer to;
    @JsonKey("from") protected Integer from;
    @JsonKey("limits") protected Integer limits;
    @JsonKey("token")  protected String token;

    /**
     * Setters return this for chaining, and a repeated call overwrites the field.
     */
    public FacilityRankingInput setFacilityId(String facilityId) { this.facilityId = facilityId; return this;}
    public FacilityRankingInput setTo(Integer to) { this.to = to; return this;}
    public FacilityRankingInput setFrom(Integer from) { this.from = from; return this;}
    public FacilityRankingInput setToken(String token) {this.token = token; return this;}

    public String toJson() {
        return new Gson().toJson(this);
    }
}
