package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the facility page data.
 *
 */
public class FacilityPageRequest {
    @SerializedName("domain")
    protected String domain;

    @SerializedName("facilityUrl")
    protected String facilityUrl;

    /**
     * The publicPageData flag has no setter, so it stays null and is left out of the JSON.
     */
    @SerializedName("publicPageData")
    protected Boolean publicPageData;

    public FacilityPageRequest() {
    }

    /**
    * Set the domain
    *
    * @param domain
    *            the domain
    * @return FacilityPageRequest
    */
    public FacilityPageRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
    * Set the facility url
    *
    * @param facilityUrl
    *            the facility url
    * @return FacilityPageRequest
    */
    public FacilityPageRequest setFacilityUrl(String facilityUrl) {
        this.facilityUrl = facilityUrl;
        return this;
    }

    /**
     * Null fields are omitted, so an unset domain or facilityUrl is absent rather than sent as
     * null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
