package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

/**
 * One page of profiles; totalCount can be larger than items.size().
 */
public class ActivityProfileList {


    @json.JsonKey("totalCount")
    protected Integer totalCount;

    @json.JsonKey("items")
    protected List<ActivityProfile> items;

    /**
     * Returns the list itself and may be null.
     */
    public List<ActivityProfile> getItems() {
        return items;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

}
