package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * Range of days with a summary entry per day.
 */
public class DayPlanEntries {

    @JsonKey("dayFrom")
    protected Integer dayFrom;
    @JsonKey("dayTo")
    protected Integer dayTo;
    @JsonKey("days")
    protected List<DailyActivitySummary> days;

    public List<DailyActivitySummary> getDays() {
        return days;
    }
}
