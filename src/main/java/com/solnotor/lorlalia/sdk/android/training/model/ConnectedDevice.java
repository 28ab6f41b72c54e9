/*
 * Read-only view of a connected device record decoded by Gson: type, label, serial and version
 * strings, last-seen date, equipment code, and whether and by whom it is in a workout. Only Gson's
 * reflection sets the fields, and getters expose them; there are no setters.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ConnectedDevice {

    @SuppressWarnings("unused")
    @SerializedName("deviceType")
    protected ConnectedDeviceTypes deviceType;

    @SuppressWarnings("unused")
    @SerializedName("label")
    protected String label;

    @SuppressWarnings("unused")
    @SerializedName("last")
    protected Date last;

    @SuppressWarnings("unused")
    @SerializedName("serial")
    protected String serial;

    @SuppressWarnings("unused")
    @SerializedName("ship")
    protected String ship;

    @SuppressWarnings("unused")
    @SerializedName("version")
    protected String version;

    @SuppressWarnings("unused")
    @SerializedName("lastOp")
    protected String lastOp;

    /**
     * Boxed Boolean that is null when the JSON omits the key, so unboxing getInWorkout() straight
     * into a boolean throws NullPointerException for such records.
     */
    @SuppressWarnings("unused")
    @SerializedName("inWorkout")
    protected Boolean inWorkout;

    @SuppressWarnings("unused")
    @SerializedName("userInWorkout")
    protected String userInWorkout;

    @SuppressWarnings("unused")
    @SerializedName("equipmentCode")
    protected Integer equipmentCode;

    /**
     * The JSON key is spelled workoutStaredInSeconds and the field is workoutStartedInSeconds.
     * Renaming the field leaves the wire key unchanged, but editing the annotation string changes
     * which key is read.
     */
    @SuppressWarnings("unused")
    @SerializedName("workoutStaredInSeconds")
    protected Integer workoutStartedInSeconds;

    public ConnectedDeviceTypes getDeviceType() {
        return deviceType;
    }

    public Integer getEquipmentCode() {
        return equipmentCode;
    }

    public Boolean getInWorkout() {
        return inWorkout;
    }

    public Date getLast() {
        return last;
    }

    public String getSerial() {
        return serial;
    }

    public String getUserInWorkout() {
        return userInWorkout;
    }

    public Integer getWorkoutStartedInSeconds() {
        return workoutStartedInSeconds;
    }
}
