package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>TrendStatistics.</p>
 */
public class TrendStatistics {

    /**
     * <p>days.</p>
     */
    @SerializedName("days")
    protected List<StatisticPoint> days;

    /**
     * <p>trend.</p>
     */
    @SerializedName("trend")
    protected List<StatisticPoint> trend;

    /**
     * <p>months.</p>
     */
    @SerializedName("months")
    protected List<Object> months;

    /**
     * <p>unitOfMeasure.</p>
     */
    @SerializedName("unitOfMeasure")
    protected String unitOfMeasure;

    /**
     * Instantiates a new Trend statistics.
     */
    public TrendStatistics() {
    }

    /**
     * Gets days.
     *
     * @return the days
     */
    public List<StatisticPoint> getDays() {
        // Returns the list of daily points, which may be null.
        return days;
    }

    /**
     * Gets trend.
     *
     * @return the trend
     */
    public List<StatisticPoint> getTrend() {
        // Returns a separate list from days, though both hold StatisticPoint items.
        return trend;
    }

    /**
     * Gets unit of measure.
     *
     * @return the unit of measure
     */
    public String getUnitOfMeasure() {
        // Returns the unit as a String, with no parsing.
        return unitOfMeasure;
    }
}
