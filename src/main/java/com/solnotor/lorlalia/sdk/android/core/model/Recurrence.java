/*
 * Holds recurrence settings as Gson decodes them: one nullable Boolean per weekday, start and end
 * times as separate hour and minute Integers, and startDate and endDate as Integers. No getters
 * exist.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class Recurrence {

    @SerializedName("monday")
    protected Boolean monday;

    @SerializedName("tuesday")
    protected Boolean tuesday;

    @SerializedName("wednesday")
    protected Boolean wednesday;

    @SerializedName("thursday")
    protected Boolean thursday;

    @SerializedName("friday")
    protected Boolean friday;

    @SerializedName("saturday")
    protected Boolean saturday;

    @SerializedName("sunday")
    protected Boolean sunday;

    @SerializedName("startHour")
    protected Integer startHour;

    @SerializedName("startMinutes")
    protected Integer startMinutes;

    @SerializedName("endHour")
    protected Integer endHour;

    @SerializedName("endMinutes")
    protected Integer endMinutes;

    @SerializedName("startDate")
    protected Integer startDate;

    @SerializedName("endDate")
    protected Integer endDate;


    /**
     * The public no-argument constructor leaves every field null; Gson can use it when it creates
     * instances.
     */
    public Recurrence() {
        super();
    }
}
