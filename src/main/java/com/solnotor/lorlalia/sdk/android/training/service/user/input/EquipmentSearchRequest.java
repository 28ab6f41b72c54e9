/*
 * Collects the filter, paging, sorting and visibility options of an equipment search and
 * serializes them to a JSON body with Gson. Each setter stores one value and returns the same
 * instance, so a request is built in one chained expression and finished with toJson. Any field
 * left null, including the filter lists and the fields without a setter, is omitted from the
 * output, because default Gson skips nulls.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentUsageTypes;
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentSortFieldTypes;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This model contains all fields used to get all equipment data.
 */
public class EquipmentSearchRequest {

    /**
     * This is a Boolean, not a boolean, so it has three states: null is omitted from the JSON,
     * while false is sent explicitly as false.
     */
    @SerializedName("allNoFilter")
    protected Boolean allNoFilter;

    @SerializedName("allVisibility")
    protected Boolean allVisibility;

    /**
     * Both filter lists are written as JSON arrays of the enum values. An empty list is sent as an
     * empty array, whereas a null list is left out entirely.
     */
    @SerializedName("equipmentGroupTypeFilters")
    protected List<EquipmentGroupTypes> equipmentGroupTypeFilters;

    @SerializedName("equipmentTypeFilters")
    protected List<EquipmentTypes> equipmentTypeFilters;

    @SerializedName("from")
    protected Integer from;

    @SerializedName("hasEndUserWorkout")
    protected Boolean hasEndUserWorkout;

    @SerializedName("limits")
    protected Integer limits;

    @SerializedName("lineUrl")
    protected String lineUrl;

    @SerializedName("onlyAvailableInMyClub")
    protected Boolean onlyAvailableInMyClub;

    @SerializedName("roomType")
    protected String roomType;

    @SerializedName("searchFilterText")
    protected String searchFilterText;

    /**
     * sortField and sortOrder are set on their own and serialized under separate keys. Setting
     * only one of them sends only that key.
     */
    @SerializedName("sortField")
    protected EquipmentSortFieldTypes sortField;

    @SerializedName("sortOrder")
    protected SortTypes sortOrder;

    @SerializedName("to")
    protected Integer to;

    @SerializedName("token")
    protected String token;

    @SerializedName("usageType")
    protected EquipmentUsageTypes usageType;

    public EquipmentSearchRequest setAllNoFilter(Boolean param) {
        this.allNoFilter = param;
        return this;
    }

    public EquipmentSearchRequest setFrom(Integer param) {
        this.from = param;
        return this;
    }

    public EquipmentSearchRequest setLimits(Integer param) {
        this.limits = param;
        return this;
    }

    public EquipmentSearchRequest setSortField(EquipmentSortFieldTypes param) {
        this.sortField = param;
        return this;
    }

    public EquipmentSearchRequest setSortOrder(SortTypes param) {
        this.sortOrder = param;
        return this;
    }

    public EquipmentSearchRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * For example, new EquipmentSearchRequest().setToken(t).setFrom(0).setLimits(10).toJson()
     * yields an object with just the from, limits and token keys.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
