/*
 * Wraps the list of training program summaries sent under the suggestedPrograms key. The getter
 * returns null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SuggestedProgramList {

    @SerializedName("suggestedPrograms")
    protected List<TrainingProgramSummary> suggestedPrograms;

    public List<TrainingProgramSummary> getSuggestedPrograms() {
        return this.suggestedPrograms;
    }
}
