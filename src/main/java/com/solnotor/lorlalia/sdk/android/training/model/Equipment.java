/*
 * Carries one piece of equipment parsed by Gson from JSON, including its type, the body parts it
 * targets and two lists of ActivityProfile entries under the keys "routines" and "guideMe". The
 * Java field equipmentType is bound to the JSON key "eqType", so the annotation, not the field
 * name, decides what is read and written.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>Equipment.</p>
 */
public class Equipment {

    /**
     * <p>equipmentId.</p>
     */
    @SerializedName("equipmentId")
    protected String equipmentId;
    /**
     * <p>code.</p>
     */
    @SerializedName("code")
    protected Integer code;
    /**
     * <p>name.</p>
     */
    @SerializedName("name")
    protected String name;
    /**
     * <p>description.</p>
     */
    @SerializedName("description")
    protected String description;
    /**
     * <p>pictureUrl.</p>
     */
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>eqType.</p>
     */
    @SerializedName("eqType")
    protected EquipmentTypes equipmentType;
    /**
     * <p>bodyParts.</p>
     */
    @SerializedName("bodyParts")
    protected List<BodyPartTypes> bodyParts;
    /**
     * <p>promotionalVideo.</p>
     */
    @SerializedName("promotionalVideo")
    protected String promotionalVideo;
    /**
     * <p>shopUrl.</p>
     */
    @SerializedName("shopUrl")
    protected String shopUrl;
    /**
     * <p>settingsVideoUrl.</p>
     */
    @SerializedName("settingsVideoUrl")
    protected String settingsVideoUrl;
    /**
     * <p>routines.</p>
     */
    @SerializedName("routines")
    protected List<ActivityProfile> routines;
    /**
     * <p>guideMe.</p>
     */
    @SerializedName("guideMe")
    protected List<ActivityProfile> guideMe;

    /**
     * Gson can use this no-argument constructor to create the instance before filling its fields;
     * it sets nothing, so absent keys leave fields null.
     */
    public Equipment() {
    }

    public String getEquipmentId() {
        return equipmentId;
    }
}
