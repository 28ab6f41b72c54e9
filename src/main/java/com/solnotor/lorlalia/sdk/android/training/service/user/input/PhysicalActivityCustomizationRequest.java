/*
 * Carries per-activity customization (a comment, image URLs and flags) keyed by idCr and
 * partitionDate, with a token, and serializes it with Gson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityCustomizationRequest {
    /**
     * Only token and userComment have setters; the other six fields stay null, and are absent from
     * the JSON, unless same-package or subclass code sets them.
     */
    @SerializedName("automaticTask")
    protected Boolean automaticTask;
    @SerializedName("customImageUrl")
    protected String customImageUrl;
    @SerializedName("idCr")
    protected Integer idCr;
    @SerializedName("partitionDate")
    protected Integer partitionDate;
    @SerializedName("token")
    protected String token;
    @SerializedName("userComment")
    protected String userComment;
    @SerializedName("userImageUrl")
    protected String userImageUrl;
    @SerializedName("writeOnKey")
    protected Boolean writeOnKey;

    public PhysicalActivityCustomizationRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Passing null removes the userComment key from the output rather than sending an empty value.
     */
    public PhysicalActivityCustomizationRequest setUserComment(String userComment) {
        this.userComment = userComment;
        return this;
    }

    public PhysicalActivityCustomizationRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
