package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;

import json.JsonKey;

import java.util.List;

/**
 * <p>Equipment.</p>
 */
public class Equipment {

    /**
     * <p>equipmentId.</p>
     */
    @JsonKey("equipmentId")
    protected String equipmentId;
    /**
     * <p>code.</p>
     */
    @JsonKey("code")
    protected Integer code;
    /**
     * <p>name.</p>
     */
    @JsonKey("name")
    protected String name;
    /**
     * <p>description.</p>
     */
    @JsonKey("description")
    protected String description;
    /**
     * <p>pictureUrl.</p>
     */
    @JsonKey("pictureUrl")
    protected String pictureUrl;
    /**
     * <p>eqType.</p>
     */
    @JsonKey("eqType")
    protected EquipmentTypes equipmentType;
    /**
     * <p>bodyParts.</p>
     */
    @JsonKey("bodyParts")
    protected List<BodyPartTypes> bodyParts;
    /**
     * <p>promotionalVideo.</p>
     */
    @JsonKey("promotionalVideo")
    protected String promotionalVideo;
    /**
     * <p>shopUrl.</p>
     */
    @JsonKey("shopUrl")
    protected String shopUrl;
    /**
     * <p>settingsVideoUrl.</p>
     */
    @JsonKey("settingsVideoUrl")
    protected String settingsVideoUrl;
    /**
     * <p>routines.</p>
     */
    @JsonKey("routines")
    protected List<ActivityProfile> routines;
    /**
     * <p>guideMe.</p>
     */
    @JsonKey("guideMe")
    protected List<ActivityProfile> guideMe;

    /**
     * The field equipmentType is bound to the short JSON key "eqType".
     */
    public Equipment() {
    }

    /**
     * Only the id has a getter; the lists of routines and guideMe are reachable solely through
     * binding.
     */
    public String getEquipmentId() {
        return equipmentId;
    }
}
