/*
 * Carries one day's activity summary as Gson decodes it: counters for the day, moves, target and
 * movergy, per-day integer series, per-category lists of PhysicalPropertyBuilder entries, logbook
 * items and loosely typed muscle scores. Every field is filled by reflection from its JSON key,
 * and most are exposed through getters that return the stored object itself, so a caller that
 * changes a returned list changes this summary. Keys absent from the JSON leave their fields null,
 * list fields included.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DailyActivitySummary {

    @SuppressWarnings("unused")
    @SerializedName("day")
    protected Integer day;

    @SuppressWarnings("unused")
    @SerializedName("totalMoves")
    protected Integer totalMoves;

    @SuppressWarnings("unused")
    @SerializedName("dailyTarget")
    protected Integer dailyTarget;

    /**
     * The three Integer series are kept as decoded; nothing here checks their lengths against each
     * other or against any time grid.
     */
    @SuppressWarnings("unused")
    @SerializedName("dailyGraph")
    protected List<Integer> dailyGraph;

    @SuppressWarnings("unused")
    @SerializedName("dailyMovergy")
    protected List<Integer> dailyMovergy;

    @SuppressWarnings("unused")
    @SerializedName("dailyEffortDistribution")
    protected List<Integer> dailyEffortDistribution;

    @SuppressWarnings("unused")
    @SerializedName("lifestyle")
    protected List<PhysicalPropertyBuilder> lifestyle;

    @SuppressWarnings("unused")
    @SerializedName("workout")
    protected List<PhysicalPropertyBuilder> workout;

    @SuppressWarnings("unused")
    @SerializedName("running")
    protected List<PhysicalPropertyBuilder> running;

    @SuppressWarnings("unused")
    @SerializedName("cycling")
    protected List<PhysicalPropertyBuilder> cycling;

    @SuppressWarnings("unused")
    @SerializedName("movergyIndex")
    protected Integer movergyIndex;

    @SuppressWarnings("unused")
    @SerializedName("movergyHours")
    protected Integer movergyHours;

    @SuppressWarnings("unused")
    @SerializedName("logbook")
    protected List<LogbookItem> logbook;

    /**
     * The element type is Object, so Gson builds generic values: JSON objects become maps, arrays
     * become lists and numbers become Double.
     */
    @SuppressWarnings("unused")
    @SerializedName("muscleScores")
    protected List<Object> muscleScores;

    /**
     * Has no getter in this class; because it is protected, it is reachable only through
     * subclasses, reflection or JSON.
     */
    @SuppressWarnings("unused")
    @SerializedName("userWillStopMovingAt")
    protected Integer userWillStopMovingAt;

    public DailyActivitySummary(){};

    public List<PhysicalPropertyBuilder> getCycling() {
        return cycling;
    }

    public List<Integer> getDailyEffortDistribution() {
        return dailyEffortDistribution;
    }

    public List<Integer> getDailyGraph() {
        return dailyGraph;
    }

    public Integer getDailyTarget() {
        return dailyTarget;
    }

    public Integer getDay() {
        return day;
    }

    public List<PhysicalPropertyBuilder> getLifestyle() {
        return lifestyle;
    }

    public List<LogbookItem> getLogbook() {
        return logbook;
    }

    public Integer getMovergyHours() {
        return movergyHours;
    }

    public Integer getMovergyIndex() {
        return movergyIndex;
    }

    public List<PhysicalPropertyBuilder> getRunning() {
        return running;
    }

    public Integer getTotalMoves() {
        return totalMoves;
    }

    public List<PhysicalPropertyBuilder> getWorkout() {
        return workout;
    }
}
