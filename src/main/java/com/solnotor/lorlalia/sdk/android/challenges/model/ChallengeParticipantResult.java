/*
 * Gson reads a participant result carrying participantsType plus an individual slot and a team
 * slot; nothing here ties the type to which slot is filled, so callers null-check both.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeParticipantResult {

    @SerializedName("participantsType")
    protected ChallengeParticipantsTypes participantsType;

    @SerializedName("individual")
    protected ChallengeIndividual individual;

    @SerializedName("team")
    protected ChallengeTeamRanking team;

    public ChallengeIndividual getIndividual() {
        return individual;
    }

    public ChallengeParticipantsTypes getParticipantsType() {
        return participantsType;
    }

    public ChallengeTeamRanking getTeam() {
        return team;
    }
}
