/*
 * Holds the idCr and partitionDate pair read by Gson, each exposed as a nullable Integer through
 * its own getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class PartitionKey {

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("partitionDate")
    protected Integer partitionDate;

    public PartitionKey() {
    }

    public Integer getIdCr() {
        return idCr;
    }

    public Integer getPartitionDate() {
        return partitionDate;
    }
}
