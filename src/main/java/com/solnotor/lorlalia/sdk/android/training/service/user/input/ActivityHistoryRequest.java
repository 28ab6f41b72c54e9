/*
 * Holds the filter and paging values of an activity-history query and turns them into a JSON body
 * with Gson. Callers chain the setters, each of which stores its argument and returns the same
 * instance, and then call toJson. Gson's default settings drop fields that are still null, so only
 * the values that were set are sent.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.NewTrackingActivityTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrackingActivityTypes;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This model contains all fields used to get all user activity history.
 */
public class ActivityHistoryRequest {

    @SerializedName("filterText")
    protected String filterText;

    @SerializedName("from")
    protected Integer from;

    @SerializedName("limits")
    protected Integer limits;

    @SerializedName("mostRecentActivitiesNumber")
    protected Integer mostRecentActivitiesNumber;

    /**
     * The setter keeps the caller's list object itself, not a copy, so changes made to that list
     * before toJson show up in the JSON.
     */
    @SerializedName("newTrackingActivityTypeFilter")
    protected List<NewTrackingActivityTypes> newTrackingActivityTypeFilter;

    @SerializedName("onlyThisFacility")
    protected String onlyThisFacility;

    @SerializedName("to")
    protected Integer to;

    @SerializedName("token")
    protected String token;

    @SerializedName("trackingActivityTypeFilter")
    protected List<TrackingActivityTypes> trackingActivityTypeFilter;

    public ActivityHistoryRequest setFilterText(String param) {
        this.filterText = param;
        return this;
    }

    public ActivityHistoryRequest setFrom(Integer param) {
        this.from = param;
        return this;
    }

    public ActivityHistoryRequest setNewTrackingActivityTypeFilter(List<NewTrackingActivityTypes> param) {
        this.newTrackingActivityTypeFilter = param;
        return this;
    }

    public ActivityHistoryRequest setOnlyThisFacility(String param) {
        this.onlyThisFacility = param;
        return this;
    }

    public ActivityHistoryRequest setTo(Integer param) {
        this.to = param;
        return this;
    }

    public ActivityHistoryRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * A new default Gson is built on each call, and the JSON keys come from the SerializedName
     * annotations, not the Java field names.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
