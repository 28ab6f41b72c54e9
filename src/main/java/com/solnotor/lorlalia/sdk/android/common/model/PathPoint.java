package com.solnotor.lorlalia.sdk.android.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One GPS point of a performed activity's path: time offset, latitude, longitude, altitude (a)
 * and distance covered so far (d).
 */
public class PathPoint {
    @SerializedName("time")
    protected double time;
    @SerializedName("lat")
    protected double lat;
    @SerializedName("lon")
    protected double lon;
    @SerializedName("a")
    protected double a;
    @SerializedName("d")
    protected double d;

    public double getTime() {
        return time;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getA() {
        return a;
    }

    public double getD() {
        return d;
    }
}
