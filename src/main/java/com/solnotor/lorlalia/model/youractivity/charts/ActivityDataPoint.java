/*
 * Holds one chart sample as a single Double plus an optional list of Doubles, and carries both
 * across Android Parcels. writeToParcel and the private Parcel constructor reached through CREATOR
 * must keep the same order: value first, then a count, then that many list entries.
 */
package com.solnotor.lorlalia.model.youractivity.charts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ActivityDataPoint implements Parcelable {

    /**
     * May be null; a null list and an empty list stay distinct after a parcel round trip.
     */
    protected List<Double> values;

    protected Double value;

    public ActivityDataPoint() {
    }

    public List<Double> getValues() {
        return values;
    }

    public Double getValue() {
        return value;
    }

    public ActivityDataPoint setValues(List<Double> values) {
        this.values = values;
        return this;
    }

    public ActivityDataPoint setValue(Double value) {
        this.value = value;
        return this;
    }

    /**
     * Parcelable code starts here
     */


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.value);
        // The count -1 marks a null list so the reader can tell it from size 0, which rebuilds an
        // empty list.
        if (this.values != null) {
            dest.writeInt(this.values.size());
            for (Double v : values) {
                dest.writeValue(v);
            }
        } else
            dest.writeInt(-1);
    }

    public static final Parcelable.Creator<ActivityDataPoint> CREATOR = new Parcelable.Creator<ActivityDataPoint>() {
        @Override
        public ActivityDataPoint createFromParcel(Parcel source) {
            return new ActivityDataPoint(source);
        }

        @Override
        public ActivityDataPoint[] newArray(int size) {
            return new ActivityDataPoint[size];
        }
    };

    private ActivityDataPoint(Parcel p) {
        this.value = (Double) p.readValue(Double.class.getClassLoader());
        int n = p.readInt();
        if (n >= 0) {
            // Rebuilt as a LinkedList whatever list type was originally set.
            this.values = new LinkedList<>();
            for (int i = 0; i < n; i++) {
                this.values.add((Double) p.readValue(Double.class.getClassLoader()));
            }
        }
    }

}
