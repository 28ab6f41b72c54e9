/*
 * Names a stored measurement by userMeasurementId plus a token through chained setters, and toJson
 * serializes them with a default Gson.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MeasurementAcquiredRequest {

    @SerializedName("userMeasurementId")
    protected String userMeasurementId;

    @SerializedName("token")
    protected String token;

    /**
     * No setter writes justAcquired, so it stays null and toJson leaves the key out.
     */
    @SerializedName("justAcquired")
    protected Boolean justAcquired;

    public MeasurementAcquiredRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public MeasurementAcquiredRequest setUserMeasurementId(String userMeasurementId) {
        this.userMeasurementId = userMeasurementId;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
