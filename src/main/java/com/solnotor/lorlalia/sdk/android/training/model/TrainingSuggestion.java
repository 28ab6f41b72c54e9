package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Deserialized only; it has no getters or setters.
 */
public class TrainingSuggestion {

    @SuppressWarnings("unused")
    @JsonKey("suggestionId")
    protected Integer suggestionId;

    @SuppressWarnings("unused")
    @JsonKey("scope")
    protected ScopeTypes scope;

    @SuppressWarnings("unused")
    @JsonKey("goal")
    protected SpecificGoalTypes goal;

    @SuppressWarnings("unused")
    @JsonKey("data")
    protected PhysicalActivityData data;

    public TrainingSuggestion(){}

}
