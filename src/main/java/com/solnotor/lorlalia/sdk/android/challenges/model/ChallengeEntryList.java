/*
 * Gson fills items and totalCount from JSON; getItems returns that list itself, so changes to it
 * show here, or null when items is absent.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeEntryList {

    @SerializedName("items")
    protected List<ChallengeEntry> items;

    @SerializedName("totalCount")
    protected Integer totalCount;

    public List<ChallengeEntry> getItems() {
        return items;
    }
}
