/*
 * Represents one selectable expertise level as parsed by Gson: an ExpertiseLevelTypes value plus
 * display text, a picture reference and a VisioButtonColorTypes color. Fields are written only by
 * deserialization, and the getters expose only the type and the name.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes;
import com.solnotor.lorlalia.sdk.android.common.model.VisioButtonColorTypes;

import com.google.gson.annotations.SerializedName;

/**
 * <p>ExpertiseLevelOption.</p>
 */
public class ExpertiseLevelOption {

    /**
     * <p>expertiseLevelType.</p>
     */
    @SerializedName("expertiseLevelType")
    protected ExpertiseLevelTypes expertiseLevelType;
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

    public ExpertiseLevelOption() {
    }

    /**
     * Gets expertise level type.
     *
     * @return the {@link com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes}
     */
    public ExpertiseLevelTypes getExpertiseLevelType() {
        // Null when the key was missing or its value matched no ExpertiseLevelTypes constant, so a
        // switch on the result needs a null check first.
        return expertiseLevelType;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }
}
