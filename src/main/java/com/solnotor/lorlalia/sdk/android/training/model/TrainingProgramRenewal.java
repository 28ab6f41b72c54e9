/*
 * Carries a workout session together with a renewal action, a next-level program id, key content,
 * an edit mode and a progressions flag, all read from JSON. Only the workout session is read back
 * through a getter, and it is null when its key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrainingProgramRenewal {

    @SerializedName("workoutSession")
    protected UserWorkoutSession workoutSession;

    @SerializedName("askForTPRenewal")
    protected AskForTPRenewalActionTypes askForTPRenewal;

    @SerializedName("nextLevelLibraryTrainingProgramId")
    protected String nextLevelLibraryTrainingProgramId;

    @SerializedName("keyContent")
    protected List<Object> keyContent;

    @SerializedName("editMode")
    protected TPEditModeTypes editMode;

    @SerializedName("progressionsEnabled")
    protected Boolean progressionsEnabled;

    public UserWorkoutSession getWorkoutSession() {
        return this.workoutSession;
    }
}
