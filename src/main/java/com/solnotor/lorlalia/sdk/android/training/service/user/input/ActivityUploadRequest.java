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
 * Request body for an activity upload; toJson serializes every field under the name given in its
 * annotation, and only some fields have setters.
 */
public class ActivityUploadRequest {

    @f9.c_2("activityName")
    protected String activityName;

    @f9.c_2("date")
    protected String date;

    @f9.c_2("extData")
    protected Map<String, String> extData;

    @f9.c_2("hrSamples")
    protected HrSamples hrSamples;

    @f9.c_2("hrZones")
    protected List<HeartRateZone> hrZones;

    @f9.c_2("laps")
    protected List<Object> laps;

    @f9.c_2("multimediaResourceUrl")
    protected String multimediaResourceUrl;

    @f9.c_2("path")
    protected List<PathPoint> path;

    @f9.c_2("performedDate")
    protected Date performedDate;

    @f9.c_2("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;

    @f9.c_2("physicalActivityId")
    protected String physicalActivityId;

    @f9.c_2("physicalProperties")
    protected List<MeasurementValue> physicalProperties;

    @f9.c_2("polyline")
    protected String polyline;

    @f9.c_2("powerZones")
    protected List<Object> powerZones;

    @f9.c_2("timeZoneId")
    protected String timeZoneId;

    @f9.c_2("token")
    protected String token;

    @f9.c_2("userComment")
    protected String userComment;

    @f9.c_2("zippedHr")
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
     * A new Gson is built on each call; with default Gson settings null fields are left out of the
     * JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
