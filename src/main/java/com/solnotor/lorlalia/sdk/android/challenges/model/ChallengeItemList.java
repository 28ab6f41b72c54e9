/*
 * Same wrapper shape for ChallengeSummary rows: Gson fills the list from the items key, and
 * getItems returns null if that key is missing.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeItemList {

    @SerializedName("items")
    protected List<ChallengeSummary> items;

    @SerializedName("totalCount")
    protected Integer totalCount;

    public List<ChallengeSummary> getItems() {
        return items;
    }
}
