/*
 * Sends picture content with a token; toJson writes the content string as given and applies no
 * encoding step of its own.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PictureUploadRequest {

    /**
     * No setter in this class fills this field, so it appears only if subclass or same-package
     * code sets it.
     */
    @SerializedName("customPictureUrl")
    protected String customPictureUrl;

    @SerializedName("pictureContent")
    protected String pictureContent;

    @SerializedName("token")
    protected String token;

    public PictureUploadRequest setPictureContent(String pictureContent) {
        this.pictureContent = pictureContent;

        return this;
    }

    public PictureUploadRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
