/*
 * Wraps a list of ActivityProfile with a separate totalCount, which is never checked against
 * items.size(); either is null when its key is missing.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

public class ActivityProfileList {


    @com.google.gson.annotations.SerializedName("totalCount")
    protected Integer totalCount;

    @com.google.gson.annotations.SerializedName("items")
    protected List<ActivityProfile> items;

    public List<ActivityProfile> getItems() {
        return items;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

}
