/*
 * Holds an idCr, a partitionDate and a token and serializes them with Gson under those keys. It
 * has the same shape as PartitionedIdRequest. Each setter returns this, and null fields are
 * skipped in the output.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PartitionedIdTokenRequest {

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("token")
    protected String token;

    public PartitionedIdTokenRequest setIdCr(Integer param) {
        this.idCr = param;
        return this;
    }

    public PartitionedIdTokenRequest setPartitionDate(Integer param) {
        this.partitionDate = param;
        return this;
    }

    public PartitionedIdTokenRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * For example, new PartitionedIdTokenRequest().setIdCr(5).setToken(t).toJson() writes idCr 5
     * and the token, and leaves out partitionDate.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
