/*
 * Wraps the ordered list of MovergyLevel entries that Gson reads from the "movergyTrend" key.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovergyTrend {

    @SerializedName("movergyTrend")
    protected List<MovergyLevel> movergyTrend;

    public MovergyTrend() {
    }

    public List<MovergyLevel> getMovergyTrend() {
        return movergyTrend;
    }
}
