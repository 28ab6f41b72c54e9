/*
 * Gson fills one team's row in a challenge ranking: identity, picture, member counts, position,
 * trend and counter values, and an optional assigned prize as a nested ChallengeWinner. Most
 * fields have plain getters that return the value as parsed, which may be null.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeTeamRanking {

    @SerializedName("id")
    protected String id;

    @SerializedName("name")
    protected String name;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    /**
     * participants and maxTeamParticipants are both read from the JSON; nothing here checks that
     * the first stays within the second.
     */
    @SerializedName("participants")
    protected Integer participants;

    @SerializedName("maxTeamParticipants")
    protected Integer maxTeamParticipants;

    @SerializedName("position")
    protected Integer position;

    /**
     * lastTrend (Integer) and trend (Long) are separate keys; getTrend returns trend only.
     */
    @SerializedName("lastTrend")
    protected Integer lastTrend;

    @SerializedName("counter")
    protected Double counter;

    @SerializedName("counterDisplayValue")
    protected String counterDisplayValue;

    @SerializedName("displayCounter")
    protected String displayCounter;

    @SerializedName("displayCounterUm")
    protected String displayCounterUm;

    @SerializedName("assignedPrize")
    protected ChallengeWinner assignedPrize;

    @SerializedName("isWinner")
    protected Boolean isWinner;

    @SerializedName("trend")
    protected Long trend;

    public String getCounterDisplayValue() {
        return counterDisplayValue;
    }

    public String getDisplayCounter() {
        return displayCounter;
    }

    public String getDisplayCounterUm() {
        return displayCounterUm;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw Boolean, which is null when the key was absent, so compare with Boolean.TRUE
     * rather than unboxing.
     */
    public Boolean getIsWinner() {
        return isWinner;
    }

    public Integer getMaxTeamParticipants() {
        return maxTeamParticipants;
    }

    public String getName() {
        return name;
    }

    public Integer getParticipants() {
        return participants;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Integer getPosition() {
        return position;
    }

    public Long getTrend() {
        return trend;
    }
}
