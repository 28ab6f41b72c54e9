/*
 * Collects the filters for a service search: a token, a day, a facility id, a list of staff ids,
 * and live-event and in-facility flags. Gson serialises them into a JSON request.
 */
package com.solnotor.lorlalia.sdk.android.core.service.service.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceSearchInput {
    @SerializedName("token")
    protected String token;
    @SerializedName("day")
    protected Integer day;
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("onlyTheseStaffs")
    protected List<String> onlyTheseStaffs;
    @SerializedName("liveEvent")
    protected Boolean liveEvent;
    @SerializedName("inFacility")
    protected Boolean inFacility;

    public ServiceSearchInput setDay(Integer day) {
        this.day = day;
        return this;
    }

    public ServiceSearchInput setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public ServiceSearchInput setLiveEvent(Boolean liveEvent) {
        this.liveEvent = liveEvent;
        return this;
    }

    /**
     * The list is kept by reference, so edits made to it after this call appear in the JSON. Gson
     * writes it as an array of strings.
     */
    public ServiceSearchInput setOnlyTheseStaffs(List<String> onlyTheseStaffs) {
        this.onlyTheseStaffs = onlyTheseStaffs;
        return this;
    }

    public ServiceSearchInput setToken(String token) {
        this.token = token;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
