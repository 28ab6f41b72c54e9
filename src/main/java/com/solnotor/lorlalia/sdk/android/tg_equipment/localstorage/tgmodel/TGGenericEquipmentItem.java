package com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel;

/**
 * An equipment of the catalogue as the equipment store hands it out. The builder methods carry
 * the store's record fields in order: the record's name is the equipment id, its address the
 * equipment name, its label and code the thumbnail and picture urls.
 */
public class TGGenericEquipmentItem {

    private String id;
    private int nAttr;
    private int equipmentLabel;
    private String equipmentTypeName;
    private String name;
    private String pictureThumbUrl;
    private String pictureUrl;
    private boolean inFacility;
    private boolean addWithUsingQr;

    public TGGenericEquipmentItem withName(String id) {
        this.id = id;
        return this;
    }

    public TGGenericEquipmentItem withSortOrder(int nAttr) {
        this.nAttr = nAttr;
        return this;
    }

    public TGGenericEquipmentItem withPosition(int equipmentLabel) {
        this.equipmentLabel = equipmentLabel;
        return this;
    }

    public TGGenericEquipmentItem withDescription(String equipmentTypeName) {
        this.equipmentTypeName = equipmentTypeName;
        return this;
    }

    public TGGenericEquipmentItem withAddress(String name) {
        this.name = name;
        return this;
    }

    public TGGenericEquipmentItem withLabel(String pictureThumbUrl) {
        this.pictureThumbUrl = pictureThumbUrl;
        return this;
    }

    public TGGenericEquipmentItem withCode(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public TGGenericEquipmentItem withActive(boolean inFacility) {
        this.inFacility = inFacility;
        return this;
    }

    public TGGenericEquipmentItem withVisible(boolean addWithUsingQr) {
        this.addWithUsingQr = addWithUsingQr;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return pictureUrl;
    }
}
