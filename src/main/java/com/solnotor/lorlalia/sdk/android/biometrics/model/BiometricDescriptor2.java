/*
 * Gson reads a JSON object into this class by matching each @SerializedName key to its field,
 * leaving a field null when its key is missing. Getters expose only id, name, the small picture
 * URL and the nested list.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BiometricDescriptor2 {

    @SerializedName("id")
    protected String id;

    @SerializedName("name")
    protected String name;

    @SerializedName("smallPictureUrl")
    protected String smallPictureUrl;

    @SerializedName("mediumPictureUrl")
    protected String mediumPictureUrl;

    @SerializedName("bigPictureUrl")
    protected String bigPictureUrl;

    @SerializedName("hotSpotVideoUrl")
    protected String hotSpotVideoUrl;

    @SerializedName("biometrics")
    protected List<BiometricDescriptor> biometrics;

    /**
     * Returns the list held in the field, not a copy, so a caller's edits change this object; it
     * is null when the JSON had no biometrics key.
     */
    public List<BiometricDescriptor> getBiometrics() {
        return biometrics;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }
}
