/*
 * Summarizes a workout as parsed by Gson: a closed flag, a partition date, key content entries, an
 * efficacy number with its text, and totals for moves, calories and done exercises. Only the
 * partition date and the done-exercise total have getters.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkoutSummary {

    @SerializedName("closed")
    protected Boolean closed;

    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("keyContent")
    protected List<Object> keyContent;

    @SerializedName("workoutEfficacy")
    protected Integer workoutEfficacy;

    @SerializedName("workoutEfficacyDescription")
    protected String workoutEfficacyDescription;

    @SerializedName("totalMove")
    protected Integer totalMove;

    @SerializedName("totalCalories")
    protected Integer totalCalories;

    @SerializedName("totalDoneExe")
    protected Integer totalDoneExe;

    public WorkoutSummary() {
    }

    public Integer getPartitionDate() {
        return partitionDate;
    }

    /**
     * Returns the Integer from "totalDoneExe", or null if that key was missing.
     */
    public Integer getTotalDoneExe() {
        return totalDoneExe;
    }
}
