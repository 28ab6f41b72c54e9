/*
 * Gson model of a physical activity definition: type and category enums, media and image settings,
 * guidance text, and lists of steps, results and constraints. Only a few fields have getters; the
 * rest are filled by deserialization and are not read in this class.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivity {

    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    @SerializedName("trackingActivityType")
    protected TrackingActivityTypes trackingActivityType;
    @SerializedName("activityCategory")
    protected ActivityCategoryTypes activityCategory;
    @SerializedName("distanceType")
    protected DistanceTypes distanceType;
    @SerializedName("name")
    protected String name;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("performedDate")
    protected Date performedDate;
    @SerializedName("duration")
    protected Integer duration;
    @SerializedName("distance")
    protected Integer distance;
    /**
     * Read from the key mWKeyPrecision, the same key PerformedActivity uses.
     */
    @SerializedName("mWKeyPrecision")
    protected Double keyPrecision;
    @SerializedName("isFromWellnessSystem")
    protected Boolean fromWellnessSystem;
    /**
     * Steps and results share one element type, so only the list, not the element, tells them
     * apart.
     */
    @SerializedName("steps")
    protected List<PhysicalPropertyBuilder> steps;
    @SerializedName("results")
    protected List<PhysicalPropertyBuilder> results;
    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;
    @SerializedName("guideMeText")
    protected String guideMeText;
    @SerializedName("imageStorageUrl")
    protected String imageStorageUrl;
    @SerializedName("imageExt")
    protected String imageExt;
    /**
     * Boxed Integers that are null when absent, so check them before using them as sizes.
     */
    @SerializedName("imageMaxWidth")
    protected Integer imageMaxWidth;
    @SerializedName("imageMaxHeight")
    protected Integer imageMaxHeight;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is missing.
     */
    @SerializedName("onlyTrackManually")
    protected Boolean onlyTrackManually;
    @SerializedName("videoUrl")
    protected String videoUrl;
    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;

    public List<PhysicalPropertyConstraint> getConstraints() {
        return constraints;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Returns the stored list itself, or null if the payload had no results key.
     */
    public List<PhysicalPropertyBuilder> getResults() {
        return results;
    }
}
