/*
 * Wraps the items array of EquipmentTypeInfo; getItems returns null if the key is missing.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

public class EquipmentTypeList {

    @com.google.gson.annotations.SerializedName("items")
    protected List<EquipmentTypeInfo> items;

    public List<EquipmentTypeInfo> getItems() {
        return items;
    }
}
