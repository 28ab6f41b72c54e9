/*
 * Builds a JSON request body: callers chain setToken and setJustThese, each returning this, then
 * call toJson, which runs a new default Gson over the fields.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.service.user.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTypes;

import java.util.List;

public class BiometricMeasurementsRequest {

    @SerializedName("token")
    protected String token;

    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SerializedName("justThese")
    protected List<BiometricTypes> justThese;

    @SerializedName("lastXMeasurements")
    protected Integer lastXMeasurements;

    public BiometricMeasurementsRequest setJustThese(List<BiometricTypes> justThese) {
        this.justThese = justThese;
        return this;
    }

    public BiometricMeasurementsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Default Gson skips null fields, so physicalActivityId and lastXMeasurements, which no setter
     * here writes, are left out unless a subclass or same-package code assigns them.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
