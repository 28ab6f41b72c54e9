/*
 * Pairs a MainGoalTypes value with a name; with no getters, both are read only from this package
 * or subclasses.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

/**
 * Rappresenta l'obbiettivo macro dell'allenamento
 */
public class MainGoal {

    @SerializedName("mainGoalType")
    protected MainGoalTypes mainGoalType;

    @SerializedName("name")
    protected String name;

}
