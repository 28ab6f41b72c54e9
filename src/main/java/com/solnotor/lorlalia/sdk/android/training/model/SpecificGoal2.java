package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import com.google.gson.annotations.SerializedName;

/**
 * <p>SpecificGoal2.</p>
 */
public class SpecificGoal2 {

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
     * <p>description.</p>
     */
    @SerializedName("description")
    protected String description;

    /**
     * <p>abstract.</p>
     */
    @SerializedName("abstract")
    protected String abstractText;

    /**
     * <p>picture.</p>
     */
    @SerializedName("picture")
    protected String picture;

    /**
     * <p>buttonColorPicture</p>
     */
    @SerializedName("buttonColorPicture")
    protected VisioButtonColorTypes buttonColorPicture;

    /**
     * <p>trainingProgramCount.</p>
     */
    @SerializedName("trainingProgramCount")
    protected Integer trainingProgramCount;

    /**
     * <p>specificGoalType.</p>
     */
    @SerializedName("specificGoalType")
    protected SpecificGoalTypes specificGoalType;

    /**
     * Instantiates a new Specific goal 2.
     */
    public SpecificGoal2() {
    }

    /**
     * Gets abstract.
     *
     * @return the abstract
     */
    public String getAbstract() {
        // The JSON key "abstract" maps to abstractText because "abstract" is a reserved word in
        // Java and cannot be a field name.
        return abstractText;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        // Null when "name" is absent; the breadcrumb and description fields have no getters.
        return name;
    }

    /**
     * Gets picture.
     *
     * @return the picture
     */
    public String getPicture() {
        // Returns the picture string as sent, with no URL checking.
        return picture;
    }

    /**
     * Gets specific goal type.
     *
     * @return the specific goal type
     */
    public SpecificGoalTypes getSpecificGoalType() {
        // Null when the key is missing or its value matches no SpecificGoalTypes constant.
        return specificGoalType;
    }
}
