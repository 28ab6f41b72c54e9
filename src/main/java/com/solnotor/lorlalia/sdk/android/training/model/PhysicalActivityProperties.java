package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * JSON model of an activity's planned properties; each field is bound by its JsonKey name, so
 * renaming a Java field is safe but changing a key is not.
 */
public class PhysicalActivityProperties {

    @JsonKey("target")
    protected PhysicalPropertyTypes target;
    @JsonKey("properties")
    protected List<PhysicalPropertyValue> properties;
    @JsonKey("executionProperties")
    protected List<PhysicalPropertyValue> executionProperties;
    @JsonKey("notes")
    protected String notes;
    @JsonKey("userInstructions")
    protected String userInstructions;
    @JsonKey("extData")
    protected Map<String, String> extData;

    /**
     * May be null when the JSON has no "properties" key.
     */
    public List<PhysicalPropertyValue> getProperties() {
        return properties;
    }
}
