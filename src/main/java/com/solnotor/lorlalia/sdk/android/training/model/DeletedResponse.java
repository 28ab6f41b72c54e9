/*
 * Gson-decoded reply with a single boxed deleted flag, which stays null when the JSON lacks that
 * key.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class DeletedResponse {

    @SuppressWarnings("unused")
    @SerializedName("deleted")
    protected Boolean deleted;

    public Boolean getDeleted() {
        return deleted;
    }
}
