package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * Plate weight band: a from/to index span with per-plate weight, plate count and weight bounds,
 * all nullable. Only max weight, plate count and weight have getters.
 */
public class PlateWeightRange {
    @f9.c_2("from")
    protected Integer from;
    @f9.c_2("to")
    protected Integer to;
    @f9.c_2("weight")
    protected Double weight;
    @f9.c_2("numberOfPlates")
    protected Integer numberOfPlates;
    @f9.c_2("minWeight")
    protected Double minWeight;
    @f9.c_2("maxWeight")
    protected Double maxWeight;

    public Double getMaxWeight() {
        return this.maxWeight;
    }

    public Integer getNumberOfPlates() {
        return this.numberOfPlates;
    }

    public Double getWeight() {
        return this.weight;
    }
 }
