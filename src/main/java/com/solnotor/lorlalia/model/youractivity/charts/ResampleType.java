/*
 * Defines named resample modes, TIME and DISTANCE, as instances identified only by their name
 * string, and carries them across Android Parcels as that string.
 */
package com.solnotor.lorlalia.model.youractivity.charts;

import android.os.Parcel;
import android.os.Parcelable;

public class ResampleType implements Parcelable {

    public static ResampleType TIME = new ResampleType("TIME");
    public static ResampleType DISTANCE = new ResampleType("DISTANCE");

    static {
        // the undefined value is built but not kept
        new ResampleType("_UNDEFINED_");
    }

    private final String name;
    private ResampleType(String name) {
        this.name = name;
    }

    /**
     * Compares by name because unparceling builds a fresh instance; a received TIME equals
     * ResampleType.TIME but is not the same object, so callers must use equals rather than ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ResampleType) {
            return name.equals(((ResampleType) o).name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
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
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<ResampleType> CREATOR = new Parcelable.Creator<ResampleType>() {
        @Override
        public ResampleType createFromParcel(Parcel source) {
            return new ResampleType(source);
        }

        @Override
        public ResampleType[] newArray(int size) {
            return new ResampleType[size];
        }
    };

    private ResampleType(Parcel p) {
        // Takes the name as read from the parcel, so each unparceled mode is a new object that
        // matches an existing one only through equals and hashCode.
        this.name = p.readString();
    }
}
