/*
 * Gathers a facility id, a from/to range and a token through chained setters, and toJson writes
 * them with Gson as a JSON object keyed by the SerializedName values.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityHistoryInput {
    @SerializedName("facilityId") protected String facilityId;
    @SerializedName("to") protected Integer to;
    @SerializedName("from") protected Integer from;
    @SerializedName("limits") protected Integer limits;
    @SerializedName("token") protected String token;

    public FacilityHistoryInput setFacilityId(String facilityId) {this.facilityId = facilityId; return this;}
    public FacilityHistoryInput setTo(Integer to) {this.to = to; return this;}
    public FacilityHistoryInput setFrom(Integer from) { this.from = from; return this;}
    public FacilityHistoryInput setToken(String token) { this.token = token; return this; }

    /**
     * Each call builds its own Gson, so no state is kept between calls; null fields are left out
     * of the result.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
