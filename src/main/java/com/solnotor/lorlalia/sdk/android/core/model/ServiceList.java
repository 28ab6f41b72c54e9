/*
 * Wraps the JSON services array as a list of BookableActivity, and getServices returns null if the
 * key is missing.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceList {

    @SerializedName("services")
    protected List<BookableActivity> services;

    public List<BookableActivity> getServices() {
        return services;
    }
}
