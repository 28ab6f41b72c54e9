/*
 * Carries only the suggested workout id that Gson reads from JSON, exposed through a single
 * getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class SuggestedWorkout {

    @SerializedName("suggestedWorkoutId")
    protected String suggestedWorkoutId;

    public SuggestedWorkout() {
    }

    public String getSuggestedWorkoutId() {
        return suggestedWorkoutId;
    }
}
