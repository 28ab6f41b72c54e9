package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * Each round is a plain list of strings.
 */
public class RoundInfo {

    @SuppressWarnings("unused")
    @JsonKey("round")
    protected List<String> round;

    public List<String> getRound() {
        return round;
    }
}
