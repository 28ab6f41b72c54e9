/*
 * Gson-mapped key and display name pair; both stay null if the JSON lacks them.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class KeyNamePair {
    @SerializedName(value = "key")
    protected String key;

    @SerializedName(value = "name")
    protected String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
