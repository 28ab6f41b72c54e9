package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * Holds the session along with the renewal prompt data; only workoutSession has a getter, so
 * askForTPRenewal, editMode and progressionsEnabled cannot be read here.
 */
public class TrainingProgramRenewal {

    @JsonKey("workoutSession")
    protected UserWorkoutSession workoutSession;

    @JsonKey("askForTPRenewal")
    protected AskForTPRenewalActionTypes askForTPRenewal;

    @JsonKey("nextLevelLibraryTrainingProgramId")
    protected String nextLevelLibraryTrainingProgramId;

    @JsonKey("keyContent")
    protected List<Object> keyContent;

    @JsonKey("editMode")
    protected TPEditModeTypes editMode;

    @JsonKey("progressionsEnabled")
    protected Boolean progressionsEnabled;

    public UserWorkoutSession getWorkoutSession() {
        return this.workoutSession;
    }
}
