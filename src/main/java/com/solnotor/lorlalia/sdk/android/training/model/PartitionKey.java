package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Pairs the idCr and partitionDate keys, the same pair of fields that LogbookItem carries.
 */
public class PartitionKey {

    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("partitionDate")
    protected Integer partitionDate;

    public PartitionKey() {
    }

    /**
     * Boxed Integer, possibly null.
     */
    public Integer getIdCr() {
        return idCr;
    }

    /**
     * Boxed Integer, possibly null.
     */
    public Integer getPartitionDate() {
        return partitionDate;
    }
}
