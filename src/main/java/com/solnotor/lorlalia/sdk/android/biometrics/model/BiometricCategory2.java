package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.google.gson.annotations.SerializedName;

/**
 * A biometric category of the measurements summary; its id is a BiometricCategoryTypes name.
 */
public class BiometricCategory2 {
    @SerializedName("id")
    protected String id;
    @SerializedName("name")
    protected String name;
    @SerializedName("pictureUrl")
    protected String pictureUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
