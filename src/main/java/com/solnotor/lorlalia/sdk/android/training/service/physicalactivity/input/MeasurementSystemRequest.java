/*
 * Wraps one measurement-system enum value for Gson serialization.
 */
package com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import com.google.gson.annotations.SerializedName;

public class MeasurementSystemRequest {
    /**
     * No setter exists, so only same-package or subclass code can assign this; while it is null,
     * toJson returns {}.
     */
    @SerializedName("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;

    public MeasurementSystemRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
