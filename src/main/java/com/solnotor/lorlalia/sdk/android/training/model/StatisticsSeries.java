package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.DayDuration;

import java.util.List;

import json.JsonKey;

/**
 * Days and trend share the DayDuration type; months is untyped and has no getter.
 */
public class StatisticsSeries {

    @SuppressWarnings("unused")
    @JsonKey("unitOfMeasure")
    protected String unitOfMeasure;

    @SuppressWarnings("unused")
    @JsonKey("days")
    protected List<DayDuration> days;

    @SuppressWarnings("unused")
    @JsonKey("months")
    protected List<Object> months;

    @SuppressWarnings("unused")
    @JsonKey("trend")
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
