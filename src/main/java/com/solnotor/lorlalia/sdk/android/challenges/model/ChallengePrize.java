/*
 * Gson fills one prize definition from JSON; only name, order and pictureUrl have getters, and any
 * field whose key is missing stays null.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

public class ChallengePrize {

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

    @SerializedName("challengeName")
    protected String challengeName;

    @SerializedName("winnerDescription")
    protected String winnerDescription;

    @SerializedName("myResultDescription")
    protected String myResultDescription;

    @SerializedName("challengePictureUrl")
    protected String challengePictureUrl;

    /**
     * pictureContent and customPictureUrl sit beside pictureUrl with no getter, so only subclasses
     * or this package can read them.
     */
    @SerializedName("pictureContent")
    protected String pictureContent;

    @SerializedName("customPictureUrl")
    protected String customPictureUrl;

    @SerializedName("positionDescription")
    protected String positionDescription;

    /**
     * position, quantity and order are separate Integer keys; getOrder returns order as sent, or
     * null, and nothing here sorts prizes by it.
     */
    @SerializedName("quantity")
    protected Integer quantity;

    @SerializedName("order")
    protected Integer order;

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

}
