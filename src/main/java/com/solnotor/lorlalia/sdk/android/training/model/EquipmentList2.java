/*
 * Wraps the list of connected devices sent under the equipments key. The list is null when the key
 * is missing.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EquipmentList2 {

    @SerializedName("equipments")
    protected List<ConnectedDevice> equipments;

    public List<ConnectedDevice> getEquipments() {
        return this.equipments;
    }
}
