package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * JSON wrapper for a list of training targets.
 */
public class TargetList {
    @JsonKey("targets")
    protected List<TrainingTarget> targets;

    public List<TrainingTarget> getTargets() {
        return targets;
    }
}
