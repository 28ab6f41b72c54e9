/*
 * Gson maps a string-to-string profile map together with two provider flags.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SocialProfiles {
    @SerializedName(value = "profile")
    protected Map<String, String> profile;

    @SerializedName(value = "hasFacebookProfile")
    protected Boolean hasFacebookProfile;

    @SerializedName(value = "hasGoogleProfile")
    protected Boolean hasGoogleProfile;

    /**
     * Returns the stored map reference, or null when no profile key was sent.
     */
    public Map<String, String> getProfile() {
        return profile;
    }
}
