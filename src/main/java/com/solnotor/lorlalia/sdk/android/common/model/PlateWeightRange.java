/*
 * Holds one plate weight range read from JSON by Gson. All fields are boxed and stay null when
 * their key is absent, and only maxWeight, numberOfPlates and weight have getters.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public class PlateWeightRange {
    @com.google.gson.annotations.SerializedName("from")
    protected Integer from;
    @com.google.gson.annotations.SerializedName("to")
    protected Integer to;
    @com.google.gson.annotations.SerializedName("weight")
    protected Double weight;
    @com.google.gson.annotations.SerializedName("numberOfPlates")
    protected Integer numberOfPlates;
    @com.google.gson.annotations.SerializedName("minWeight")
    protected Double minWeight;
    @com.google.gson.annotations.SerializedName("maxWeight")
    protected Double maxWeight;

    public Double getMaxWeight() {
        return this.maxWeight;
    }

    /**
     * Returns the count as parsed; nothing here checks it against weight or maxWeight.
     */
    public Integer getNumberOfPlates() {
        return this.numberOfPlates;
    }

    public Double getWeight() {
        return this.weight;
    }
 }
