/*
 * Pairs a ChallengeIndividual list from the individuals key with a totalCount read from its own
 * key; nothing ties the two, so totalCount may differ from individuals.size().
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndividualList {

    @SerializedName("individuals")
    protected List<ChallengeIndividual> individuals;

    @SerializedName("totalCount")
    protected Integer totalCount;

    public List<ChallengeIndividual> getIndividuals() {
        return individuals;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
