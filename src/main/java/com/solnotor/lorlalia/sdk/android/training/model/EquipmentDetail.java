package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Equipment record; equipmentType is a plain string here, unlike the EquipmentTypes enum used
 * elsewhere.
 */
public class EquipmentDetail {

    @JsonKey("name")
    protected String name;

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    @JsonKey("videoUrl")
    protected String videoUrl;

    @JsonKey("author")
    protected String author;

    @JsonKey("description")
    protected String description;

    @JsonKey("equipmentId")
    protected String equipmentId;

    @JsonKey("equipmentType")
    protected String equipmentType;

    @JsonKey("equipmentName")
    protected String equipmentName;

    @JsonKey("equipmentModel")
    protected String equipmentModel;

    @JsonKey("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    /**
     * extData values are PhysicalPropertyBuilder objects, not strings as in the other models.
     */
    @JsonKey("extData")
    protected Map<String, PhysicalPropertyBuilder> extData;

    public String getDescription() {
        return this.description;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }
}
