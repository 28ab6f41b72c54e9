package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes;

/**
 * Search parameters to find a facility
 *
 */
public class FacilitySearchRequest {
    @SerializedName("filterText")
    protected String filterText;

    /**
     * The coordinates are boxed doubles. Null leaves them out of the JSON, which differs from
     * sending 0,0.
     */
    @SerializedName("lat")
    protected Double lat;

    @SerializedName("lng")
    protected Double lng;

    @SerializedName("maxDistance")
    protected Integer maxDistance;

    /**
     * The licenseId, facilityType and filterText fields have no setters here, so they stay null
     * and are omitted unless filled some other way.
     */
    @SerializedName("licenseId")
    protected Integer licenseId;

    @SerializedName("facilityType")
    protected FacilityTypes facilityType;

    @SerializedName("domain")
    protected String domain;

    public FacilitySearchRequest() {
    }

    /**
     * Set the domain
     *
     * @param domain
     *            the domain
     * @return FacilitySearchRequest
     */
    public FacilitySearchRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
     * Set the geographical latitude
     *
     * @param lat
     *            the geographical latitude
     * @return FacilitySearchRequest
     */
    public FacilitySearchRequest setLat(Double lat) {
        this.lat = lat;
        return this;
    }

    /**
    * Set the geographical longitude
    *
    * @param lng
    *            the geographical longitude
    * @return FacilitySearchRequest
    */
    public FacilitySearchRequest setLng(Double lng) {
        this.lng = lng;
        return this;
    }

    /**
    * Set the max distance
    *
    * @param maxDistance
    *            the max distance
    * @return FacilitySearchRequest
    */
    public FacilitySearchRequest setMaxDistance(Integer maxDistance) {
        this.maxDistance = maxDistance;
        return this;
    }

    /**
     * Null fields are skipped by the default Gson.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
