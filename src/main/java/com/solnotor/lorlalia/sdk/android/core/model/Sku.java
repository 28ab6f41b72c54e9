package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for a stock-keeping unit with a fluent builder style.
 */
public class Sku {

    @SerializedName("id")
    protected String id;

    @SerializedName("name")
    protected String name;

    /**
     * No-argument constructor needed for reflective deserialization.
     */
    public Sku() {
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets id.
     *
     * @param id the id
     * @return this instance
     */
    public Sku setId(String id) {
        // Setters return this so calls can be chained.
        this.id = id;
        return this;
    }

    /**
     * Sets name.
     *
     * @param name the name
     * @return this instance
     */
    public Sku setName(String name) {
        this.name = name;
        return this;
    }
}
