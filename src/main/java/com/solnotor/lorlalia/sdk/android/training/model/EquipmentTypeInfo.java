/*
 * Describes one equipment type read by Gson: its EquipmentTypes value, a name and a picture URL,
 * each exposed by a getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;

/**
 * EquipmentType è la classificazione generica dell'attrezzatura
 */
public class EquipmentTypeInfo {

    /**
     * Rappresenta la categoria dell'attrezzatura
     */
    @com.google.gson.annotations.SerializedName("equipmentType")
    protected EquipmentTypes equipmentType;


    @com.google.gson.annotations.SerializedName("equipmentTypeName")
    protected String equipmentTypeName;

    @com.google.gson.annotations.SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Null when the JSON value is missing or, with Gson's default enum handling, matches no
     * EquipmentTypes constant.
     */
    public EquipmentTypes getEquipmentType() {
        return this.equipmentType;
    }

    public String getEquipmentTypeName() {
        return equipmentTypeName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

}
