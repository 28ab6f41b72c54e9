/*
 * Gson model of one heart-rate zone with a name, display color, lower and upper bounds and seconds
 * spent in it. Fluent setters let code build zones as well as read them.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class HeartRateZone {

    @SerializedName("color")
    protected String color;
    /**
     * The bounds are boxed Doubles and stay null when the payload omits them, so unboxing them
     * without a check throws.
     */
    @SerializedName("lowerBound")
    protected Double lowerBound;
    @SerializedName("name")
    protected String name;
    @SerializedName("secondsInZone")
    protected Double secondsInZone;
    @SerializedName("upperBound")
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
     * Each setter returns this, so a zone can be built in one chain.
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
