package com.solnotor.lorlalia.sdk.android.core.model;

import f9.c_2;

/**
 * Weekly recurrence pattern: one Boolean per weekday plus start and end times split into hour and
 * minutes.
 */
public class Recurrence {

    @c_2("monday")
    protected Boolean monday;

    @c_2("tuesday")
    protected Boolean tuesday;

    @c_2("wednesday")
    protected Boolean wednesday;

    @c_2("thursday")
    protected Boolean thursday;

    @c_2("friday")
    protected Boolean friday;

    @c_2("saturday")
    protected Boolean saturday;

    @c_2("sunday")
    protected Boolean sunday;

    @c_2("startHour")
    protected Integer startHour;

    @c_2("startMinutes")
    protected Integer startMinutes;

    @c_2("endHour")
    protected Integer endHour;

    @c_2("endMinutes")
    protected Integer endMinutes;

    /**
     * startDate and endDate are Integers, not Date objects; the encoding is set by the sender.
     */
    @c_2("startDate")
    protected Integer startDate;

    @c_2("endDate")
    protected Integer endDate;


    public Recurrence() {
        super();
    }
}
