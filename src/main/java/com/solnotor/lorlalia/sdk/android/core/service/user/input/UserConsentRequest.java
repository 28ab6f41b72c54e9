/*
 * Records consent choices, three boxed Boolean flags plus a token, through chainable setters;
 * toJson writes each flag that was set.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class UserConsentRequest {

    /**
     * Boxed flags let a caller send only the choices being changed: an untouched flag is null and
     * absent from the JSON, unlike false, which is written.
     */
    @SerializedName("acceptSensitiveDataProcessing")
    protected Boolean acceptSensitiveDataProcessing;

    @SerializedName("marketing")
    protected Boolean marketing;

    @SerializedName("policy")
    protected Boolean policy;

    @SerializedName("token")
    protected String token;

    public UserConsentRequest setAcceptSensitiveDataProcessing(Boolean acceptSensitiveDataProcessing) {
        this.acceptSensitiveDataProcessing = acceptSensitiveDataProcessing;

        return this;
    }

    public UserConsentRequest setMarketing(Boolean marketing) {
        this.marketing = marketing;

        return this;
    }

    public UserConsentRequest setPolicy(Boolean policy) {
        this.policy = policy;

        return this;
    }

    public UserConsentRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
