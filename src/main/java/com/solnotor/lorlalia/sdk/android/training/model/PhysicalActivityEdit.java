/*
 * Gson-mapped edit pairing a user physical activity with an edit mode and a list of adjustment
 * properties. Only the activity has a getter, and the no-arg constructor leaves all three fields
 * null.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityEdit {

    @SuppressWarnings("unused")
    @SerializedName("userPhysicalActivity")
    protected UserPhysicalActivity userPhysicalActivity;

    @SuppressWarnings("unused")
    @SerializedName("editMode")
    protected TPEditModeTypes editMode;

    @SuppressWarnings("unused")
    @SerializedName("adjustments")
    protected List<PhysicalPropertyBuilder> adjustments;

    public PhysicalActivityEdit() {}

    public UserPhysicalActivity getUserPhysicalActivity() {
        return userPhysicalActivity;
    }

}
