package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Rappresenta l'obbiettivo macro dell'allenamento
 */
public class MainGoal {

    /**
     * Goal enum with its name; neither field has a getter here.
     */
    @JsonKey("mainGoalType")
    protected MainGoalTypes mainGoalType;

    @JsonKey("name")
    protected String name;

}
