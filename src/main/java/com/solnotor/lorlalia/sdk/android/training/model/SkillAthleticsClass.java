package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * JSON model pairing a display name with a class type.
 */
public class SkillAthleticsClass {

    @JsonKey("name")
    protected String name;
    @JsonKey("skillAthleticsClassType")
    protected SkillAthleticsClassTypes skillAthleticsClassType;
}
