package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * Domain plus token. Keys come from the Java field names, which match the @SerializedName values.
 */
public class DomainTokenRequest {

    @SerializedName("domain")
    protected String domain;

    @SerializedName("token")
    protected String token;

    public DomainTokenRequest setDomain(String domain) {
        this.domain = domain;

        return this;
    }

    public DomainTokenRequest setToken(String token) {
        this.token = token;

        return this;
    }

    /**
     * An unset domain or token is left out of the JSON rather than written as null.
     */
    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
