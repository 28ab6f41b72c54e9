/*
 * Records one performed activity as parsed by Gson: its own id, the id of the physical activity it
 * refers to, the KeyStatus at that time, and lists of done properties and done steps.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.device.model.KeyStatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformedActivity2 {

    @SerializedName("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;

    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SerializedName("keyStatusOnPerformedExercise")
    protected KeyStatus keyStatusOnPerformedExercise;

    @SerializedName("doneProperties")
    protected List<PhysicalPropertyBuilder> doneProperties;

    @SerializedName("doneSteps")
    protected List<PropertySet> doneSteps;

    public PerformedActivity2() {
    }

    /**
     * Returns the id of this performed instance, which is held apart from physicalActivityId; that
     * field has no getter.
     */
    public String getPerformedPhysicalActivityId() {
        return performedPhysicalActivityId;
    }
}
