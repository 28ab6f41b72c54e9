/*
 * Builds the request body for a facility physical-activity search as JSON. Callers chain setters
 * for the from and to values, the club-availability and assignable-or-performable flags, the
 * free-text filter, the sort field and order, and the token, then call toJson, which hands the
 * object to a fresh default Gson. The list, enum and flag filters without setters are protected,
 * so only this package or a subclass can fill them, and any left null are dropped from the output.
 */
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

import com.google.gson.annotations.SerializedName;

public class FacilityPhysicalActivitySearchInput {
    /**
     * List filters are written as JSON arrays; a null list is omitted, while an empty one is
     * written as [].
     */
    @SerializedName(value = "equipmentIds")
    protected List<String> equipmentIds;
    @SerializedName(value = "token")
    protected String token;
    @SerializedName(value = "to")
    protected Integer to;
    @SerializedName(value = "from")
    protected Integer from;
    @SerializedName(value = "limits")
    protected Integer limits;
    @SerializedName(value = "equipmentTypes")
    protected List<EquipmentTypes> equipmentTypes;
    /**
     * Each Boolean filter is boxed: null omits the key and FALSE sends false, so leaving a flag
     * unset is not the same as setting it to false.
     */
    @SerializedName(value = "onlySuggested")
    protected Boolean onlySuggested;
    @SerializedName(value = "onlyFavorites")
    protected Boolean onlyFavorites;
    @SerializedName(value = "onlyNew")
    protected Boolean onlyNew;
    @SerializedName(value = "onlyHidden")
    protected Boolean onlyHidden;
    @SerializedName(value = "onlyAvailableInMyClub")
    protected Boolean onlyAvailableInMyClub;
    @SerializedName(value = "searchAssignableORPerformable")
    protected Boolean searchAssignableORPerformable;
    @SerializedName(value = "physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;
    @SerializedName(value = "equipmentGroup")
    protected EquipmentGroupTypes equipmentGroup;
    @SerializedName(value = "muscles")
    protected List<MuscleTypes> muscles;
    @SerializedName(value = "physicalActivityQualities")
    protected List<PhysicalActivityQualityTypes> physicalActivityQualities;
    @SerializedName(value = "physicalActivityCreators")
    protected List<PhysicalActivityCreatorTypes> physicalActivityCreators;
    @SerializedName(value = "advancedProfileCategories")
    protected List<AdvancedProfileCategoryTypes> advancedProfileCategories;
    @SerializedName(value = "context")
    protected ContextTypes context;
    @SerializedName(value = "searchPerformable")
    protected Boolean searchPerformable;
    @SerializedName(value = "whoCanUseIt")
    protected List<WhoCanUseItTypes> whoCanUseIt;
    @SerializedName(value = "onlyClassWithMusic")
    protected Boolean onlyClassWithMusic;
    @SerializedName(value = "sortField")
    protected PhysicalActivitySortFieldTypes sortField;
    @SerializedName(value = "sortOrder")
    protected SortTypes sortOrder;
    @SerializedName(value = "showExtData")
    protected Boolean showExtData;
    @SerializedName(value = "searchFilterText")
    protected String searchFilterText;
    @SerializedName(value = "workload")
    protected PhysicalPropertyTypes workload;
    @SerializedName(value = "showGuideMe")
    protected Boolean showGuideMe;
    @SerializedName(value = "movementCategory")
    protected MovementCategoryTypes movementCategory;
    @SerializedName(value = "difficultyLevels")
    protected List<PhysicalActivityDifficultyLevelTypes> difficultyLevels;
    @SerializedName(value = "physicalActivityMovementTypes")
    protected List<MovementTypes> physicalActivityMovementTypes;

    /**
     * from and to are stored as given, with no check of sign or order; Gson writes 0 as 0 and
     * leaves null out.
     */
    public FacilityPhysicalActivitySearchInput setFrom(Integer from) {
        this.from = from;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setOnlyAvailableInMyClub(Boolean onlyAvailableInMyClub) {
        this.onlyAvailableInMyClub = onlyAvailableInMyClub;
        return this;
    }

    public FacilityPhysicalActivitySearchInput setSearchAssignableORPerformable(Boolean searchAssignableORPerformable) {
        this.searchAssignableORPerformable = searchAssignableORPerformable;
        return this;
    }

    /**
     * The text goes into the JSON as given, apart from Gson's default HTML escaping, which turns
     * characters such as <, > and & into Unicode escapes that JSON parsers decode back.
     */
    public FacilityPhysicalActivitySearchInput setSearchFilterText(String searchFilterText) {
        this.searchFilterText = searchFilterText;
        return this;
    }

    /**
     * sortField and sortOrder are set independently, so setting only one sends only that key.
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

    /**
     * Calling a setter again overwrites the earlier value, so the last call before toJson wins.
     */
    public FacilityPhysicalActivitySearchInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * For example, setFrom(0).setTo(25).setSortOrder(null).setToken("t") gives only the keys
     * token, to and from, because the null sort order and every unset field are skipped.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
