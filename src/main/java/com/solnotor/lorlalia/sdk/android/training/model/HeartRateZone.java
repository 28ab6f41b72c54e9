package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * One heart-rate zone with bounds and time spent in it.
 */
public class HeartRateZone {

    @JsonKey("color")
    protected String color;
    @JsonKey("lowerBound")
    protected Double lowerBound;
    @JsonKey("name")
    protected String name;
    /**
     * Double allows fractional seconds.
     */
    @JsonKey("secondsInZone")
    protected Double secondsInZone;
    @JsonKey("upperBound")
    protected Double upperBound;

    public String getColor() {
        return color;
    }

    public Double getLowerBound() {
        return lowerBound;
    }

    public String getName() {
        return name;
    }

    public Double getSecondsInZone() {
        return secondsInZone;
    }

    public Double getUpperBound() {
        return upperBound;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public HeartRateZone setColor(String color) {
        this.color = color;
        return this;
    }

    public HeartRateZone setLowerBound(Double lowerBound) {
        this.lowerBound = lowerBound;
        return this;
    }

    public HeartRateZone setName(String name) {
        this.name = name;
        return this;
    }

    public HeartRateZone setSecondsInZone(Double secondsInZone) {
        this.secondsInZone = secondsInZone;
        return this;
    }

    public HeartRateZone setUpperBound(Double upperBound) {
        this.upperBound = upperBound;
        return this;
    }
}
