package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Read-only holder for tags and equipment codes.
 */
public class WorkoutTags {

    @SuppressWarnings("unused")
    @JsonKey("tags")
    protected Map<String, List<Integer>> tags;

    /**
     * The field name differs from its JSON key, strengthEqCodesWithActiveNFC; keep the key when
     * renaming.
     */
    @SuppressWarnings("unused")
    @JsonKey("strengthEqCodesWithActiveNFC")
    protected List<Integer> strengthEquipmentCodes;

    public List<Integer> getStrengthEquipmentCodes() {
        return strengthEquipmentCodes;
    }

    public Map<String, List<Integer>> getTags() {
        return tags;
    }
}
