package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * JSON model of an activity's planned properties; each field is bound by its @SerializedName name, so
 * renaming a Java field is safe but changing a key is not.
 */
public class PhysicalActivityProperties {

    @SerializedName("target")
    protected PhysicalPropertyTypes target;
    @SerializedName("properties")
    protected List<PhysicalPropertyValue> properties;
    @SerializedName("executionProperties")
    protected List<PhysicalPropertyValue> executionProperties;
    @SerializedName("notes")
    protected String notes;
    @SerializedName("userInstructions")
    protected String userInstructions;
    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * May be null when the JSON has no "properties" key.
     */
    public List<PhysicalPropertyValue> getProperties() {
        return properties;
    }
}
