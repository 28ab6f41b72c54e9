/*
 * Groups the property descriptors, the data points and a resample mode that make up one chart
 * trace, and carries them across Android Parcels. writeToParcel emits the resample type, then each
 * list as a count followed by its elements, and the private Parcel constructor reached through
 * CREATOR reads them back in that same order. Each element goes through writeValue, so
 * PropertyDescriptor, ActivityDataPoint and ResampleType are serialized by their own writeToParcel
 * and rebuilt by their own CREATOR.
 */
package com.solnotor.lorlalia.model.youractivity.charts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ActivityTrace implements Parcelable {

    protected List<PropertyDescriptor> descriptors;

    protected List<ActivityDataPoint> dataPoints;

    protected ResampleType resampleType;

    public ActivityTrace() {
    }

    public List<PropertyDescriptor> getDescriptors() {
        return descriptors;
    }

    public List<ActivityDataPoint> getDataPoints() {
        return dataPoints;
    }

    public ResampleType getResampleType() {
        return resampleType;
    }

    public ActivityTrace setDescriptors(List<PropertyDescriptor> descriptors) {
        this.descriptors = descriptors;
        return this;
    }

    public ActivityTrace setDataPoints(List<ActivityDataPoint> dataPoints) {
        this.dataPoints = dataPoints;
        return this;
    }

    public ActivityTrace setResampleType(ResampleType resampleType) {
        this.resampleType = resampleType;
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
        // Written with writeValue so a null resample type is carried too; the reader casts
        // whatever readValue returns.
        dest.writeValue(this.resampleType);

        // Each list is prefixed by its size, or by -1 when the list is null, so null and empty
        // stay distinct after unparceling.
        if (this.descriptors != null) {
            dest.writeInt(this.descriptors.size());
            for (PropertyDescriptor descriptor : this.descriptors) {
                dest.writeValue(descriptor);
            }
        } else
            dest.writeInt(-1);

        if (this.dataPoints != null) {
            dest.writeInt(this.dataPoints.size());
            for (ActivityDataPoint dataPoint : this.dataPoints) {
                dest.writeValue(dataPoint);
            }
        } else
            dest.writeInt(-1);
    }

    public static final Parcelable.Creator<ActivityTrace> CREATOR = new Parcelable.Creator<ActivityTrace>() {
        @Override
        public ActivityTrace createFromParcel(Parcel source) {
            return new ActivityTrace(source);
        }

        @Override
        public ActivityTrace[] newArray(int size) {
            return new ActivityTrace[size];
        }
    };

    private ActivityTrace(Parcel p) {
        this.resampleType = (ResampleType) p.readValue(ResampleType.class.getClassLoader());
        int n = p.readInt();
        if (n >= 0) {
            // Both lists come back as LinkedLists regardless of the list type originally set.
            this.descriptors = new LinkedList<>();
            for (int i = 0; i < n; i++) {
                this.descriptors.add((PropertyDescriptor) p.readValue(PropertyDescriptor.class.getClassLoader()));
            }
        }
        // Reuses n for the second list; this read must come after every descriptor entry is
        // consumed, or the data point count is read from the wrong position.
        n = p.readInt();
        if (n >= 0) {
            this.dataPoints = new LinkedList<>();
            for (int i = 0; i < n; i++) {
                this.dataPoints.add((ActivityDataPoint) p.readValue(ActivityDataPoint.class.getClassLoader()));
            }
        }
    }

}
