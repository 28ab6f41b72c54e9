/*
 * Groups a position with lists of PhysicalPropertyBuilder entries and a string map. The data is
 * read from JSON by Gson or set through chained setters that return this.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.List;
import java.util.Map;

public class PropertySet {
    @com.google.gson.annotations.SerializedName("position")
    protected Integer position;
    @com.google.gson.annotations.SerializedName("properties")
    protected List<PhysicalPropertyBuilder> properties;
    @com.google.gson.annotations.SerializedName("executionProperties")
    protected List<PhysicalPropertyBuilder> executionProperties;
    @com.google.gson.annotations.SerializedName("extData")
    protected Map<String, String> extData;

    public Integer getPosition() {
        return this.position;
    }

    public List<PhysicalPropertyBuilder> getProperties() {
        return this.properties;
    }

    public PropertySet setPosition(Integer position) {
        this.position = position;
        return this;
    }

    /**
     * Stores the given list reference without copying it. Later changes to that list, or to the
     * list returned by getProperties(), therefore show up in this set.
     */
    public PropertySet setProperties(List<PhysicalPropertyBuilder> properties) {
        this.properties = properties;
        return this;
    }
 }
