/*
 * Gson-mapped training suggestion carrying an id, scope, specific goal and the
 * PhysicalActivityData to perform. It has no accessors, so its fields are filled and read only
 * through JSON or subclasses.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class TrainingSuggestion {

    @SuppressWarnings("unused")
    @SerializedName("suggestionId")
    protected Integer suggestionId;

    @SuppressWarnings("unused")
    @SerializedName("scope")
    protected ScopeTypes scope;

    @SuppressWarnings("unused")
    @SerializedName("goal")
    protected SpecificGoalTypes goal;

    @SuppressWarnings("unused")
    @SerializedName("data")
    protected PhysicalActivityData data;

    public TrainingSuggestion(){}

}
