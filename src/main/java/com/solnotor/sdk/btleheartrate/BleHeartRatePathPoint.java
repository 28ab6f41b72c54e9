package com.solnotor.sdk.btleheartrate;

import java.util.Date;

/**
 * One heart-rate sample of a workout: when it was taken, the beats per minute and how long
 * (in milliseconds) it stood until the next sample.
 */
public class BleHeartRatePathPoint {
    private Date timestamp;
    private int heartRate;
    private long duration;

    public Date getTimestamp() {
        return timestamp;
    }

    public BleHeartRatePathPoint setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public BleHeartRatePathPoint setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public long getDurationMillis() {
        return duration;
    }

    public BleHeartRatePathPoint setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
