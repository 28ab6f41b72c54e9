/*
 * Gson-decoded reply with one boxed updated flag, null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class UpdatedStatus {

    @SuppressWarnings("unused")
    @SerializedName("updated")
    protected Boolean updated;

    public Boolean getUpdated() {
        return updated;
    }
}
