package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint;

import json.JsonKey;

/**
 * JSON model of a planned physical activity; all fields are boxed or references and stay null when
 * their key is absent.
 */
public class PhysicalActivity {

    @JsonKey("physicalActivityId")
    protected String physicalActivityId;
    @JsonKey("trackingActivityType")
    protected TrackingActivityTypes trackingActivityType;
    @JsonKey("activityCategory")
    protected ActivityCategoryTypes activityCategory;
    @JsonKey("distanceType")
    protected DistanceTypes distanceType;
    @JsonKey("name")
    protected String name;
    @JsonKey("pictureUrl")
    protected String pictureUrl;
    @JsonKey("performedDate")
    protected Date performedDate;
    @JsonKey("duration")
    protected Integer duration;
    @JsonKey("distance")
    protected Integer distance;
    /**
     * The Java name differs from the JSON key "mWKeyPrecision"; the key is what must match.
     */
    @JsonKey("mWKeyPrecision")
    protected Double keyPrecision;
    /**
     * JSON key is "isFromWellnessSystem"; the field drops the "is".
     */
    @JsonKey("isFromWellnessSystem")
    protected Boolean fromWellnessSystem;
    @JsonKey("steps")
    protected List<PhysicalPropertyBuilder> steps;
    @JsonKey("results")
    protected List<PhysicalPropertyBuilder> results;
    @JsonKey("constraints")
    protected List<PhysicalPropertyConstraint> constraints;
    @JsonKey("guideMeText")
    protected String guideMeText;
    @JsonKey("imageStorageUrl")
    protected String imageStorageUrl;
    @JsonKey("imageExt")
    protected String imageExt;
    @JsonKey("imageMaxWidth")
    protected Integer imageMaxWidth;
    @JsonKey("imageMaxHeight")
    protected Integer imageMaxHeight;
    @JsonKey("onlyTrackManually")
    protected Boolean onlyTrackManually;
    @JsonKey("videoUrl")
    protected String videoUrl;
    @JsonKey("thumbPictureUrl")
    protected String thumbPictureUrl;

    /**
     * Getters return the stored lists directly; changes through them modify this object.
     */
    public List<PhysicalPropertyConstraint> getConstraints() {
        return constraints;
    }

    /**
     * Boxed, so null when absent; unboxing without a check throws.
     */
    public Integer getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<PhysicalPropertyBuilder> getResults() {
        return results;
    }
}
