package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Same shape as DeletedStatus; null means the key was missing.
 */
public class DeletedResponse {

    @SuppressWarnings("unused")
    @JsonKey("deleted")
    protected Boolean deleted;

    public Boolean getDeleted() {
        return deleted;
    }
}
