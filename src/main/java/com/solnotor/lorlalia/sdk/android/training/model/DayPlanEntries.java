/*
 * Gson model of a day range as a list of daily summaries; dayFrom and dayTo are read by
 * deserialization but have no getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DayPlanEntries {

    @SerializedName("dayFrom")
    protected Integer dayFrom;
    @SerializedName("dayTo")
    protected Integer dayTo;
    @SerializedName("days")
    protected List<DailyActivitySummary> days;

    public List<DailyActivitySummary> getDays() {
        return days;
    }
}
