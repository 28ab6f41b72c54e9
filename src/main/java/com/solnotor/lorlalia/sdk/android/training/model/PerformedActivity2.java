package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.device.model.KeyStatus;

import json.JsonKey;

import java.util.List;

/**
 * Holds a performed activity with the ids it relates to, its done properties and steps, and a key
 * status.
 */
public class PerformedActivity2 {

    @JsonKey("performedPhysicalActivityId")
    protected String performedPhysicalActivityId;

    @JsonKey("physicalActivityId")
    protected String physicalActivityId;

    @JsonKey("keyStatusOnPerformedExercise")
    protected KeyStatus keyStatusOnPerformedExercise;

    @JsonKey("doneProperties")
    protected List<PhysicalPropertyBuilder> doneProperties;

    @JsonKey("doneSteps")
    protected List<PropertySet> doneSteps;

    public PerformedActivity2() {
    }

    /**
     * This id is distinct from physicalActivityId, which has no getter here.
     */
    public String getPerformedPhysicalActivityId() {
        return performedPhysicalActivityId;
    }
}
