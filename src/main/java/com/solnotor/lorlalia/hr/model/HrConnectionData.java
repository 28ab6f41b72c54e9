package com.solnotor.lorlalia.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of the heart-rate sensor link as the workout screens show it: the device, its
 * connection state (0 = not connected), the last heart rate and the colour of its zone.
 */
public class HrConnectionData implements Parcelable {

    private int color;
    private int connectionState;
    private String deviceName;
    private String deviceAddress;
    private int heartRate;

    public HrConnectionData() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public static class Builder {
        private final HrConnectionData data = new HrConnectionData();

        public Builder color(int color) {
            data.color = color;
            return this;
        }

        public Builder connectionState(int connectionState) {
            data.connectionState = connectionState;
            return this;
        }

        public Builder deviceName(String deviceName) {
            data.deviceName = deviceName;
            return this;
        }

        public Builder heartRate(int heartRate) {
            data.heartRate = heartRate;
            return this;
        }

        public HrConnectionData build() {
            return data;
        }
    }

    protected HrConnectionData(Parcel in) {
        color = in.readInt();
        connectionState = in.readInt();
        deviceName = in.readString();
        deviceAddress = in.readString();
        heartRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeInt(connectionState);
        dest.writeString(deviceName);
        dest.writeString(deviceAddress);
        dest.writeInt(heartRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HrConnectionData> CREATOR = new Creator<HrConnectionData>() {
        @Override
        public HrConnectionData createFromParcel(Parcel in) {
            return new HrConnectionData(in);
        }

        @Override
        public HrConnectionData[] newArray(int size) {
            return new HrConnectionData[size];
        }
    };
}
