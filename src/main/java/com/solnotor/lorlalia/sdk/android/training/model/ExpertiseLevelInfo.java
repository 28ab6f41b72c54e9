/*
 * Gson-decoded description of an expertise level: internal and user-facing names, an image URL and
 * the ExpertiseLevelTypes value. Only the type and the internal name have getters.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;

import com.google.gson.annotations.SerializedName;

public class ExpertiseLevelInfo {

    @SuppressWarnings("unused")
    @SerializedName("name")
    protected String name;

    @SuppressWarnings("unused")
    @SerializedName("nameForUser")
    protected String nameForUser;

    @SuppressWarnings("unused")
    @SerializedName("imageUrl")
    protected String imageUrl;

    /**
     * Null when the JSON omits the key or carries a value Gson cannot match to an enum constant.
     */
    @SuppressWarnings("unused")
    @SerializedName("expertiseLevelType")
    protected ExpertiseLevelTypes expertiseLevelType;

    public ExpertiseLevelInfo(){};

    public ExpertiseLevelTypes getExpertiseLevelType() {
        return expertiseLevelType;
    }

    public String getName() {
        return name;
    }

}
