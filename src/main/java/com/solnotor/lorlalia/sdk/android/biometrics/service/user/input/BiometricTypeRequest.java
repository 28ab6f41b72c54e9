/*
 * Only the token has a setter; toJson serializes with a default Gson, which drops facilityId, type
 * and onlyInThisFacility while they are null, unless a subclass or same-package code sets them.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BiometricTypeRequest {

    @SerializedName("token")
    protected String token;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("type")
    protected String type;

    @SerializedName("onlyInThisFacility")
    protected Boolean onlyInThisFacility;

    public BiometricTypeRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
