package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * PrivacySetting
 */
public class PrivacySetting {
    @SerializedName("key")
    protected String key;

    @SerializedName("title")
    protected String title;

    @SerializedName("acceptedForNewUser")
    protected Boolean acceptedForNewUser;

    @SerializedName("acceptedForExistingUser")
    protected Boolean acceptedForExistingUser;

    /**
     * The JSON key is "isMandatory" but the field is "mandatory". Gson binds through the
     * annotation, so renaming the field does not change the wire name.
     */
    @SerializedName("isMandatory")
    protected Boolean mandatory;

    @SerializedName("isDefaultPlatformSetting")
    protected Boolean defaultPlatformSetting;

    public PrivacySetting() {
    }

    /**
     * @return mandatory
     */
    /** The flag as the screens read it: a missing flag counts as not mandatory. */
    public boolean isMandatory() {
        return Boolean.TRUE.equals(mandatory);
    }

    public Boolean getMandatory() {
        // This returns null when the server omits the flag, so unboxing it directly can throw a
        // NullPointerException.
        return mandatory;
    }

    /**
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }
}
