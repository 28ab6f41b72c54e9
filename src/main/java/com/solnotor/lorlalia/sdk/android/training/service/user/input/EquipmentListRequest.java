/*
 * Serializes a token and a list of equipment strings with Gson; the list becomes a JSON array in
 * list order.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipmentListRequest {
    @SerializedName("equipments")
    protected List<String> equipments;
    @SerializedName("token")
    protected String token;

    /**
     * Keeps the caller's list, so later edits to it show up in toJson; an empty list is sent as
     * [].
     */
    public EquipmentListRequest setEquipments(List<String> equipments) {
        this.equipments = equipments;
        return this;
    }

    public EquipmentListRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public EquipmentListRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
