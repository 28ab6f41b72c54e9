/*
 * Unwraps the userTrainingProgram key of a JSON reply; getUserTrainingProgram returns that object,
 * or null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

/**
 * Wrapping di UserTrainingProgram
 */
public class UserTrainingProgramResponse {

    @com.google.gson.annotations.SerializedName("userTrainingProgram")
    protected UserTrainingProgram userTrainingProgram;

    public UserTrainingProgram getUserTrainingProgram() {
        return userTrainingProgram;
    }

}
