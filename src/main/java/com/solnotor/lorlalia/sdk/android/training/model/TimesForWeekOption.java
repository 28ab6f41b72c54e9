package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import json.JsonKey;

/**
 * <p>TimesForWeekOption.</p>
 */
public class TimesForWeekOption {

    /**
     * <p>timesForWeekType.</p>
     */
    @JsonKey("timesForWeekType")
    protected TimesForWeekTypes timesForWeekType;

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
     * <p>displayValue.</p>
     */
    @JsonKey("displayValue")
    protected String displayValue;

    /**
     * Instantiates a new Times for week option.
     */
    public TimesForWeekOption() {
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
     * Gets times for week type.
     *
     * @return the times for week type
     */
    public TimesForWeekTypes getTimesForWeekType() {
        return timesForWeekType;
    }
}
