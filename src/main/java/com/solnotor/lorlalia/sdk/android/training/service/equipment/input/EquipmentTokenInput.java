/*
 * Holds the token for an equipment request and serializes it as JSON with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.equipment.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class EquipmentTokenInput {
    @SerializedName(value = "token")
    protected String token;

    public EquipmentTokenInput() {

    }

    /**
     * Returns this, so a caller can write new EquipmentTokenInput().setToken(t).toJson() in one
     * expression.
     */
    public EquipmentTokenInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
