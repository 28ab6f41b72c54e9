package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * JSON model of a training target; every field is nullable.
 */
public class TrainingTarget {

    @JsonKey("action")
    protected String action;
    @JsonKey("childTargets")
    protected List<Object> childTargets;
    @JsonKey("description")
    protected String description;
    @JsonKey("iconUrl")
    protected String iconUrl;
    @JsonKey("imageUrl")
    protected String imageUrl;
    @JsonKey("name")
    protected String name;
    /**
     * Boxed so an absent "order" stays null instead of becoming 0; callers must check before
     * unboxing.
     */
    @JsonKey("order")
    protected Integer order;
    @JsonKey("squaredImageUrl")
    protected String squaredImageUrl;
    @JsonKey("stripedImageUrl")
    protected String stripedImageUrl;
    @JsonKey("target")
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

    /**
     * Returns this so calls can be chained.
     */
    public TrainingTarget setTarget(String target) {
        this.target = target;
        return this;
    }
}
