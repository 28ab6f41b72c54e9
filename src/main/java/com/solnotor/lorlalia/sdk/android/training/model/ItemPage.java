/*
 * Holds equipment usage entries together with a total count. totalCount is read from its own key,
 * so it need not equal the size of items.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ItemPage {

    @SerializedName("totalCount")
    protected Integer totalCount;

    @SerializedName("items")
    protected List<EquipmentUsage> items;

    public List<EquipmentUsage> getItems() {
        return this.items;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }
}
