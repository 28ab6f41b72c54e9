/*
 * Gson model of one activity's recorded data: progress descriptor, sampled values, heart-rate
 * points and zones, with laps and power zones kept as untyped objects. Fields without accessors
 * here are filled by deserialization.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ActivityData {

    @SerializedName("descriptor")
    protected List<ProgressEntry> descriptor;
    @SerializedName("targetUnitOfMeasure")
    protected MeasurementUnitTypes targetUnitOfMeasure;
    @SerializedName("samples")
    protected List<TimedValues> samples;
    /**
     * The JSON key is hr, not heartRates; the key, not the field name, must match the payload.
     */
    @SerializedName("hr")
    protected List<HrTimePoint> heartRates;
    @SerializedName("laps")
    protected List<Object> laps;
    @SerializedName("hrZones")
    protected List<HeartRateZone> hrZones;
    @SerializedName("powerZones")
    protected List<Object> powerZones;
    /**
     * Boxed Integer, so it stays null when the key is absent.
     */
    @SerializedName("classBuilderOffset")
    protected Integer classBuilderOffset;

    public List<ProgressEntry> getDescriptor() {
        return descriptor;
    }

    public List<HrTimePoint> getHeartRates() {
        return heartRates;
    }

    public List<HeartRateZone> getHrZones() {
        return hrZones;
    }

    public List<TimedValues> getSamples() {
        return samples;
    }

    /**
     * Setters return this so calls can be chained, for example new
     * ActivityData().setSamples(s).setHeartRates(h).
     */
    public ActivityData setDescriptor(List<ProgressEntry> descriptor) {
        this.descriptor = descriptor;
        return this;
    }

    public ActivityData setHeartRates(List<HrTimePoint> heartRates) {
        this.heartRates = heartRates;
        return this;
    }

    public ActivityData setSamples(List<TimedValues> samples) {
        this.samples = samples;
        return this;
    }
}
