/*
 * Gson model tying a workout id to idCr and untyped key content; only the workout id has a getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WorkoutKey {

    @SerializedName("workoutId")
    protected String workoutId;
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("keyContent")
    protected List<Object> keyContent;

    public String getWorkoutId() {
        return workoutId;
    }
}
