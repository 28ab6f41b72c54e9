/*
 * Wraps the records array from JSON; getRecords returns that list itself, or null when records is
 * absent.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordList {

    @SerializedName("records")
    protected List<RecordEntry> records;

    public List<RecordEntry> getRecords() {
        return records;
    }
}
