/*
 * Sends a facility id, a token and a map of named boolean settings; toJson writes the map as a
 * nested JSON object.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class FacilitySettingsRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * For example, a map {"a"=true} becomes "settings":{"a":true}; the map is kept by reference,
     * so later edits to it show up in the next toJson.
     */
    @SerializedName("settings")
    protected Map<String, Boolean> settings;

    @SerializedName("token")
    protected String token;

    public FacilitySettingsRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilitySettingsRequest setSettings(Map<String, Boolean> settings) {
        this.settings = settings;

        return this;
    }

    public FacilitySettingsRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
