package com.solnotor.lorlalia.sdk.android.aspirations.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.AspirationTypes;

/**
 * The member's aspirations: a main one and a secondary one (the training program search keys).
 */
public class AspirationProfile {

    @SerializedName("mainAspiration")
    protected AspirationTypes mainAspiration;

    @SerializedName("secondaryAspiration")
    protected AspirationTypes secondaryAspiration;

    public AspirationTypes getMainAspiration() {
        return mainAspiration;
    }

    public AspirationTypes getSecondaryAspiration() {
        return secondaryAspiration;
    }
}
