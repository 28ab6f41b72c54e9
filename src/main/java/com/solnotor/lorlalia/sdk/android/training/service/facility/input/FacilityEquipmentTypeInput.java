/*
 * Builds a facility equipment-type query as JSON: chained setters fill the type, the from and to
 * values and the token, and toJson writes every non-null field through a default Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;

import com.google.gson.annotations.SerializedName;

public class FacilityEquipmentTypeInput {
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "equipmentType")
    protected EquipmentTypes equipmentType;
    /**
     * Boxed Integers let from and to be absent: null drops the key, while 0 is sent as 0.
     */
    @SerializedName(value = "from")
    protected Integer from;
    @SerializedName(value = "to")
    protected Integer to;
    @SerializedName(value = "limits")
    protected Integer limits;
    @SerializedName(value = "token")
    protected String token;
    @SerializedName(value = "onlyRoutine")
    protected Boolean onlyRoutine;


    public FacilityEquipmentTypeInput setEquipmentType(EquipmentTypes equipmentType) {
        this.equipmentType = equipmentType;
        return this;
    }


    public FacilityEquipmentTypeInput setFrom(Integer from) {
        this.from = from;
        return this;
    }


    public FacilityEquipmentTypeInput setTo(Integer to) {
        this.to = to;
        return this;
    }


    public FacilityEquipmentTypeInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * For example, setFrom(0).setTo(20).setToken("t") yields from 0, to 20 and token "t", with
     * eqToken, equipmentType, limits and onlyRoutine absent because they are null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
