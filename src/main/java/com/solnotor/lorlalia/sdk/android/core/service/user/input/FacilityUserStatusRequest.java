/*
 * Sends a user's status data for a facility: the facility id, token and privacy settings come from
 * chainable setters, and toJson writes every non-null field with Gson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUserStatusTypes;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class FacilityUserStatusRequest {

    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * facilityUrl, sendEmailToDeleteFacilityUserData and status have no setters here; they reach
     * the JSON only if subclass or same-package code fills them.
     */
    @SerializedName("facilityUrl")
    protected String facilityUrl;

    /**
     * Written as an object of boolean values keyed by setting name.
     */
    @SerializedName("privacySettings")
    protected Map<String, Boolean> privacySettings;

    @SerializedName("sendEmailToDeleteFacilityUserData")
    protected Boolean sendEmailToDeleteFacilityUserData;

    @SerializedName("status")
    protected FacilityUserStatusTypes status;

    @SerializedName("token")
    protected String token;

    public FacilityUserStatusRequest setFacilityId(String facilityId) {
        this.facilityId = facilityId;

        return this;
    }

    public FacilityUserStatusRequest setPrivacySettings(Map<String, Boolean> privacySettings) {
        this.privacySettings = privacySettings;

        return this;
    }

    public FacilityUserStatusRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
