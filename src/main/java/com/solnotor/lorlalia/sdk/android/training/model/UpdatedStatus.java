package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Null means the key was missing, distinct from false.
 */
public class UpdatedStatus {

    @SuppressWarnings("unused")
    @JsonKey("updated")
    protected Boolean updated;

    public Boolean getUpdated() {
        return updated;
    }
}
