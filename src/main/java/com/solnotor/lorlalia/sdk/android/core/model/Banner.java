package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

/**
 * Banner content. All fields are strings or a Boolean exactly as received, and any of them may be
 * null.
 */
public class Banner {

    @JsonKey("type")
    protected String type;

    @JsonKey("isVisible")
    protected Boolean isVisible;

    /**
     * The JSON key "descriptionSharingPage" maps to sharingDescription, which is separate from
     * description.
     */
    @JsonKey("descriptionSharingPage")
    protected String sharingDescription;

    @JsonKey("header")
    protected String header;

    @JsonKey("title")
    protected String title;

    @JsonKey("description")
    protected String description;

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    /**
     * actionType and action are plain strings. Nothing in this class checks that they match each
     * other.
     */
    @JsonKey("actionType")
    protected String actionType;

    @JsonKey("action")
    protected String action;

    public String getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getDescription() {
        return description;
    }

    public String getSharingDescription() {
        return sharingDescription;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Returns a boxed Boolean, so unboxing it when the key was absent throws a
     * NullPointerException.
     */
    public Boolean getIsVisible() {
        return isVisible;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
