package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Request that addresses one position within a partition, identified by idCr and partitionDate.
 */
public class PositionPartitionRequest {
    @JsonKey("idCr")
    protected Integer idCr;
    @JsonKey("partitionDate")
    protected Integer partitionDate;
    @JsonKey("position")
    protected Integer position;
    @JsonKey("token")
    protected String token;

    public PositionPartitionRequest setIdCr(Integer idCr) {
        this.idCr = idCr;
        return this;
    }

    public PositionPartitionRequest setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    /**
     * position is not checked against any bounds, and null is left out.
     */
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
