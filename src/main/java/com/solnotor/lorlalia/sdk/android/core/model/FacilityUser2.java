package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

import java.util.List;

/**
 * A user's membership in a facility. Only externalId, groups and privacySettings have getters.
 */
public class FacilityUser2 {

    @JsonKey("facilityUserId")
    protected String facilityUserId;

    @JsonKey("externalId")
    protected String externalId;

    @JsonKey("permanentToken")
    protected String permanentToken;

    @JsonKey("groups")
    protected List<UserGroup> groups;

    /**
     * The elements are untyped Objects, so callers must cast them to use them.
     */
    @JsonKey("assignedStaffs")
    protected List<Object> assignedStaffs;

    /**
     * The JSON key "privacySettings" is read into a ChecksSnapshot.
     */
    @JsonKey("privacySettings")
    protected ChecksSnapshot privacySettings;

    @JsonKey("membership")
    protected Membership membership;

    @JsonKey("isChainUser")
    protected Boolean isChainUser;

    public String getExternalId() {
        return externalId;
    }

    /**
     * Returns the stored list itself, which is null if the key was absent.
     */
    public List<UserGroup> getGroups() {
        return groups;
    }

    public ChecksSnapshot getPrivacySettings() {
        return privacySettings;
    }
}
