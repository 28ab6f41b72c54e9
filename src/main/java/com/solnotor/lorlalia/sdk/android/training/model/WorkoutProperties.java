/*
 * Groups the PhysicalPropertyConstraint and PhysicalPropertyValue lists that Gson reads; with no
 * accessors, code can reach the lists only from the same package or a subclass.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkoutProperties {

    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    @SerializedName("properties")
    protected List<PhysicalPropertyValue> properties;

    public WorkoutProperties() {
    }
}
