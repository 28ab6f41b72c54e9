/*
 * Gson fills a prize awarded to a participant, nested as assignedPrize in the individual and team
 * ranking rows; only name, pictureUrl and thumbPictureUrl have getters.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

public class ChallengeWinner {

    /**
     * Its keys overlap with those of ChallengePrize, yet the two classes share no supertype here.
     */
    @SerializedName("challengePrizeId")
    protected String challengePrizeId;

    @SerializedName("name")
    protected String name;

    @SerializedName("position")
    protected Integer position;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    /**
     * prizeDelivered is a boxed Boolean with no getter, null when the key is absent.
     */
    @SerializedName("prizeDelivered")
    protected Boolean prizeDelivered;

    @SerializedName("challengeName")
    protected String challengeName;

    @SerializedName("winnerDescription")
    protected String winnerDescription;

    @SerializedName("myResultDescription")
    protected String myResultDescription;

    @SerializedName("challengePictureUrl")
    protected String challengePictureUrl;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getThumbPictureUrl() {
        return thumbPictureUrl;
    }

}
