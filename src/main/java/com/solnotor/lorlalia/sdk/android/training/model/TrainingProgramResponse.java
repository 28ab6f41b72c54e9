/*
 * Unwraps the trainingProgram key of a JSON reply into a TrainingProgram2, which is null when the
 * key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wrapping del TP (api response)
 */
public class TrainingProgramResponse {

    @com.google.gson.annotations.SerializedName("trainingProgram")
    protected TrainingProgram2 trainingProgram;

    public TrainingProgram2 getTrainingProgram() {
        return trainingProgram;
    }
}
