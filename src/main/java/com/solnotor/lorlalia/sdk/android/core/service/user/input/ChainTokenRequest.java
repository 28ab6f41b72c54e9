/*
 * Pairs a chain id with a token; for example setChainId("c1").setToken("t").toJson() gives an
 * object with chainId "c1" and token "t", and a field that was never set is simply absent.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ChainTokenRequest {

    @SerializedName("chainId")
    protected String chainId;

    @SerializedName("token")
    protected String token;

    public ChainTokenRequest setChainId(String chainId) {
        this.chainId = chainId;

        return this;
    }

    public ChainTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
