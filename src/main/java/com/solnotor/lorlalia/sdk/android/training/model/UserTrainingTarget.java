package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>UserTrainingTarget.</p>
 */
public class UserTrainingTarget {

    /**
     * <p>userTrainingTargetType.</p>
     */
    @SerializedName("userTrainingTargetType")
    protected UserTrainingTargetTypes userTrainingTargetType;

    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;

    /**
     * <p>breadcrumb.</p>
     */
    @SerializedName("breadcrumb")
    protected String breadcrumb;

    /**
     * <p>picture.</p>
     */
    @SerializedName("picture")
    protected String picture;

    /**
     * <p>buttonColorPicture.</p>
     */
    @SerializedName("buttonColorPicture")
    protected VisioButtonColorTypes buttonColorPicture;

    /**
     * <p>specificGoals.</p>
     */
    @SerializedName("specificGoals")
    protected List<SpecificGoal2> specificGoals;

    /**
     * Instantiates a new User training target.
     */
    public UserTrainingTarget() {
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        // Returns the name as deserialized, which may be null.
        return name;
    }

    /**
     * Gets specific goals.
     *
     * @return the specific goals
     */
    public List<SpecificGoal2> getSpecificGoals() {
        // Each nested SpecificGoal2 is bound from its own JSON object, so the list may be null or
        // empty and is returned without copying.
        return specificGoals;
    }

    /**
     * Gets user training target type.
     *
     * @return the user training target type
     */
    public UserTrainingTargetTypes getUserTrainingTargetType() {
        // Null when the key is missing or its value matches no UserTrainingTargetTypes constant.
        return userTrainingTargetType;
    }
}
