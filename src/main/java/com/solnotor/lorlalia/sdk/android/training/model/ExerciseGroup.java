package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Read-only group; many timing fields are parsed but only a few have getters.
 */
public class ExerciseGroup {

    @SuppressWarnings("unused")
    @JsonKey("groupType")
    protected PhysicalActivityGroupTypes groupType;

    @SuppressWarnings("unused")
    @JsonKey("subType")
    protected PhysicalActivityGroupSubTypes subType;

    @SuppressWarnings("unused")
    @JsonKey("isBioCircuit")
    protected Boolean isBioCircuit;

    @SuppressWarnings("unused")
    @JsonKey("name")
    protected String name;

    /**
     * Boxed Integer, so null means absent rather than position zero.
     */
    @SuppressWarnings("unused")
    @JsonKey("position")
    protected Integer position;

    @SuppressWarnings("unused")
    @JsonKey("roundRestTime")
    protected Integer roundRestTime;

    @SuppressWarnings("unused")
    @JsonKey("workTime")
    protected Integer workTime;

    @SuppressWarnings("unused")
    @JsonKey("restTime")
    protected Integer restTime;

    @SuppressWarnings("unused")
    @JsonKey("transitionTime")
    protected Integer transitionTime;

    @SuppressWarnings("unused")
    @JsonKey("targetTime")
    protected Integer targetTime;

    @SuppressWarnings("unused")
    @JsonKey("roundTimes")
    protected Integer roundTimes;

    @SuppressWarnings("unused")
    @JsonKey("roomId")
    protected String roomId;

    @SuppressWarnings("unused")
    @JsonKey("userWorkoutId")
    protected String userWorkoutId;

    @SuppressWarnings("unused")
    @JsonKey("rounds")
    protected List<RoundInfo> rounds;

    @SuppressWarnings("unused")
    @JsonKey("summaryData")
    protected List<PhysicalPropertyBuilder> summaryData;

    @SuppressWarnings("unused")
    @JsonKey("extData")
    protected Map<String, String> extData;


    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getRoundRestTime() {
        return roundRestTime;
    }

    public Integer getRoundTimes() {
        return roundTimes;
    }

    public List<RoundInfo> getRounds() {
        return rounds;
    }
}
