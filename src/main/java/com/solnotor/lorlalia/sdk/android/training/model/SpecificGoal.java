package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * JSON model of a goal: name plus type.
 */
public class SpecificGoal {

    @JsonKey("name")
    protected String name;
    @JsonKey("specificGoalType")
    protected SpecificGoalTypes specificGoalType;

    public String getName() {
        return name;
    }
}
