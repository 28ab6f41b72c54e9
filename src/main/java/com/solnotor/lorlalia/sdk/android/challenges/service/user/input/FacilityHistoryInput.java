package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import serialization.JsonKey;

/**
 * Body for a facility history request. Any of facilityId, to, from or token left null does not
 * appear in the JSON.
 */
public class FacilityHistoryInput {
    @JsonKey("facilityId") protected String facilityId;
    @JsonKey("to") protected Integer to;
    @JsonKey("from") protected Integer from;
    @JsonKey("limits") protected Integer limits;
    @JsonKey("token") protected String token;

    /**
     * Setters return this, so a request can be built in one expression.
     */
    public FacilityHistoryInput setFacilityId(String facilityId) {this.facilityId = facilityId; return this;}
    public FacilityHistoryInput setTo(Integer to) {this.to = to; return this;}
    public FacilityHistoryInput setFrom(Integer from) { this.from = from; return this;}
    public FacilityHistoryInput setToken(String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
