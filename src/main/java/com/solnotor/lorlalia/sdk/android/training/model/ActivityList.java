/*
 * Holds activity data parsed from JSON: a list of items, a list of the most recent activities, and
 * a total count. Any of these is null when its key is missing from the payload.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ActivityList {
    @SerializedName("mostRecentActivities")
    protected List<ActivityInfo> mostRecentActivities;

    @SerializedName("totalCount")
    protected Integer totalCount;

    @SerializedName("items")
    protected List<ActivityInfo> items;

    public List<ActivityInfo> getItems() {
        return this.items;
    }

    public List<ActivityInfo> getMostRecentActivities() {
        return this.mostRecentActivities;
    }
}
