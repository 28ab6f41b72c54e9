/*
 * Holds one lastUpdate Date parsed by Gson; its getter returns null when the key is missing.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

public class TrainingLastUpdate {

    @com.google.gson.annotations.SerializedName("lastUpdate")
    protected java.util.Date lastUpdate;

    public Date getLastUpdate() {
        return lastUpdate;
    }
}
