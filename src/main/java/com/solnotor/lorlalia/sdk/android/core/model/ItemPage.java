/*
 * Holds one page of Facility2 items plus totalCount. Only items has a getter, so totalCount is
 * reachable only from this package or subclasses.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

public class ItemPage {

    /**
     * Count of items
     **/
    @com.google.gson.annotations.SerializedName("totalCount")
    protected Integer totalCount;

    /**
     * The items
     **/
    @com.google.gson.annotations.SerializedName("items")
    protected List<Facility2> items;

    public List<Facility2> getItems() {
        return items;
    }

}
