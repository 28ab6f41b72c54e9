/*
 * Holds the body of an activity upload as an object that Gson turns into JSON. Callers chain the
 * fluent setters, each of which stores its argument and returns the same instance, then call
 * toJson to get the JSON text. The SerializedName annotations fix each JSON key, so renaming a
 * Java field does not change the output keys. Fields that were never assigned stay null, and
 * Gson's default settings leave null fields out of the output.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PathPoint;
import com.solnotor.lorlalia.sdk.android.training.model.HrSamples;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The setters store the list and map references they are given. Changes the caller makes later to
 * those collections therefore show up in JSON produced afterwards.
 */
public class ActivityUploadRequest {

    @com.google.gson.annotations.SerializedName("activityName")
    protected String activityName;

    @com.google.gson.annotations.SerializedName("date")
    protected String date;

    @com.google.gson.annotations.SerializedName("extData")
    protected Map<String, String> extData;

    @com.google.gson.annotations.SerializedName("hrSamples")
    protected HrSamples hrSamples;

    @com.google.gson.annotations.SerializedName("hrZones")
    protected List<HeartRateZone> hrZones;

    @com.google.gson.annotations.SerializedName("laps")
    protected List<Object> laps;

    @com.google.gson.annotations.SerializedName("multimediaResourceUrl")
    protected String multimediaResourceUrl;

    @com.google.gson.annotations.SerializedName("path")
    protected List<PathPoint> path;

    /**
     * Unlike the string date field, this is a Date, so a default Gson writes it with Gson's
     * built-in date format.
     */
    @com.google.gson.annotations.SerializedName("performedDate")
    protected Date performedDate;

    @com.google.gson.annotations.SerializedName("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;

    @com.google.gson.annotations.SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @com.google.gson.annotations.SerializedName("physicalProperties")
    protected List<MeasurementValue> physicalProperties;

    @com.google.gson.annotations.SerializedName("polyline")
    protected String polyline;

    @com.google.gson.annotations.SerializedName("powerZones")
    protected List<Object> powerZones;

    @com.google.gson.annotations.SerializedName("timeZoneId")
    protected String timeZoneId;

    @com.google.gson.annotations.SerializedName("token")
    protected String token;

    @com.google.gson.annotations.SerializedName("userComment")
    protected String userComment;

    /**
     * Gson writes a List of Byte as a JSON array of numbers, each in the range -128 to 127.
     */
    @com.google.gson.annotations.SerializedName("zippedHr")
    protected List<Byte> zippedHr;

    public ActivityUploadRequest setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public ActivityUploadRequest setExtData(Map<String, String> extData) {
        this.extData = extData;
        return this;
    }

    public ActivityUploadRequest setHrSamples(HrSamples hrSamples) {
        this.hrSamples = hrSamples;
        return this;
    }

    public ActivityUploadRequest setPath(List<PathPoint> path) {
        this.path = path;
        return this;
    }

    public ActivityUploadRequest setPerformedDate(Date performedDate) {
        this.performedDate = performedDate;
        return this;
    }

    public ActivityUploadRequest setPhysicalActivityId(String physicalActivityId) {
        this.physicalActivityId = physicalActivityId;
        return this;
    }

    public ActivityUploadRequest setPhysicalProperties(List<MeasurementValue> physicalProperties) {
        this.physicalProperties = physicalProperties;
        return this;
    }

    public ActivityUploadRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A new Gson with default settings is built on every call. toJson(Object) serialises the
     * runtime class, so fields added by a subclass are included as well.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
