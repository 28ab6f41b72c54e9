/*
 * Gson fills items with JoinedChallenge objects and totalCount from the JSON; getItems returns the
 * list itself, or null if items is absent.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeList {

    @SerializedName("items")
    protected List<JoinedChallenge> items;

    @SerializedName("totalCount")
    protected Integer totalCount;

    public List<JoinedChallenge> getItems() {
        return items;
    }
}
