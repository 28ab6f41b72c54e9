package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request carrying a serial and a token.
 *
 */
public class DeviceTokenRequest {
    @SerializedName("token")
    protected String token;

    /**
     * The serial has no setter, so only the token is ever set through this class.
     */
    @SerializedName("serial")
    protected String serial;

    public DeviceTokenRequest() {
    }

    /**
    * Set the token
    *
    * @param token
    *            the token
    * @return DeviceTokenRequest
    */
    public DeviceTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
