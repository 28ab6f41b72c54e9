/*
 * Gson model of one training target with its texts, image links, order and nested child targets;
 * setTarget is its only mutator and returns this.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrainingTarget {

    @SerializedName("action")
    protected String action;
    /**
     * Child targets are untyped, so they are not parsed as TrainingTarget and hold whatever Gson
     * builds for raw JSON.
     */
    @SerializedName("childTargets")
    protected List<Object> childTargets;
    @SerializedName("description")
    protected String description;
    @SerializedName("iconUrl")
    protected String iconUrl;
    @SerializedName("imageUrl")
    protected String imageUrl;
    @SerializedName("name")
    protected String name;
    /**
     * Boxed Integer that is null when absent, so sorting by it must handle null.
     */
    @SerializedName("order")
    protected Integer order;
    @SerializedName("squaredImageUrl")
    protected String squaredImageUrl;
    @SerializedName("stripedImageUrl")
    protected String stripedImageUrl;
    @SerializedName("target")
    protected String target;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getTarget() {
        return target;
    }

    public TrainingTarget setTarget(String target) {
        this.target = target;
        return this;
    }
}
