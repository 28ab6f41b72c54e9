/*
 * Carries a token and equipment identifiers as strings, which Gson writes out as a JSON object
 * with an equipments array.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipmentsRequest {
    /**
     * A null list omits the key entirely, while an empty list is sent as an empty array.
     */
    @SerializedName("equipments")
    protected List<String> equipments;
    @SerializedName("token")
    protected String token;

    public EquipmentsRequest setEquipments(List<String> equipments) {
        this.equipments = equipments;
        return this;
    }

    public EquipmentsRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public EquipmentsRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
