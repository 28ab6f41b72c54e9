package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Customization request. Only the token and the user comment have setters; the rest stay null from
 * outside.
 */
public class PhysicalActivityCustomizationRequest {
    @JsonKey("automaticTask")
    protected Boolean automaticTask;
    @JsonKey("customImageUrl")
    protected String customImageUrl;
    @JsonKey("idCr")
    protected Integer idCr;
    @JsonKey("partitionDate")
    protected Integer partitionDate;
    @JsonKey("token")
    protected String token;
    @JsonKey("userComment")
    protected String userComment;
    @JsonKey("userImageUrl")
    protected String userImageUrl;
    @JsonKey("writeOnKey")
    protected Boolean writeOnKey;

    public PhysicalActivityCustomizationRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * An empty string is sent as "", while null is left out, so the two are not the same to the
     * server.
     */
    public PhysicalActivityCustomizationRequest setUserComment(String userComment) {
        this.userComment = userComment;
        return this;
    }

    public PhysicalActivityCustomizationRequest() {
    }

    /**
     * Unset Boolean and Integer fields are left out rather than sent as false or 0.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
