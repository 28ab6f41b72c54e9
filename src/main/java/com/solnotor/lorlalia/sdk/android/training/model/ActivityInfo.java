package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import json.JsonKey;

/**
 * Read-only summary of one activity; trackingActivityType, performedDate and mets are read but not
 * exposed.
 */
public class ActivityInfo {

    @SuppressWarnings("unused")
    @JsonKey("physicalActivityId")
    protected String physicalActivityId;

    @SuppressWarnings("unused")
    @JsonKey("name")
    protected String name;

    @SuppressWarnings("unused")
    @JsonKey("trackingActivityType")
    protected TrackingActivityTypes trackingActivityType;

    @SuppressWarnings("unused")
    @JsonKey("activityCategory")
    protected ActivityCategoryTypes activityCategory;

    @SuppressWarnings("unused")
    @JsonKey("performedDate")
    protected Date performedDate;

    @SuppressWarnings("unused")
    @JsonKey("thumbPictureUrl")
    protected String thumbPictureUrl;

    @SuppressWarnings("unused")
    @JsonKey("mets")
    protected Double mets;


    /**
     * All fields stay null until filled from JSON.
     */
    public ActivityInfo() {};

    public ActivityCategoryTypes getActivityCategory() {
        return activityCategory;
    }

    public String getName() {
        return name;
    }

    public String getPhysicalActivityId() {
        return physicalActivityId;
    }

    public String getThumbPictureUrl() {
        return thumbPictureUrl;
    }
}
