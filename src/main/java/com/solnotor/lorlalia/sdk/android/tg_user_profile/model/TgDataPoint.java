/*
 * Holds one timestamped sample made of seven primitive numbers, with plain getters and setters,
 * value-based equals and hashCode over all seven fields, and Parcelable support that writes and
 * reads those fields in the same fixed order.
 */
package com.solnotor.lorlalia.sdk.android.tg_user_profile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TgDataPoint implements Parcelable {
    protected long timestamp;
    protected int dataType;
    protected int duration;
    protected int heartRate;
    protected int calories;
    protected int steps;
    protected int distance;

    public TgDataPoint() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getDataType() {
        return this.dataType;
    }

    public int getSteps() {
        return this.steps;
    }

    /**
     * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
     * TgDataPoint. The fields are compared one by one, and the method returns false at the first
     * one that differs.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            TgDataPoint that = (TgDataPoint)o;
            if(this.timestamp != that.timestamp) {
                return false;
            } else if(this.dataType != that.dataType) {
                return false;
            } else if(this.duration != that.duration) {
                return false;
            } else if(this.heartRate != that.heartRate) {
                return false;
            } else if(this.calories != that.calories) {
                return false;
            } else if(this.steps != that.steps) {
                return false;
            } else {
                return this.distance == that.distance;
            }
        } else {
            return false;
        }
    }

    public int getDistance() {
        return this.distance;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XOR-ing its high half into its low half. For
        // example, timestamp 0x100000002 gives 1 XOR 2 = 3. Each later field is then mixed in with
        // the factor 31. It uses the same seven fields as equals, so equal points always produce
        // equal hashes.
        int result = (int)(this.timestamp ^ this.timestamp >>> 32);
        result = 31 * result + this.dataType;
        result = 31 * result + this.duration;
        result = 31 * result + this.heartRate;
        result = 31 * result + this.calories;
        result = 31 * result + this.steps;
        result = 31 * result + this.distance;
        return result;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The timestamp is written as a long and the six counters as ints, in the order the Parcel
        // constructor reads them; changing one side alone shifts every later value.
        dest.writeLong(this.timestamp);
        dest.writeInt(this.dataType);
        dest.writeInt(this.duration);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.calories);
        dest.writeInt(this.steps);
        dest.writeInt(this.distance);
    }

    /**
     * Reads the long timestamp first and then the six ints in the same order writeToParcel writes
     * them. It is protected so that subclasses can reuse it.
     */
    protected TgDataPoint(Parcel in) {
        this.timestamp = in.readLong();
        this.dataType = in.readInt();
        this.duration = in.readInt();
        this.heartRate = in.readInt();
        this.calories = in.readInt();
        this.steps = in.readInt();
        this.distance = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild TgDataPoint objects from a Parcel;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<TgDataPoint> CREATOR = new Creator<TgDataPoint>() {
        public TgDataPoint createFromParcel(Parcel source) {
            return new TgDataPoint(source);
        }

        public TgDataPoint[] newArray(int size) {
            return new TgDataPoint[size];
        }
    };

}
