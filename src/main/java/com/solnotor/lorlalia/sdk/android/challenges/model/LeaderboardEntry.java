/*
 * One leaderboard row read by Gson: rank, nickname, a numeric counter with its preformatted
 * counterStr and unit, user id, picture and two gender enums. Getters pass the parsed values
 * through unchanged.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

public class LeaderboardEntry {

    /**
     * The JSON key is pos while the getter is getPosition; the annotation string, not the getter
     * name, decides the mapping.
     */
    @SerializedName("pos")
    protected Integer pos;

    @SerializedName("nickName")
    protected String nickName;

    /**
     * counter and counterStr come from separate keys; counterStr is not built from counter here,
     * so a row can carry one without the other.
     */
    @SerializedName("counter")
    protected Double counter;

    @SerializedName("unitOfMeasure")
    protected String unitOfMeasure;

    @SerializedName("counterStr")
    protected String counterStr;

    @SerializedName("userId")
    protected String userId;

    @SerializedName("picture")
    protected String picture;

    /**
     * inclusiveGender and gender are read from separate keys and neither falls back to the other;
     * getGender returns only the gender value.
     */
    @SerializedName("inclusiveGender")
    protected GenderTypes inclusiveGender;

    @SerializedName("gender")
    protected GenderTypes gender;

    public Double getCounter() {
        return counter;
    }

    public String getCounterStr() {
        return counterStr;
    }

    public GenderTypes getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicture() {
        return picture;
    }

    public Integer getPosition() {
        return pos;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public String getUserId() {
        return userId;
    }
}
