/*
 * Holds a membership record decoded by Gson. It keeps a status enum with a server-supplied
 * statusDescription, the start, member-since and expiry dates, where it was bought, the list of
 * facility ids it covers, and extData strings. Only description, expiry, start and status
 * description have getters.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Membership {
    @SerializedName("status")
    protected MembershipStatusTypes status;
    @SerializedName("statusDescription")
    protected String statusDescription;
    /**
     * getExpiresOn hands out this mutable Date itself, so a caller that modifies it changes the
     * membership.
     */
    @SerializedName("expiresOn")
    protected Date expiresOn;
    @SerializedName("memberSince")
    protected Date memberSince;
    @SerializedName("boughtInFacilityName")
    protected String boughtInFacilityName;
    @SerializedName("boughtInFacilityId")
    protected String boughtInFacilityId;
    @SerializedName("description")
    protected String description;
    @SerializedName("startOn")
    protected Date startOn;
    @SerializedName("membershipExternalId")
    protected String membershipExternalId;
    @SerializedName("facilitiesCanHaveAccessTo")
    protected List<String> facilitiesCanHaveAccessTo;
    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets expires on.
     *
     * @return the expires on
     */
    public Date getExpiresOn() {
        return expiresOn;
    }

    public Date getStartOn() {
        return startOn;
    }

    /**
     * Gets status description.
     *
     * @return the status description
     */
    public String getStatusDescription() {
        return statusDescription;
    }
}
