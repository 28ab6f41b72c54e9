package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.AdvancedProfileCategoryTypes;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ContextTypes;
import com.solnotor.lorlalia.sdk.android.training.model.DisplayPhysicalActivityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.MovementCategoryTypes;
import com.solnotor.lorlalia.sdk.android.training.model.MovementTypes;
import com.solnotor.lorlalia.sdk.android.training.model.MuscleTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityCreatorTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDifficultyLevelTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityQualityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivitySortFieldTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WhoCanUseItTypes;

import java.util.List;

import json.JsonKey;

/**
 * Richest search body. Only from, to, token, the sort fields, searchFilterText,
 * onlyAvailableInMyClub and searchAssignableORPerformable have setters. Every other field stays
 * null unless a subclass assigns it, and Gson then omits its key.
 */
public class FacilityPhysicalActivitySearchInput {
    /**
     * A list field: when null, the key is omitted. An empty list is written as [], which differs
     * from leaving the field unset.
     */
    @JsonKey(value = "equipmentIds")
    protected List<String> equipmentIds;
    @JsonKey(value = "token")
    protected String token;
    @JsonKey(value = "to")
    protected Integer to;
    @JsonKey(value = "from")
    protected Integer from;
    @JsonKey(value = "limits")
    protected Integer limits;
    @JsonKey(value = "equipmentTypes")
    protected List<EquipmentTypes> equipmentTypes;
    @JsonKey(value = "onlySuggested")
    protected Boolean onlySuggested;
    @JsonKey(value = "onlyFavorites")
    protected Boolean onlyFavorites;
    @JsonKey(value = "onlyNew")
    protected Boolean onlyNew;
    @JsonKey(value = "onlyHidden")
    protected Boolean onlyHidden;
    @JsonKey(value = "onlyAvailableInMyClub")
    protected Boolean onlyAvailableInMyClub;
    /**
     * The key keeps the uppercase OR exactly as in the field name; renaming the field changes the
     * JSON key.
     */
    @JsonKey(value = "searchAssignableORPerformable")
    protected Boolean searchAssignableORPerformable;
    @JsonKey(value = "physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;
    @JsonKey(value = "equipmentGroup")
    protected EquipmentGroupTypes equipmentGroup;
    @JsonKey(value = "muscles")
    protected List<MuscleTypes> muscles;
    @JsonKey(value = "physicalActivityQualities")
    protected List<PhysicalActivityQualityTypes> physicalActivityQualities;
    @JsonKey(value = "physicalActivityCreators")
    protected List<PhysicalActivityCreatorTypes> physicalActivityCreators;
    @JsonKey(value = "advancedProfileCategories")
    protected List<AdvancedProfileCategoryTypes> advancedProfileCategories;
    @JsonKey(value = "context")
    protected ContextTypes context;
    @JsonKey(value = "searchPerformable")
    protected Boolean searchPerformable;
    @JsonKey(value = "whoCanUseIt")
    protected List<WhoCanUseItTypes> whoCanUseIt;
    @JsonKey(value = "onlyClassWithMusic")
    protected Boolean onlyClassWithMusic;
    /**
     * sortField and sortOrder are set separately. Nothing requires one when the other is set.
     */
    @JsonKey(value = "sortField")
    protected PhysicalActivitySortFieldTypes sortField;
    @JsonKey(value = "sortOrder")
    protected SortTypes sortOrder;
    @JsonKey(value = "showExtData")
    protected Boolean showExtData;
    /**
     * Sent as given. Gson escapes the text, but an empty string is still written as "".
     */
    @JsonKey(value = "searchFilterText")
    protected String searchFilterText;
    @JsonKey(value = "workload")
    protected PhysicalPropertyTypes workload;
    @JsonKey(value = "showGuideMe")
    protected Boolean showGuideMe;
    @JsonKey(value = "movementCategory")
    protected MovementCategoryTypes movementCategory;
    @JsonKey(value = "difficultyLevels")
    protected List<PhysicalActivityDifficultyLevelTypes> difficultyLevels;
    @JsonKey(value = "physicalActivityMovementTypes")
    protected List<MovementTypes> physicalActivityMovementTypes;

    /**
     * Paging bounds are not checked against each other or against limits.
     */
    public FacilityPhysicalActivitySearchInput setFrom(Integer from) {
        this.from = from;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setOnlyAvailableInMyClub(Boolean onlyAvailableInMyClub) {
        this.onlyAvailableInMyClub = onlyAvailableInMyClub;
        return this;
    }

    /**
     * Boxed Boolean, so null omits the key while false is sent explicitly.
     */
    public FacilityPhysicalActivitySearchInput setSearchAssignableORPerformable(Boolean searchAssignableORPerformable) {
        this.searchAssignableORPerformable = searchAssignableORPerformable;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setSearchFilterText(String searchFilterText) {
        this.searchFilterText = searchFilterText;
        return this;
    }

    /**
     * The enum is written by its constant name.
     */
    public FacilityPhysicalActivitySearchInput setSortField(PhysicalActivitySortFieldTypes sortField) {
        this.sortField = sortField;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setSortOrder(SortTypes sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setTo(Integer to) {
        this.to = to;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * For example, setToken(t).setFrom(0).setTo(20) gives a body holding just token, from and to.
     * A new Gson is built on each call.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
