package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.solnotor.lorlalia.sdk.android.common.model.PathPoint;

import json.JsonKey;

/**
 * JSON model of a performed activity; every field is boxed or a reference, so any may be null when
 * its key is missing.
 */
public class PerformedActivity {

    @JsonKey("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;
    @JsonKey("physicalActivityId")
    protected String physicalActivityId;
    @JsonKey("trackingActivityType")
    protected TrackingActivityTypes trackingActivityType;
    @JsonKey("activityCategory")
    protected ActivityCategoryTypes activityCategory;
    @JsonKey("distanceType")
    protected DistanceTypes distanceType;
    @JsonKey("performedDate")
    protected Date performedDate;
    @JsonKey("idCr")
    protected Integer idCr;
    @JsonKey("name")
    protected String name;
    @JsonKey("position")
    protected Integer position;
    @JsonKey("duration")
    protected Integer duration;
    @JsonKey("distance")
    protected Integer distance;
    @JsonKey("move")
    protected Integer move;
    @JsonKey("calories")
    protected Integer calories;
    @JsonKey("equipmentName")
    protected String equipmentName;
    @JsonKey("pictureUrl")
    protected String pictureUrl;
    @JsonKey("postMessage")
    protected String postMessage;
    @JsonKey("hrZones")
    protected List<HeartRateZone> hrZones;
    @JsonKey("powerZones")
    protected List<Object> powerZones;
    @JsonKey("userComment")
    protected String userComment;
    /**
     * Field name drops the "is" of the JSON key "isWorkoutResult".
     */
    @JsonKey("isWorkoutResult")
    protected Boolean workoutResult;
    /**
     * Maps to JSON key "mWKeyPrecision"; only the key must match the data.
     */
    @JsonKey("mWKeyPrecision")
    protected Double keyPrecision;
    @JsonKey("isFromWellnessSystem")
    protected Boolean fromWellnessSystem;
    @JsonKey("extData")
    protected Map<String, String> extData;
    @JsonKey("readOnly")
    protected Boolean readOnly;
    @JsonKey("laps")
    protected List<Integer> laps;
    @JsonKey("hrSamples")
    protected HrSamples hrSamples;
    @JsonKey("lastUpdateOn")
    protected Date lastUpdateOn;
    @JsonKey("multimediaUrl")
    protected String multimediaUrl;
    @JsonKey("path")
    protected List<PathPoint> path;
    @JsonKey("polyline")
    protected String polyline;
    @JsonKey("thumbPictureUrl")
    protected String thumbPictureUrl;
    /**
     * The JSON key spells "Perfomed"; the field uses the corrected spelling but the key must stay
     * as written to bind.
     */
    @JsonKey("displayPerfomedPhysicalActivityData")
    protected ActivityExecutionData displayPerformedActivityData;

    /**
     * Elements are untyped objects as produced by the parser.
     */
    public List<Object> getPowerZones() {
        return powerZones;
    }

    /**
     * Boxed Boolean: null means the key was absent, distinct from false.
     */
    public Boolean getReadOnly() {
        return readOnly;
    }

    public String getThumbPictureUrl() {
        return thumbPictureUrl;
    }

    public TrackingActivityTypes getTrackingActivityType() {
        return trackingActivityType;
    }

    public String getUserComment() {
        return userComment;
    }

    public ActivityCategoryTypes getActivityCategory() {
        return activityCategory;
    }

    /**
     * Boxed Integer getters such as this one return null when absent; check before unboxing.
     */
    public Integer getCalories() {
        return calories;
    }

    public ActivityExecutionData getDisplayPerformedActivityData() {
        return displayPerformedActivityData;
    }

    public Integer getDistance() {
        return distance;
    }

    public DistanceTypes getDistanceType() {
        return distanceType;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    /**
     * Returns the stored map directly; changes through it modify this object.
     */
    public Map<String, String> getExtData() {
        return extData;
    }

    /**
     * Per-position samples; see HrSamples for how timing is implied.
     */
    public HrSamples getHrSamples() {
        return hrSamples;
    }

    public List<HeartRateZone> getHrZones() {
        return hrZones;
    }

    public Boolean getFromWellnessSystem() {
        return fromWellnessSystem;
    }

    public Boolean getWorkoutResult() {
        return workoutResult;
    }

    public List<Integer> getLaps() {
        return laps;
    }

    public Date getLastUpdateOn() {
        return lastUpdateOn;
    }

    public Double getKeyPrecision() {
        return keyPrecision;
    }

    public Integer getMove() {
        return move;
    }

    public String getMultimediaUrl() {
        return multimediaUrl;
    }

    public String getName() {
        return name;
    }

    public List<PathPoint> getPath() {
        return path;
    }

    public Date getPerformedDate() {
        return performedDate;
    }

    public String getPerformedPhysicalActivityId() {
        return performedPhysicalActivityId;
    }

    public String getPhysicalActivityId() {
        return physicalActivityId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPolyline() {
        return polyline;
    }

    public Integer getPosition() {
        return position;
    }

    public String getPostMessage() {
        return postMessage;
    }
}
