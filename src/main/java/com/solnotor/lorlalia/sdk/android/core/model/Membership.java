package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import f9.c_2;

public class Membership {
    @c_2("status")
    protected MembershipStatusTypes status;
    @c_2("statusDescription")
    protected String statusDescription;
    @c_2("expiresOn")
    protected Date expiresOn;
    @c_2("memberSince")
    protected Date memberSince;
    @c_2("boughtInFacilityName")
    protected String boughtInFacilityName;
    @c_2("boughtInFacilityId")
    protected String boughtInFacilityId;
    @c_2("description")
    protected String description;
    @c_2("startOn")
    protected Date startOn;
    @c_2("membershipExternalId")
    protected String membershipExternalId;
    /**
     * List of facility ids; null when absent, so an empty list and a missing key are different
     * states.
     */
    @c_2("facilitiesCanHaveAccessTo")
    protected List<String> facilitiesCanHaveAccessTo;
    /**
     * Free-form key/value pairs passed through without interpretation.
     */
    @c_2("extData")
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
