package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import json.JsonKey;

/**
 * The fields and the output are the same as PartitionedIdRequest. Both are sent only when set.
 */
public class PartitionedIdTokenRequest {

    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("partitionDate")
    protected Integer partitionDate;

    @JsonKey("token")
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
     * A default Gson instance is used, and null fields are omitted.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
