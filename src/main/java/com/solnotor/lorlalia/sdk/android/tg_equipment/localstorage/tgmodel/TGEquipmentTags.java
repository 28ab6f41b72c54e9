package com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel;

import java.util.List;
import java.util.Map;

/**
 * The equipment tags of the catalogue: the equipment codes under each tag, and the strength
 * equipment codes whose NFC is active.
 */
public class TGEquipmentTags {

    private Map<String, List<Integer>> tags;
    private List<Integer> strengthEquipmentCodes;

    public Map<String, List<Integer>> getTags() {
        return tags;
    }

    public void setTags(Map<String, List<Integer>> tags) {
        this.tags = tags;
    }

    public List<Integer> getStrengthEquipmentCodes() {
        return strengthEquipmentCodes;
    }

    public void setStrengthEquipmentCodes(List<Integer> strengthEquipmentCodes) {
        this.strengthEquipmentCodes = strengthEquipmentCodes;
    }
}
