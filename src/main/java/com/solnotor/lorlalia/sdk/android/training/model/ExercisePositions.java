/*
 * Pairs the list of saved positions with the KeyStatus recorded on the performed exercise, both
 * filled by Gson from the matching JSON keys; only the positions have a getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.device.model.KeyStatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExercisePositions {

    @SerializedName("savedPositions")
    protected List<Integer> savedPositions;

    @SerializedName("keyStatusOnPerformedExercise")
    protected KeyStatus keyStatusOnPerformedExercise;

    public ExercisePositions() {
    }

    public List<Integer> getSavedPositions() {
        return savedPositions;
    }
}
