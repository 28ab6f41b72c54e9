/*
 * Pairs a token with a userMeasurementId through two chained setters; toJson writes them with a
 * default Gson, leaving out any that are still null.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserMeasurementTokenRequest {

    @SerializedName("token")
    protected String token;

    @SerializedName("userMeasurementId")
    protected String userMeasurementId;

    public UserMeasurementTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public UserMeasurementTokenRequest setUserMeasurementId(String userMeasurementId) {
        this.userMeasurementId = userMeasurementId;
        return this;
    }

    /**
     * With neither setter called, both fields are null and default Gson returns the text {}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
