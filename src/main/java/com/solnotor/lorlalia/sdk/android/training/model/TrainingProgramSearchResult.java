/*
 * Holds one result set of a training program search: a result type, the total count and the items.
 * totalCount is read on its own key, so it need not match the size of items.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrainingProgramSearchResult {

    @SerializedName("searchUserTrainingProgramResultType")
    protected SearchUserTrainingProgramResultTypes searchUserTrainingProgramResultType;

    @SerializedName("totalCount")
    protected Integer totalCount;

    @SerializedName("items")
    protected List<TrainingProgram3> items;

    public List<TrainingProgram3> getItems() {
        return this.items;
    }
}
