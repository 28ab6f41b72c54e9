/*
 * Pairs a level type with a list of items typed as Object, which Gson fills with its generic maps,
 * lists, strings and numbers rather than model classes.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BiometricLevels {

    @SerializedName("levelType")
    protected BiometricLevelTypes levelType;

    @SerializedName("items")
    protected List<Object> items;
}
