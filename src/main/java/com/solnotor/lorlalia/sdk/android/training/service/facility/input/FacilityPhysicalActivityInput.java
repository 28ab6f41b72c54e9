package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.MuscleGroupTestTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DisplayPhysicalActivityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivitySortFieldTypes;

import json.JsonKey;

/**
 * A wide filter set where most fields have no setter. Those fields stay null and are left out of
 * the JSON unless a subclass assigns them, so a typical body holds only equipmentId, from, to and
 * token.
 */
public class FacilityPhysicalActivityInput {
    @JsonKey(value = "eqToken")
    protected String eqToken;
    @JsonKey(value = "token")
    protected String token;
    @JsonKey(value = "to")
    protected Integer to;
    @JsonKey(value = "from")
    protected Integer from;
    @JsonKey(value = "limits")
    protected Integer limits;
    /**
     * Single equipment id as a string; the search input uses a list of ids instead.
     */
    @JsonKey(value = "equipmentId")
    protected String equipmentId;

    @JsonKey(value = "physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;
    @JsonKey(value = "forAllTrainers")
    protected Boolean forAllTrainers;
    @JsonKey(value = "bodyPart")
    protected BodyPartTypes bodyPart;
    @JsonKey(value = "muscleGroup")
    protected MuscleGroupTestTypes muscleGroup;
    @JsonKey(value = "sortField")
    protected PhysicalActivitySortFieldTypes sortField;
    @JsonKey(value = "sortOrder")
    protected SortTypes sortOrder;
    @JsonKey(value = "showExtData")
    protected Boolean showExtData;
    @JsonKey(value = "searchFilterText")
    protected String searchFilterText;
    @JsonKey(value = "onlyClassWithMusic")
    protected Boolean onlyClassWithMusic;
    @JsonKey(value = "onlyMine")
    protected Boolean onlyMine;
    @JsonKey(value = "workload")
    protected PhysicalPropertyTypes workload;
    @JsonKey(value = "showGuideMe")
    protected Boolean showGuideMe;

    /**
     * Setters return this, for chaining such as setToken(t).setFrom(0).setTo(10).
     */
    public FacilityPhysicalActivityInput setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
        return this;
    }

    /**
     * from and to are boxed; leaving them unset omits paging rather than sending 0.
     */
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
     * Only non-null fields are written, under their field names, with enums written as constant
     * names.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
