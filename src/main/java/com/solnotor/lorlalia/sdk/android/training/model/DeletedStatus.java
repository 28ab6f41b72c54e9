package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Null means the key was missing, distinct from false.
 */
public class DeletedStatus {

    @SuppressWarnings("unused")
    @JsonKey("deleted")
    protected Boolean deleted;

    public Boolean getDeleted() {
        return deleted;
    }
}
