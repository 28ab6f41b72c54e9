/*
 * Builds a facility physical-activity query as JSON. Chained setters cover only the equipment id,
 * the from and to values and the token. The remaining filters and flags are protected and have no
 * setter here, so they reach the JSON only when this package or a subclass assigns them. toJson
 * hands the object to a fresh default Gson, which skips null fields.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.MuscleGroupTestTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DisplayPhysicalActivityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivitySortFieldTypes;

import com.google.gson.annotations.SerializedName;

public class FacilityPhysicalActivityInput {
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "token")
    protected String token;
    @SerializedName(value = "to")
    protected Integer to;
    @SerializedName(value = "from")
    protected Integer from;
    @SerializedName(value = "limits")
    protected Integer limits;
    @SerializedName(value = "equipmentId")
    protected String equipmentId;

    @SerializedName(value = "physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;
    /**
     * Boolean flags are boxed: null leaves the key out and Boolean.FALSE sends false, so an unset
     * flag differs in the JSON from one set to false.
     */
    @SerializedName(value = "forAllTrainers")
    protected Boolean forAllTrainers;
    @SerializedName(value = "bodyPart")
    protected BodyPartTypes bodyPart;
    @SerializedName(value = "muscleGroup")
    protected MuscleGroupTestTypes muscleGroup;
    @SerializedName(value = "sortField")
    protected PhysicalActivitySortFieldTypes sortField;
    @SerializedName(value = "sortOrder")
    protected SortTypes sortOrder;
    @SerializedName(value = "showExtData")
    protected Boolean showExtData;
    /**
     * If set, this text passes through Gson's default HTML escaping, which writes characters such
     * as <, > and & as Unicode escapes.
     */
    @SerializedName(value = "searchFilterText")
    protected String searchFilterText;
    @SerializedName(value = "onlyClassWithMusic")
    protected Boolean onlyClassWithMusic;
    @SerializedName(value = "onlyMine")
    protected Boolean onlyMine;
    @SerializedName(value = "workload")
    protected PhysicalPropertyTypes workload;
    @SerializedName(value = "showGuideMe")
    protected Boolean showGuideMe;

    public FacilityPhysicalActivityInput setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
        return this;
    }

    public FacilityPhysicalActivityInput setFrom(Integer from) {
        this.from = from;
        return this;
    }

    public FacilityPhysicalActivityInput setTo(Integer to) {
        this.to = to;
        return this;
    }

    public FacilityPhysicalActivityInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * For example, setEquipmentId("e1").setFrom(0).setTo(10).setToken("t") gives exactly four
     * keys: equipmentId, from, to and token.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
