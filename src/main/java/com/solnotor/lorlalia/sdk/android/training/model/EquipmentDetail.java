/*
 * Describes one piece of equipment as parsed from JSON: its text and media links, its identifiers,
 * the constraints that apply to it and extra data. Only the description and the video link are
 * read back through getters.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class EquipmentDetail {

    /**
     * name and equipmentName come from two separate keys, and nothing here ties one to the other.
     */
    @SerializedName("name")
    protected String name;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("videoUrl")
    protected String videoUrl;

    @SerializedName("author")
    protected String author;

    @SerializedName("description")
    protected String description;

    @SerializedName("equipmentId")
    protected String equipmentId;

    @SerializedName("equipmentType")
    protected String equipmentType;

    @SerializedName("equipmentName")
    protected String equipmentName;

    @SerializedName("equipmentModel")
    protected String equipmentModel;

    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    /**
     * Unlike the Map<String, String> extData in the other models of this package, the values here
     * are PhysicalPropertyBuilder objects.
     */
    @SerializedName("extData")
    protected Map<String, PhysicalPropertyBuilder> extData;

    public String getDescription() {
        return this.description;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }
}
