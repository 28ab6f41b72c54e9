/*
 * Wraps a membership lookup: hasMembership is a nullable Boolean flag, and membership holds the
 * decoded record, null when the JSON omits it.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class MembershipResponse {
    @SerializedName("membership")
    protected Membership membership;
    @SerializedName("hasMembership")
    protected Boolean hasMembership;

    /**
     * Gets has membership.
     *
     * @return the has membership
     */
    public Boolean getHasMembership() {
        return hasMembership;
    }

    public Membership getMembership() {
        return membership;
    }
}
