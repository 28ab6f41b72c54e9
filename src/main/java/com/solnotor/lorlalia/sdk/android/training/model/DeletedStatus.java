/*
 * Same shape as DeletedResponse: one nullable Boolean read from the deleted key and returned by
 * its getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class DeletedStatus {

    @SuppressWarnings("unused")
    @SerializedName("deleted")
    protected Boolean deleted;

    public Boolean getDeleted() {
        return deleted;
    }
}
