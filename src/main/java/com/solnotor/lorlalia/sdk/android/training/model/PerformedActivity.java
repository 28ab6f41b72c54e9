/*
 * Gson model of one performed activity as received: ids, type and category enums, date, duration,
 * distance, calories, media links, heart-rate zones and samples, path points and a nested display
 * data block. It declares getters only, so code here reads it rather than builds it. Each getter
 * returns the stored reference, so a caller that changes a returned list or map changes this
 * object.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.solnotor.lorlalia.sdk.android.common.model.PathPoint;

import com.google.gson.annotations.SerializedName;

public class PerformedActivity {

    /**
     * Two separate ids arrive, this one and physicalActivityId; each is bound to its own key and
     * must not be swapped.
     */
    @SerializedName("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;
    @SerializedName("physicalActivityId")
    protected String physicalActivityId;
    /**
     * Enum fields are matched by constant name; a value Gson does not recognize leaves the field
     * null.
     */
    @SerializedName("trackingActivityType")
    protected TrackingActivityTypes trackingActivityType;
    @SerializedName("activityCategory")
    protected ActivityCategoryTypes activityCategory;
    @SerializedName("distanceType")
    protected DistanceTypes distanceType;
    @SerializedName("performedDate")
    protected Date performedDate;
    /**
     * The key idCr is kept as given; it has no getter.
     */
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("name")
    protected String name;
    @SerializedName("position")
    protected Integer position;
    @SerializedName("duration")
    protected Integer duration;
    @SerializedName("distance")
    protected Integer distance;
    @SerializedName("move")
    protected Integer move;
    @SerializedName("calories")
    protected Integer calories;
    @SerializedName("equipmentName")
    protected String equipmentName;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("postMessage")
    protected String postMessage;
    @SerializedName("hrZones")
    protected List<HeartRateZone> hrZones;
    @SerializedName("powerZones")
    protected List<Object> powerZones;
    @SerializedName("userComment")
    protected String userComment;
    /**
     * The key isWorkoutResult maps to a field without the is prefix. As a boxed Boolean, it is
     * null rather than false when absent.
     */
    @SerializedName("isWorkoutResult")
    protected Boolean workoutResult;
    /**
     * The key mWKeyPrecision differs from the field name keyPrecision; the JSON must use the key.
     */
    @SerializedName("mWKeyPrecision")
    protected Double keyPrecision;
    @SerializedName("isFromWellnessSystem")
    protected Boolean fromWellnessSystem;
    /**
     * Free-form string pairs. Gson expects string values here, so a nested object under a key
     * makes parsing fail.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;
    @SerializedName("readOnly")
    protected Boolean readOnly;
    /**
     * Laps arrive as bare integers here, while ActivityData keeps laps as untyped objects.
     */
    @SerializedName("laps")
    protected List<Integer> laps;
    @SerializedName("hrSamples")
    protected HrSamples hrSamples;
    @SerializedName("lastUpdateOn")
    protected Date lastUpdateOn;
    @SerializedName("multimediaUrl")
    protected String multimediaUrl;
    /**
     * Path points and polyline are separate fields; nothing here derives one from the other.
     */
    @SerializedName("path")
    protected List<PathPoint> path;
    @SerializedName("polyline")
    protected String polyline;
    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;
    /**
     * The JSON key is spelled displayPerfomedPhysicalActivityData, and it must stay exactly that
     * for the nested data to bind.
     */
    @SerializedName("displayPerfomedPhysicalActivityData")
    protected ActivityExecutionData displayPerformedActivityData;

    /**
     * Untyped list whose entries are whatever Gson builds for arbitrary JSON.
     */
    public List<Object> getPowerZones() {
        return powerZones;
    }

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

    public Map<String, String> getExtData() {
        return extData;
    }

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
