package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;

import json.JsonKey;

/**
 * Uses boxed Boolean and Integer so that null can mean "not sent". eqToken and numberOfClass have
 * no setter and stay null unless a subclass sets them.
 */
public class FacilityClassSearchInput {
    @JsonKey(value = "eqToken")
    protected String eqToken;
    @JsonKey(value = "onlySuggested")
    protected Boolean onlySuggested;
    @JsonKey(value = "numberOfClass")
    protected Integer numberOfClass;
    @JsonKey(value = "token")
    protected String token;


    public FacilityClassSearchInput setOnlySuggested(Boolean onlySuggested) {
        this.onlySuggested = onlySuggested;
        return this;
    }

    public FacilityClassSearchInput setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Only non-null fields appear in the JSON, following Gson's default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
