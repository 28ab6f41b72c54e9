/*
 * Packages heart-rate samples, together with the record identifiers and a session flag, into a
 * JSON upload body through Gson. The setters chain by returning this, and toJson writes every
 * non-null field under its annotated key. properties has no setter here, so it is sent only when
 * assigned from this package or a subclass.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.training.model.HrSample;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This model contains all fields used to upload heart rate data.
 */
public class HeartRateUploadRequest {

    /**
     * If this is null the key is left out of the JSON. If it is false, false is sent explicitly.
     */
    @SerializedName("createHRSession")
    protected Boolean createHRSession;

    /**
     * The setter stores the caller's list reference, so samples added to that list after the call
     * and before toJson are included. Each HrSample is serialized through its own fields.
     */
    @SerializedName("hrSamples")
    protected List<HrSample> hrSamples;

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("properties")
    protected List<PhysicalPropertyBuilder> properties;

    @SerializedName("token")
    protected String token;

    public HeartRateUploadRequest setCreateHRSession(Boolean param) {
        this.createHRSession = param;
        return this;
    }

    public HeartRateUploadRequest setHrSamples(List<HrSample> param) {
        this.hrSamples = param;
        return this;
    }

    public HeartRateUploadRequest setIdCr(Integer param) {
        this.idCr = param;
        return this;
    }

    public HeartRateUploadRequest setPartitionDate(Integer param) {
        this.partitionDate = param;
        return this;
    }

    public HeartRateUploadRequest setToken(String param) {
        this.token = param;
        return this;
    }

    /**
     * The whole sample list is serialized in one call, so the size of the JSON string grows with
     * the number of samples.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
