/*
 * Wraps one movergy integer decoded by Gson; getMovergy() returns null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class MovergyScore {

    @SuppressWarnings("unused")
    @SerializedName("movergy")
    protected Integer movergy;

    public MovergyScore(){};

    public Integer getMovergy() {
        return movergy;
    }
}
