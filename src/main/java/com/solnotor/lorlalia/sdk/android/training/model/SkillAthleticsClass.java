/*
 * Gson model pairing a name with its class type enum; it declares no accessors.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class SkillAthleticsClass {

    @SerializedName("name")
    protected String name;
    @SerializedName("skillAthleticsClassType")
    protected SkillAthleticsClassTypes skillAthleticsClassType;
}
