package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * One page of equipment usage; totalCount may be larger than items.size().
 */
public class ItemPage {

    @JsonKey("totalCount")
    protected Integer totalCount;

    @JsonKey("items")
    protected List<EquipmentUsage> items;

    public List<EquipmentUsage> getItems() {
        return this.items;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }
}
