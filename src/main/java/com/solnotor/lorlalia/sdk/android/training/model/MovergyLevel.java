package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Pairs a level with the partitionDate it belongs to; only the level has a getter.
 */
public class MovergyLevel {

    @JsonKey("movergyLevel")
    protected Integer movergyLevel;

    @JsonKey("partitionDate")
    protected Integer partitionDate;

    public MovergyLevel() {
    }

    /**
     * Boxed Integer, possibly null.
     */
    public Integer getMovergyLevel() {
        return movergyLevel;
    }
}
