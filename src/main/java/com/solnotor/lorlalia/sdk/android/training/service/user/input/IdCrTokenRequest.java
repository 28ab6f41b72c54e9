/*
 * Serializes an idCr value and a token to JSON. Only token has a setter here, and Gson omits idCr
 * while it is null.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class IdCrTokenRequest {

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("token")
    protected String token;

    public IdCrTokenRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
