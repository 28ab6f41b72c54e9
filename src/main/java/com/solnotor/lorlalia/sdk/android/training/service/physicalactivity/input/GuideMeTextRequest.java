/*
 * Carries a token and a Boolean flag into a JSON body through Gson; a field whose setter is never
 * called stays null and is dropped from the output, since a default Gson skips null fields.
 */
package com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class GuideMeTextRequest {
    @SerializedName("retrieveGuideMeText")
    protected Boolean retrieveGuideMeText;
    @SerializedName("token")
    protected String token;

    public GuideMeTextRequest setRetrieveGuideMeText(Boolean retrieveGuideMeText) {
        this.retrieveGuideMeText = retrieveGuideMeText;
        return this;
    }

    public GuideMeTextRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public GuideMeTextRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
