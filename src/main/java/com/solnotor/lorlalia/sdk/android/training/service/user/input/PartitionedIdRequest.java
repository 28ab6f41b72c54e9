/*
 * Serializes an idCr, a partitionDate and a token to JSON with Gson. The three setters chain by
 * returning this. Its keys match PartitionedIdTokenRequest exactly, so the same values produce
 * identical JSON.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PartitionedIdRequest {

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("token")
    protected String token;

    public PartitionedIdRequest setIdCr(Integer param) {
        this.idCr = param;
        return this;
    }

    public PartitionedIdRequest setPartitionDate(Integer param) {
        this.partitionDate = param;
        return this;
    }

    public PartitionedIdRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * Fields left null are omitted, so a request built only with setToken yields an object holding
     * just the token key.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
