/*
 * Gson wrapper whose targets key holds the list of training targets, null if the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TargetList {
    @SerializedName("targets")
    protected List<TrainingTarget> targets;

    public List<TrainingTarget> getTargets() {
        return targets;
    }
}
