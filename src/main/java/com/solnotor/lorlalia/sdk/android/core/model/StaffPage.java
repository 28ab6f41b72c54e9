/*
 * Holds a list of StaffMember under items, next to an Integer totalCount. Nothing ties the total
 * to the list size.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffPage {

    @SerializedName("totalCount")
    protected Integer totalCount;

    @SerializedName("items")
    protected List<StaffMember> items;

    public List<StaffMember> getItems() {
        return items;
    }
}
