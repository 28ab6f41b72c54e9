package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * One search page; only items is exposed, so searchUserTrainingProgramResultType and totalCount
 * cannot be read through this class.
 */
public class TrainingProgramSearchResult {

    @JsonKey("searchUserTrainingProgramResultType")
    protected SearchUserTrainingProgramResultTypes searchUserTrainingProgramResultType;

    @JsonKey("totalCount")
    protected Integer totalCount;

    @JsonKey("items")
    protected List<TrainingProgram3> items;

    public List<TrainingProgram3> getItems() {
        return this.items;
    }
}
