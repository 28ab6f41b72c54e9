/*
 * Builds a JSON body naming several positions inside one partition, identified by idCr and
 * partitionDate, plus a token; Gson writes the positions as a numeric array.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartitionPositionsRequest {
    /**
     * Integer ids, so an unset idCr is omitted rather than sent as 0.
     */
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("partitionDate")
    protected Integer partitionDate;
    /**
     * Order and duplicates are kept as given: a list of 3, 1, 3 is sent as [3,1,3].
     */
    @SerializedName("positions")
    protected List<Integer> positions;
    @SerializedName("token")
    protected String token;

    public PartitionPositionsRequest setIdCr(Integer idCr) {
        this.idCr = idCr;
        return this;
    }

    public PartitionPositionsRequest setPartitionDate(Integer partitionDate) {
        this.partitionDate = partitionDate;
        return this;
    }

    public PartitionPositionsRequest setPositions(List<Integer> positions) {
        this.positions = positions;
        return this;
    }

    public PartitionPositionsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public PartitionPositionsRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
