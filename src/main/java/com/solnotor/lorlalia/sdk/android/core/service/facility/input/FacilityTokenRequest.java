package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;

import f9.c_2;

public class FacilityTokenRequest {
    @c_2("token")
    protected String token;

    /**
     * Returns this for chaining. With no token set, toJson() yields {}.
     */
    public FacilityTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
