/*
 * Chainable request holding a chain id and a token; toJson uses Gson's defaults, so setting both
 * gives an object with the keys chainId and token.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class BrandedFacilityRequest {

    /**
     * No setter in this class, so it reaches the JSON only if subclass or same-package code sets
     * it.
     */
    @SerializedName("brandedFacilityUrl")
    protected String brandedFacilityUrl;

    @SerializedName("chainId")
    protected String chainId;

    @SerializedName("token")
    protected String token;

    public BrandedFacilityRequest setChainId(String chainId) {
        this.chainId = chainId;

        return this;
    }

    public BrandedFacilityRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
