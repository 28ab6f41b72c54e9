package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

import java.util.List;

/**
 * Wrapper around the "services" array of bookable activities.
 */
public class ServiceList {

    @JsonKey("services")
    protected List<BookableActivity> services;

    public List<BookableActivity> getServices() {
        return services;
    }
}
