package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import com.google.gson.annotations.SerializedName;

/**
 * <p>TimesForWeekOption.</p>
 */
public class TimesForWeekOption {

    /**
     * <p>timesForWeekType.</p>
     */
    @SerializedName("timesForWeekType")
    protected TimesForWeekTypes timesForWeekType;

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
     * <p>displayValue.</p>
     */
    @SerializedName("displayValue")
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
