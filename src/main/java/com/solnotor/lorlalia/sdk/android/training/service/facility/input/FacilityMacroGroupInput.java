/*
 * Builds a facility macro-group query as JSON; chained setters fill the body part, macro group,
 * from and to values and token, and Gson writes only the non-null ones.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentMacroGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;

import com.google.gson.annotations.SerializedName;

public class FacilityMacroGroupInput {
    @SerializedName(value = "from")
    protected Integer from;
    @SerializedName(value = "to")
    protected Integer to;
    @SerializedName(value = "bodyPart")
    protected BodyPartTypes bodyPart;
    /**
     * eqToken and limits have no setter here; they stay absent from the JSON unless they are
     * assigned from this package or a subclass.
     */
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "equipmentMacroGroup")
    protected EquipmentMacroGroupTypes equipmentMacroGroup;
    @SerializedName(value = "limits")
    protected Integer limits;
    @SerializedName(value = "token")
    protected String token;


    /**
     * Calling setBodyPart(null) after an earlier value clears it, and the bodyPart key then
     * disappears from the output.
     */
    public FacilityMacroGroupInput setBodyPart(BodyPartTypes bodyPart) {
        this.bodyPart = bodyPart;
        return this;
    }

    public FacilityMacroGroupInput setEquipmentMacroGroup(EquipmentMacroGroupTypes equipmentMacroGroup) {
        this.equipmentMacroGroup = equipmentMacroGroup;
        return this;
    }

    public FacilityMacroGroupInput setFrom(Integer from) {
        this.from = from;
        return this;
    }

    public FacilityMacroGroupInput setTo(Integer to) {
        this.to = to;
        return this;
    }

    public FacilityMacroGroupInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
