/*
 * Builds a JSON request through Gson from a domain, a facility URL and a flag for public page
 * data. This request has no token field.
 */
package com.solnotor.lorlalia.sdk.android.core.service.facility.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityPublicPageInput {

    @SerializedName("domain")
    protected String domain;
    @SerializedName("facilityUrl")
    protected String facilityUrl;
    @SerializedName("publicPageData")
    protected Boolean publicPageData;

    public FacilityPublicPageInput setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
     * This is a boxed Boolean: null removes the key from the JSON, while false sends an explicit
     * false.
     */
    public FacilityPublicPageInput setPublicPageData(Boolean publicPageData) {
        this.publicPageData = publicPageData;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
