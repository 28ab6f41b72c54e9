/*
 * Gson fills one individual participant's ranking row from JSON: identity and picture fields,
 * position, trend and counter values, and an optional assigned prize as a nested ChallengeWinner.
 * Getters expose the display name, user id, picture URL, position, trend and counter display
 * value; the rest can be read only from subclasses or this package.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

public class ChallengeIndividual {

    @SerializedName("facilityUserId")
    protected String facilityUserId;

    @SerializedName("userId")
    protected String userId;

    @SerializedName("userDisplayName")
    protected String userDisplayName;

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("lastName")
    protected String lastName;

    @SerializedName("email")
    protected String email;

    @SerializedName("isAnonymousUser")
    protected Boolean isAnonymousUser;

    @SerializedName("joinedOn")
    protected Date joinedOn;

    @SerializedName("anonymousName")
    protected String anonymousName;

    @SerializedName("inclusiveGender")
    protected GenderTypes inclusiveGender;

    @SerializedName("gender")
    protected GenderTypes gender;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    @SerializedName("position")
    protected Integer position;

    /**
     * lastTrend (Integer) and trend (Long) are separate JSON keys; getTrend returns only trend,
     * and nothing here relates the two.
     */
    @SerializedName("lastTrend")
    protected Integer lastTrend;

    /**
     * counter holds the raw number, while counterDisplayValue, displayCounter and displayCounterUm
     * hold strings sent alongside it; no formatting happens in this class.
     */
    @SerializedName("counter")
    protected Double counter;

    @SerializedName("counterDisplayValue")
    protected String counterDisplayValue;

    @SerializedName("displayCounter")
    protected String displayCounter;

    @SerializedName("displayCounterUm")
    protected String displayCounterUm;

    /**
     * Gson parses a nested JSON object into ChallengeWinner here; an absent key leaves it null.
     */
    @SerializedName("assignedPrize")
    protected ChallengeWinner assignedPrize;

    @SerializedName("isWinner")
    protected Boolean isWinner;

    @SerializedName("trend")
    protected Long trend;

    public String getCounterDisplayValue() {
        return counterDisplayValue;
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

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getUserId() {
        return userId;
    }

}
