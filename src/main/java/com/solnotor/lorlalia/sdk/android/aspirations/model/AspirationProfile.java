package com.solnotor.lorlalia.sdk.android.aspirations.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.AspirationTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The member's aspirations: a main one and a secondary one (the training program search keys),
 * and the whole map of weighted aspirations that the aspiration map screen draws.
 */
public class AspirationProfile {

    @SerializedName("mainAspiration")
    protected AspirationTypes mainAspiration;

    @SerializedName("secondaryAspiration")
    protected AspirationTypes secondaryAspiration;

    @SerializedName("aspirations")
    protected List<AspirationItem> aspirations;

    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public List<AspirationItem> getAspirations() {
        return aspirations != null ? aspirations : new ArrayList<>();
    }

    public AspirationTypes getMainAspiration() {
        return mainAspiration;
    }

    public AspirationTypes getSecondaryAspiration() {
        return secondaryAspiration;
    }
}
