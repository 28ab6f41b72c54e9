/*
 * Builds a facility class search request as JSON, and Gson writes only the fields that have been
 * given a value.
 */
package com.solnotor.lorlalia.sdk.android.training.service.facility.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FacilityClassSearchInput {
    /**
     * eqToken and numberOfClass lack setters, so they stay out of the JSON unless they are
     * assigned from this package or a subclass.
     */
    @SerializedName(value = "eqToken")
    protected String eqToken;
    @SerializedName(value = "onlySuggested")
    protected Boolean onlySuggested;
    @SerializedName(value = "numberOfClass")
    protected Integer numberOfClass;
    @SerializedName(value = "token")
    protected String token;


    /**
     * A null value omits the key, while Boolean.FALSE sends false.
     */
    public FacilityClassSearchInput setOnlySuggested(Boolean onlySuggested) {
        this.onlySuggested = onlySuggested;
        return this;
    }

    public FacilityClassSearchInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
