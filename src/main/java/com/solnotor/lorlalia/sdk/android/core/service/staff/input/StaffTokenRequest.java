/*
 * Holds a staff token and turns it into a JSON object with the single key token, through a
 * chainable setter and toJson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.staff.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class StaffTokenRequest {

    @SerializedName("token")
    protected String token;

    public StaffTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
