/*
 * Holds a trace read by Gson: a target type, ProgressEntry descriptors and TimedValues samples; it
 * has no getters.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;

import java.util.List;

public class ActivityTrace2 {

    @com.google.gson.annotations.SerializedName("target")
    protected PhysicalActivityTargetTypes target;

    @com.google.gson.annotations.SerializedName("descriptor")
    protected List<ProgressEntry> descriptor;

    @com.google.gson.annotations.SerializedName("samples")
    protected List<TimedValues> samples;

    /**
     * Element type is Object, so Gson yields its generic maps, lists, strings or Double numbers.
     */
    @com.google.gson.annotations.SerializedName("recordedVideoSamples")
    protected List<Object> recordedVideoSamples;

}
