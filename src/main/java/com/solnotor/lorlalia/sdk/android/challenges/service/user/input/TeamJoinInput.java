/*
 * Carries three ids and a token through chained setters and serializes them with Gson as a JSON
 * object keyed challengeId, facilityId, challengeTeamId and token.
 */
package com.solnotor.lorlalia.sdk.android.challenges.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class TeamJoinInput {
    @SerializedName("challengeId") protected String challengeId;
    @SerializedName("facilityId") protected String facilityId;
    @SerializedName("challengeTeamId") protected String challengeTeamId;
    /**
     * Serialized under "token", the key BaseHttpClient looks for in a request body to add a Bearer
     * Authorization header.
     */
    @SerializedName("token") protected String token;

    public TeamJoinInput setChallengeId(String challengeId) { this.challengeId = challengeId; return this; }
    public TeamJoinInput setFacilityId(String facilityId) { this.facilityId = facilityId; return this; }
    public TeamJoinInput setChallengeTeamId(String challengeTeamId) { this.challengeTeamId = challengeTeamId; return this; }
    public TeamJoinInput setToken(String token) { this.token = token; return this; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
