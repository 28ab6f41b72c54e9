package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

import java.util.List;

/**
 * Wraps the list of levels read from "movergyTrend".
 */
public class MovergyTrend {

    @JsonKey("movergyTrend")
    protected List<MovergyLevel> movergyTrend;

    public MovergyTrend() {
    }

    /**
     * May be null; entries are not sorted by this class.
     */
    public List<MovergyLevel> getMovergyTrend() {
        return movergyTrend;
    }
}
