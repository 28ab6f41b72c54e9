/*
 * Holds one role read by Gson: an id, a name, an isAssignable flag stored in assignable, and a
 * list of permission strings. The getters return stored values, null for missing keys.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Role
 */
public class Role {
    @SerializedName("id")
    protected String id;

    @SerializedName("isAssignable")
    protected Boolean assignable;

    @SerializedName("permissions")
    protected List<String> permissions;

    @SerializedName("name")
    protected String name;

    public Role() {
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return assignable
     */
    public Boolean getAssignable() {
        return assignable;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }
}
