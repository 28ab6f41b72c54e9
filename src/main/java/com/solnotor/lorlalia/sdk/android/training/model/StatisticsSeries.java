/*
 * Statistics series decoded by Gson: a unit-of-measure string, per-day and trend lists of
 * DayDuration values, and months as untyped objects. Getters return the day and trend lists and
 * the unit. Months has no getter, and its elements arrive as Gson's generic maps, lists or
 * numbers.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.DayDuration;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StatisticsSeries {

    @SuppressWarnings("unused")
    @SerializedName("unitOfMeasure")
    protected String unitOfMeasure;

    @SuppressWarnings("unused")
    @SerializedName("days")
    protected List<DayDuration> days;

    @SuppressWarnings("unused")
    @SerializedName("months")
    protected List<Object> months;

    @SuppressWarnings("unused")
    @SerializedName("trend")
    protected List<DayDuration> trend;

    public List<DayDuration> getDays() {
        return days;
    }

    public List<DayDuration> getTrend() {
        return trend;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }
}
