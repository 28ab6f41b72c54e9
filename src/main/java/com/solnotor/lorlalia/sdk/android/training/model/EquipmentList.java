/*
 * Wraps the list of equipment usage records that Gson decodes from the JSON key equipmentsId into
 * the field equipmentIds.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EquipmentList {

    @SuppressWarnings("unused")
    @SerializedName("equipmentsId")
    protected List<EquipmentUsage> equipmentIds;

    public List<EquipmentUsage> getEquipmentIds() {
        return equipmentIds;
    }

}
