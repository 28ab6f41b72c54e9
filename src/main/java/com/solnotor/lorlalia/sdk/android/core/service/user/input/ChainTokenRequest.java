package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Chain id plus token. Keys are taken from the Java field names.
 */
public class ChainTokenRequest {

    @JsonKey("chainId")
    protected String chainId;

    @JsonKey("token")
    protected String token;

    public ChainTokenRequest setChainId(String chainId) {
        this.chainId = chainId;

        return this;
    }

    public ChainTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    /**
     * Unset fields are left out of the JSON.
     */
    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
