package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * mostRecentActivities and items are separate lists; totalCount has no getter.
 */
public class ActivityList {
    @JsonKey("mostRecentActivities")
    protected List<ActivityInfo> mostRecentActivities;

    @JsonKey("totalCount")
    protected Integer totalCount;

    @JsonKey("items")
    protected List<ActivityInfo> items;

    public List<ActivityInfo> getItems() {
        return this.items;
    }

    public List<ActivityInfo> getMostRecentActivities() {
        return this.mostRecentActivities;
    }
}
