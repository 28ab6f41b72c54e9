/*
 * Gson model of a goal with a name and a goal type enum; only the name has a getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class SpecificGoal {

    @SerializedName("name")
    protected String name;
    @SerializedName("specificGoalType")
    protected SpecificGoalTypes specificGoalType;

    public String getName() {
        return name;
    }
}
