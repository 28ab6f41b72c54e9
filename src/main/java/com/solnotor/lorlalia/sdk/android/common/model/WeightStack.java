package com.solnotor.lorlalia.sdk.android.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Weight-stack constraint of a strength machine: its plate weight bands.
 */
public class WeightStack {
    @SerializedName("plateWeightRanges")
    protected List<PlateWeightRange> plateWeightRanges;

    public List<PlateWeightRange> getPlateWeightRanges() {
        return plateWeightRanges;
    }
}
