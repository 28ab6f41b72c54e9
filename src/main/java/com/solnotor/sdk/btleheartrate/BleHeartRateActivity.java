package com.solnotor.sdk.btleheartrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A finished heart-rate tracking: its samples in the order they were taken. BleHeartRateService
 * sends it in the "ACTIVITY" extra when tracking stops; each sample travels as its time, beats per
 * minute and duration.
 */
public class BleHeartRateActivity implements Parcelable {

    private List<BleHeartRatePathPoint> pathPoints = new ArrayList<>();

    public BleHeartRateActivity() {
    }

    protected BleHeartRateActivity(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            pathPoints.add(new BleHeartRatePathPoint()
                    .setTimestamp(new Date(in.readLong()))
                    .setHeartRate(in.readInt())
                    .setDuration(in.readLong()));
        }
    }

    public List<BleHeartRatePathPoint> getPathPoints() {
        return pathPoints;
    }

    public BleHeartRateActivity setPathPoints(List<BleHeartRatePathPoint> pathPoints) {
        this.pathPoints = pathPoints;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pathPoints.size());
        for (BleHeartRatePathPoint point : pathPoints) {
            dest.writeLong(point.getTimestamp().getTime());
            dest.writeInt(point.getHeartRate());
            dest.writeLong(point.getDuration());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleHeartRateActivity> CREATOR = new Creator<BleHeartRateActivity>() {
        @Override
        public BleHeartRateActivity createFromParcel(Parcel in) {
            return new BleHeartRateActivity(in);
        }

        @Override
        public BleHeartRateActivity[] newArray(int size) {
            return new BleHeartRateActivity[size];
        }
    };
}
