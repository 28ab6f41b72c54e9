/*
 * Holds one banner that Gson reads from JSON, filling each field from the key named in its
 * @SerializedName annotation. The getters return those values unchanged, and there are no setters.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("type")
    protected String type;

    /**
     * A Boolean rather than a boolean, so a missing key leaves null, and unboxing it in a
     * condition throws NullPointerException.
     */
    @SerializedName("isVisible")
    protected Boolean isVisible;

    /**
     * The JSON key differs from the field name, so the field can be renamed freely but the
     * annotation string must stay as it is.
     */
    @SerializedName("descriptionSharingPage")
    protected String sharingDescription;

    @SerializedName("header")
    protected String header;

    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("actionType")
    protected String actionType;

    @SerializedName("action")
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
