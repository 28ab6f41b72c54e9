/*
 * Holds a rank read by Gson as position, lastPosition and trend integers; trend is taken as sent
 * and is not computed from the two positions here.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

public class RankPosition {

    @SerializedName("position")
    protected Integer position;

    @SerializedName("lastPosition")
    protected Integer lastPosition;

    @SerializedName("trend")
    protected Integer trend;

    public Integer getPosition() {
        return position;
    }

    public Integer getTrend() {
        return trend;
    }
}
