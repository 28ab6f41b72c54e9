/*
 * Describes a group of exercises within a workout as Gson decodes it: type and subtype, a circuit
 * flag, name and position, integer timing settings, room and user workout ids, rounds, summary
 * properties and extra string data. Only reflection fills the fields. Getters expose the name,
 * position, round rest time, round count and round list, returning the stored references directly.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ExerciseGroup {

    @SuppressWarnings("unused")
    @SerializedName("groupType")
    protected PhysicalActivityGroupTypes groupType;

    @SuppressWarnings("unused")
    @SerializedName("subType")
    protected PhysicalActivityGroupSubTypes subType;

    @SuppressWarnings("unused")
    @SerializedName("isBioCircuit")
    protected Boolean isBioCircuit;

    @SuppressWarnings("unused")
    @SerializedName("name")
    protected String name;

    @SuppressWarnings("unused")
    @SerializedName("position")
    protected Integer position;

    /**
     * The timing fields are boxed Integers, and no unit is stated here. A missing key leaves its
     * field null, so callers that unbox getRoundRestTime() or getRoundTimes() must check for null
     * first.
     */
    @SuppressWarnings("unused")
    @SerializedName("roundRestTime")
    protected Integer roundRestTime;

    @SuppressWarnings("unused")
    @SerializedName("workTime")
    protected Integer workTime;

    @SuppressWarnings("unused")
    @SerializedName("restTime")
    protected Integer restTime;

    @SuppressWarnings("unused")
    @SerializedName("transitionTime")
    protected Integer transitionTime;

    @SuppressWarnings("unused")
    @SerializedName("targetTime")
    protected Integer targetTime;

    @SuppressWarnings("unused")
    @SerializedName("roundTimes")
    protected Integer roundTimes;

    @SuppressWarnings("unused")
    @SerializedName("roomId")
    protected String roomId;

    @SuppressWarnings("unused")
    @SerializedName("userWorkoutId")
    protected String userWorkoutId;

    /**
     * Each RoundInfo holds one round's list of strings, in the order of the JSON array.
     */
    @SuppressWarnings("unused")
    @SerializedName("rounds")
    protected List<RoundInfo> rounds;

    @SuppressWarnings("unused")
    @SerializedName("summaryData")
    protected List<PhysicalPropertyBuilder> summaryData;

    @SuppressWarnings("unused")
    @SerializedName("extData")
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
