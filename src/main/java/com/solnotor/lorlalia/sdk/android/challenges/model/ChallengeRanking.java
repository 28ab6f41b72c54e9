/*
 * Gson fills a ranking with both a teams list and an individuals list beside participantsType; the
 * getters return the lists as held, and either may be null.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeRanking {

    @SerializedName("participantsType")
    protected ChallengeParticipantsTypes participantsType;

    @SerializedName("teams")
    protected List<ChallengeTeamRanking> teams;

    @SerializedName("individuals")
    protected List<ChallengeIndividual> individuals;

    /**
     * totalCount has no getter and is not computed from the list sizes here.
     */
    @SerializedName("totalCount")
    protected Integer totalCount;

    public List<ChallengeIndividual> getIndividuals() {
        return individuals;
    }

    public ChallengeParticipantsTypes getParticipantsType() {
        return participantsType;
    }

    public List<ChallengeTeamRanking> getTeams() {
        return teams;
    }
}
