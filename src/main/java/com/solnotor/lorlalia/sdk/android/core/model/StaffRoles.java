/*
 * Gson pairs a staff id with the list of its Role objects.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffRoles {
    @SerializedName(value = "staffId")
    protected String staffId;

    /**
     * Null when the key is absent, so check before iterating.
     */
    @SerializedName(value = "roles")
    protected List<Role> roles;

    public List<Role> getRoles() {
        return roles;
    }

    public String getStaffId() {
        return staffId;
    }

}
