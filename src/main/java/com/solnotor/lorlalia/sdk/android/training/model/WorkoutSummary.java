package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

import java.util.List;

/**
 * Only partitionDate and totalDoneExe have getters; the other fields are reachable only through
 * binding.
 */
public class WorkoutSummary {

    @JsonKey("closed")
    protected Boolean closed;

    @JsonKey("partitionDate")
    protected Integer partitionDate;

    @JsonKey("keyContent")
    protected List<Object> keyContent;

    @JsonKey("workoutEfficacy")
    protected Integer workoutEfficacy;

    @JsonKey("workoutEfficacyDescription")
    protected String workoutEfficacyDescription;

    @JsonKey("totalMove")
    protected Integer totalMove;

    @JsonKey("totalCalories")
    protected Integer totalCalories;

    @JsonKey("totalDoneExe")
    protected Integer totalDoneExe;

    public WorkoutSummary() {
    }

    /**
     * Boxed Integer, possibly null.
     */
    public Integer getPartitionDate() {
        return partitionDate;
    }

    /**
     * Null when "totalDoneExe" is absent.
     */
    public Integer getTotalDoneExe() {
        return totalDoneExe;
    }
}
