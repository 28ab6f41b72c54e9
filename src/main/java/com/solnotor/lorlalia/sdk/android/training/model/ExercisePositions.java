package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.device.model.KeyStatus;

import json.JsonKey;

import java.util.List;

/**
 * Stores saved positions with the key status; only the positions have a getter.
 */
public class ExercisePositions {

    @JsonKey("savedPositions")
    protected List<Integer> savedPositions;

    @JsonKey("keyStatusOnPerformedExercise")
    protected KeyStatus keyStatusOnPerformedExercise;

    public ExercisePositions() {
    }

    /**
     * The returned list may be null when "savedPositions" is absent.
     */
    public List<Integer> getSavedPositions() {
        return savedPositions;
    }
}
