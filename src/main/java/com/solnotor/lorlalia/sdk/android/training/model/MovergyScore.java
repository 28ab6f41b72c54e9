package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Single-value wrapper; the getter returns null when the key is absent.
 */
public class MovergyScore {

    @SuppressWarnings("unused")
    @JsonKey("movergy")
    protected Integer movergy;

    public MovergyScore(){};

    public Integer getMovergy() {
        return movergy;
    }
}
