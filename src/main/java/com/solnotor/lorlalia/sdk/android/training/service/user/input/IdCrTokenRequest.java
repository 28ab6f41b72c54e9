package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import json.JsonKey;

/**
 * Only token has a setter. idCr stays null and is left out unless a subclass assigns it.
 */
public class IdCrTokenRequest {

    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("token")
    protected String token;

    public IdCrTokenRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
