/*
 * Builds the JSON body for listing a facility's equipment of one group, with the group and token
 * set through chained setters.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;

import com.google.gson.annotations.SerializedName;

public class FacilityEquipmentGroupInput {
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "token")
    protected String token;
    @SerializedName(value = "equipmentGroup")
    protected EquipmentGroupTypes equipmentGroup;

    public FacilityEquipmentGroupInput setEquipmentGroup(EquipmentGroupTypes equipmentGroupType) {
        this.equipmentGroup = equipmentGroupType;
        return this;
    }

    public FacilityEquipmentGroupInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
