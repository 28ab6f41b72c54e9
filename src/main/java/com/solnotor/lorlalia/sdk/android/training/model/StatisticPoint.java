/*
 * Holds one point of a statistics series as parsed by Gson: text fields sit alongside Double and
 * Integer fields for the value and the duration, plus an id and a day string. Only id and value
 * have getters; other code can reach the remaining fields only from the same package or a
 * subclass.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>StatisticPoint.</p>
 */
public class StatisticPoint {

    /**
     * <p>formattedValue.</p>
     */
    @SerializedName("formattedValue")
    protected String formattedValue;

    /**
     * <p>displayValue.</p>
     */
    @SerializedName("displayValue")
    protected Double displayValue;

    /**
     * <p>durationValue.</p>
     */
    @SerializedName("durationValue")
    protected String durationValue;

    /**
     * <p>durationDisplayValue.</p>
     */
    @SerializedName("durationDisplayValue")
    protected Double durationDisplayValue;

    /**
     * <p>id.</p>
     */
    @SerializedName("id")
    protected Integer id;

    /**
     * <p>value.</p>
     */
    @SerializedName("value")
    protected Integer value;

    /**
     * <p>duration.</p>
     */
    @SerializedName("duration")
    protected Integer duration;

    /**
     * <p>dayAsString.</p>
     */
    @SerializedName("dayAsString")
    protected String dayAsString;

    /**
     * Instantiates a new Statistic point.
     */
    public StatisticPoint() {
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public Integer getValue() {
        // Returns the Integer from "value", or null when that key was absent, so unboxing it needs
        // a guard.
        return value;
    }
}
