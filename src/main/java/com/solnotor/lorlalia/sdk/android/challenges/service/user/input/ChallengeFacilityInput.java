/*
 * Carries two ids and a token, set through chained setters, and serializes them with Gson into a
 * flat JSON object keyed challengeId, facilityId and token.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ChallengeFacilityInput {
    @SerializedName("challengeId") protected String challengeId;
    @SerializedName("facilityId") protected String facilityId;
    @SerializedName("token") protected String token;

    public ChallengeFacilityInput setChallengeId(String challengeId) { this.challengeId = challengeId; return this; }
    public ChallengeFacilityInput setFacilityId(String facilityId) { this.facilityId = facilityId; return this; }
    public ChallengeFacilityInput setToken(String token) { this.token = token; return this; }

    /**
     * Default Gson leaves out null fields, so an unset id is absent rather than written as null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
