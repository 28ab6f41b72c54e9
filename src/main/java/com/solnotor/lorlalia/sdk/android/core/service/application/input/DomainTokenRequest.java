package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request carrying a domain and a token.
 *
 */
public class DomainTokenRequest {
    @SerializedName("token")
    protected String token;

    @SerializedName("domain")
    protected String domain;

    public DomainTokenRequest() {
    }

    /**
    * Set the domain
    *
    * @param domain
    *            the domain
    * @return DomainTokenRequest
    */
    public DomainTokenRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
    * Set the token
    *
    * @param token
    *            the token
    * @return DomainTokenRequest
    */
    public DomainTokenRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Null fields are omitted from the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
