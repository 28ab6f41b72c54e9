package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;

import java.util.List;

/**
 * Trace of an execution; none of its fields has a getter.
 */
public class ActivityTrace2 {

    @json.JsonKey("target")
    protected PhysicalActivityTargetTypes target;

    @json.JsonKey("descriptor")
    protected List<ProgressEntry> descriptor;

    /**
     * Timed samples that go with the descriptor entries.
     */
    @json.JsonKey("samples")
    protected List<TimedValues> samples;

    @json.JsonKey("recordedVideoSamples")
    protected List<Object> recordedVideoSamples;

}
