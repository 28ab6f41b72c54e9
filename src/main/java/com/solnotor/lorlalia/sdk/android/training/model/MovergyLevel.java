/*
 * Holds one level value with its partition date, both Integers read by Gson; only the level is
 * exposed.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class MovergyLevel {

    @SerializedName("movergyLevel")
    protected Integer movergyLevel;

    @SerializedName("partitionDate")
    protected Integer partitionDate;

    public MovergyLevel() {
    }

    public Integer getMovergyLevel() {
        return movergyLevel;
    }
}
