/*
 * Addresses a single position within a partition identified by idCr and partitionDate, plus a
 * token, and serializes it to JSON with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PositionPartitionRequest {
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("partitionDate")
    protected Integer partitionDate;
    /**
     * A single Integer rather than a list of positions; null leaves the key out, while 0 is sent
     * as 0.
     */
    @SerializedName("position")
    protected Integer position;
    @SerializedName("token")
    protected String token;

    public PositionPartitionRequest setIdCr(Integer idCr) {
        this.idCr = idCr;
        return this;
    }

    public PositionPartitionRequest setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public PositionPartitionRequest setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public PositionPartitionRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PositionPartitionRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
