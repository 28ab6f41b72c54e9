package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

/**
 * Request with the fields to load, a last update date and a token.
 *
 */
public class SyncRequest {
    @SerializedName("requestFields")
    protected Map<String, String> requestFields;

    /**
     * The lastUpdateDate has no setter, so it stays null and is not serialized unless filled some
     * other way.
     */
    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    @SerializedName("token")
    protected String token;

    public SyncRequest() {
    }

    /**
    * Set the fields names to load.
    *
    * @param requestFields
    *            the fields names to load
    * @return SyncRequest
    */
    public SyncRequest setRequestFields(Map<String, String> requestFields) {
        // The map is stored by reference. Its entries are written as a JSON object with string
        // keys and values.
        this.requestFields = requestFields;
        return this;
    }

    /**
    * Set the token
    *
    * @param token
    *            the token
    * @return SyncRequest
    */
    public SyncRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
