package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import json.JsonKey;

/**
 * Read-only level description; nameForUser and imageUrl have no getter.
 */
public class ExpertiseLevelInfo {

    @SuppressWarnings("unused")
    @JsonKey("name")
    protected String name;

    @SuppressWarnings("unused")
    @JsonKey("nameForUser")
    protected String nameForUser;

    @SuppressWarnings("unused")
    @JsonKey("imageUrl")
    protected String imageUrl;

    @SuppressWarnings("unused")
    @JsonKey("expertiseLevelType")
    protected ExpertiseLevelTypes expertiseLevelType;

    /**
     * All fields stay null until filled from JSON.
     */
    public ExpertiseLevelInfo(){};

    public ExpertiseLevelTypes getExpertiseLevelType() {
        return expertiseLevelType;
    }

    public String getName() {
        return name;
    }

}
