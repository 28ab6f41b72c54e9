/*
 * Holds a facility user as Gson reads it from JSON, with groups, privacy settings and membership
 * nested as their own model types. The getters return stored values as they are, or null for keys
 * the JSON lacked.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacilityUser2 {

    @SerializedName("facilityUserId")
    protected String facilityUserId;

    @SerializedName("externalId")
    protected String externalId;

    @SerializedName("permanentToken")
    protected String permanentToken;

    @SerializedName("groups")
    protected List<UserGroup> groups;

    /**
     * Declared as List<Object>, so Gson fills it with generic values: JSON objects become maps and
     * numbers become Double.
     */
    @SerializedName("assignedStaffs")
    protected List<Object> assignedStaffs;

    @SerializedName("privacySettings")
    protected ChecksSnapshot privacySettings;

    @SerializedName("membership")
    protected Membership membership;

    @SerializedName("isChainUser")
    protected Boolean isChainUser;

    public String getExternalId() {
        return externalId;
    }

    public List<UserGroup> getGroups() {
        return groups;
    }

    public ChecksSnapshot getPrivacySettings() {
        return privacySettings;
    }
}
