package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

/**
 * A physical activity as listed among the recent ones: id, name and thumbnail.
 */
public class PhysicalActivityItem {
    @SerializedName("id")
    protected String id;
    @SerializedName("name")
    protected String name;
    @SerializedName("pictureThumbUrl")
    protected String pictureThumbUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureThumbUrl() {
        return pictureThumbUrl;
    }
}
