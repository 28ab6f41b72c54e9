/*
 * Gson model of a range of days whose map is keyed by JSON object keys, which are always strings,
 * and gives each key its list of logbook items.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class DayPlan {

    @SerializedName("dayFrom")
    protected Integer dayFrom;
    @SerializedName("dayTo")
    protected Integer dayTo;
    @SerializedName("days")
    protected Map<String, List<LogbookItem>> days;

    public Integer getDayFrom() {
        return dayFrom;
    }

    public Integer getDayTo() {
        return dayTo;
    }

    public Map<String, List<LogbookItem>> getDays() {
        return days;
    }
}
