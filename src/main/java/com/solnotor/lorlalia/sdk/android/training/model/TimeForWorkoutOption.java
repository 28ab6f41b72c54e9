/*
 * Describes one selectable workout-time option as parsed by Gson: a TimeForWorkoutTypes value,
 * display text, a picture reference and a VisioButtonColorTypes color. Only the name and the type
 * have getters.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import com.google.gson.annotations.SerializedName;

/**
 * <p>TimeForWorkoutOption.</p>
 */
public class TimeForWorkoutOption {

    /**
     * <p>timeForWorkoutType.</p>
     */
    @SerializedName("timeForWorkoutType")
    protected TimeForWorkoutTypes timeForWorkoutType;

    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;

    /**
     * <p>breadcrumb.</p>
     */
    @SerializedName("breadcrumb")
    protected String breadcrumb;

    /**
     * <p>picture.</p>
     */
    @SerializedName("picture")
    protected String picture;

    /**
     * <p>buttonColorPicture.</p>
     */
    @SerializedName("buttonColorPicture")
    protected VisioButtonColorTypes buttonColorPicture;

    /**
     * Read from the "displayValue" key as a String; no getter exposes it.
     */
    @SerializedName("displayValue")
    protected String displayValue;

    /**
     * Sets nothing; Gson fills the fields after construction.
     */
    public TimeForWorkoutOption() {
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets time for workout type.
     *
     * @return the time for workout type
     */
    public TimeForWorkoutTypes getTimeForWorkoutType() {
        // Null when the key was missing or its value named no TimeForWorkoutTypes constant.
        return timeForWorkoutType;
    }
}
