package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import json.JsonKey;

/**
 * <p>TimeForWorkoutOption.</p>
 */
public class TimeForWorkoutOption {

    /**
     * <p>timeForWorkoutType.</p>
     */
    @JsonKey("timeForWorkoutType")
    protected TimeForWorkoutTypes timeForWorkoutType;

    /**
     * <p>name.</p>
     */
    @JsonKey("name")
    protected String name;

    /**
     * <p>breadcrumb.</p>
     */
    @JsonKey("breadcrumb")
    protected String breadcrumb;

    /**
     * <p>picture.</p>
     */
    @JsonKey("picture")
    protected String picture;

    /**
     * <p>buttonColorPicture.</p>
     */
    @JsonKey("buttonColorPicture")
    protected VisioButtonColorTypes buttonColorPicture;

    /**
     * Unlike its sibling fields, this one has no doc comment, but it binds to "displayValue" in
     * the same way.
     */
    @JsonKey("displayValue")
    protected String displayValue;

    public TimeForWorkoutOption() {
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        // Null when "name" is absent.
        return name;
    }

    /**
     * Gets time for workout type.
     *
     * @return the time for workout type
     */
    public TimeForWorkoutTypes getTimeForWorkoutType() {
        // Null when the value matches no TimeForWorkoutTypes constant.
        return timeForWorkoutType;
    }
}
