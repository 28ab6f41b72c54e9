/*
 * Holds a facility id, a start value, a limit and a token, set by chained setters, and serializes
 * them with Gson into one JSON object.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityLimitInput {
    @SerializedName("facilityId") protected String facilityId;
    @SerializedName("from") protected Integer from;
    /**
     * Keyed "limit" in the singular, unlike the "limits" key in the other input classes.
     */
    @SerializedName("limit") protected Integer limit;
    @SerializedName("token") protected String token;

    public FacilityLimitInput setFacilityId(String facilityId) { this.facilityId = facilityId; return this; }
    public FacilityLimitInput setFrom(Integer from){  this.from = from; return this;}
    public FacilityLimitInput setLimit(Integer limit) {   this.limit = limit; return this;}
    public FacilityLimitInput setToken(String token) { this.token = token;  return this;}

    public String toJson() {
        return new Gson().toJson(this);
    }
}
