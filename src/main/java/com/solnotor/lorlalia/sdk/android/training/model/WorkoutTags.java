/*
 * Gson-decoded workout tags: a map from string keys to integer lists, and a list of strength
 * equipment codes read from the key strengthEqCodesWithActiveNFC. Both getters return the stored
 * collections themselves.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class WorkoutTags {

    @SuppressWarnings("unused")
    @SerializedName("tags")
    protected Map<String, List<Integer>> tags;

    @SuppressWarnings("unused")
    @SerializedName("strengthEqCodesWithActiveNFC")
    protected List<Integer> strengthEquipmentCodes;

    public List<Integer> getStrengthEquipmentCodes() {
        return strengthEquipmentCodes;
    }

    public Map<String, List<Integer>> getTags() {
        return tags;
    }
}
