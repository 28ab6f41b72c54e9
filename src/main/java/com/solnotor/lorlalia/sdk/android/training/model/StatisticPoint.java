package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * <p>StatisticPoint.</p>
 */
public class StatisticPoint {

    /**
     * <p>formattedValue.</p>
     */
    @JsonKey("formattedValue")
    protected String formattedValue;

    /**
     * <p>displayValue.</p>
     */
    @JsonKey("displayValue")
    protected Double displayValue;

    /**
     * <p>durationValue.</p>
     */
    @JsonKey("durationValue")
    protected String durationValue;

    /**
     * <p>durationDisplayValue.</p>
     */
    @JsonKey("durationDisplayValue")
    protected Double durationDisplayValue;

    /**
     * <p>id.</p>
     */
    @JsonKey("id")
    protected Integer id;

    /**
     * <p>value.</p>
     */
    @JsonKey("value")
    protected Integer value;

    /**
     * <p>duration.</p>
     */
    @JsonKey("duration")
    protected Integer duration;

    /**
     * <p>dayAsString.</p>
     */
    @JsonKey("dayAsString")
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
        // Boxed Integer that is null when "id" is absent.
        return id;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public Integer getValue() {
        // An Integer value; the formatted and display forms (String and Double) are separate
        // fields with no getters here.
        return value;
    }
}
