package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ConnectedDeviceTypes;

import java.util.Date;

import json.JsonKey;

/**
 * Read-only device state; label, ship, version and lastOp have no getters.
 */
public class ConnectedDevice {

    @SuppressWarnings("unused")
    @JsonKey("deviceType")
    protected ConnectedDeviceTypes deviceType;

    @SuppressWarnings("unused")
    @JsonKey("label")
    protected String label;

    @SuppressWarnings("unused")
    @JsonKey("last")
    protected Date last;

    @SuppressWarnings("unused")
    @JsonKey("serial")
    protected String serial;

    @SuppressWarnings("unused")
    @JsonKey("ship")
    protected String ship;

    @SuppressWarnings("unused")
    @JsonKey("version")
    protected String version;

    @SuppressWarnings("unused")
    @JsonKey("lastOp")
    protected String lastOp;

    @SuppressWarnings("unused")
    @JsonKey("inWorkout")
    protected Boolean inWorkout;

    @SuppressWarnings("unused")
    @JsonKey("userInWorkout")
    protected String userInWorkout;

    @SuppressWarnings("unused")
    @JsonKey("equipmentCode")
    protected Integer equipmentCode;

    /**
     * The JSON key is spelled workoutStaredInSeconds; the field spelling differs, so keep the key
     * string unchanged to stay compatible.
     */
    @SuppressWarnings("unused")
    @JsonKey("workoutStaredInSeconds")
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
