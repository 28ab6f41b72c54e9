/*
 * Holds one activity record decoded by Gson, which fills each protected field by reflection from
 * the JSON key named in its @SerializedName. Getters return the id, name, category and thumbnail.
 * The tracking type, performed date and mets value are kept but have no accessor here.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo {

    /**
     * The unused warning is suppressed because Gson writes these fields by reflection, not through
     * code.
     */
    @SuppressWarnings("unused")
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SuppressWarnings("unused")
    @SerializedName("name")
    protected String name;

    @SuppressWarnings("unused")
    @SerializedName("trackingActivityType")
    protected TrackingActivityTypes trackingActivityType;

    @SuppressWarnings("unused")
    @SerializedName("activityCategory")
    protected ActivityCategoryTypes activityCategory;

    @SuppressWarnings("unused")
    @SerializedName("performedDate")
    protected Date performedDate;

    @SuppressWarnings("unused")
    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    @SuppressWarnings("unused")
    @SerializedName("mets")
    protected Double mets;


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
