package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.training.model.HrSample;
import json.JsonKey;

import java.util.List;

/**
 * This model contains all fields used to upload heart rate data.
 */
public class HeartRateUploadRequest {

    @JsonKey("createHRSession")
    protected Boolean createHRSession;

    @JsonKey("hrSamples")
    protected List<HrSample> hrSamples;

    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("partitionDate")
    protected Integer partitionDate;

    /**
     * properties has no setter, so it is not sent unless a subclass sets it.
     */
    @JsonKey("properties")
    protected List<PhysicalPropertyBuilder> properties;

    @JsonKey("token")
    protected String token;

    public HeartRateUploadRequest setCreateHRSession(Boolean param) {
        this.createHRSession = param;
        return this;
    }

    /**
     * The list is stored by reference. Samples added to it before toJson is called are included.
     * An empty list is sent as [].
     */
    public HeartRateUploadRequest setHrSamples(List<HrSample> param) {
        this.hrSamples = param;
        return this;
    }

    public HeartRateUploadRequest setIdCr(Integer param) {
        this.idCr = param;
        return this;
    }

    /**
     * partitionDate is sent as a JSON number, exactly as given.
     */
    public HeartRateUploadRequest setPartitionDate(Integer param) {
        this.partitionDate = param;
        return this;
    }

    public HeartRateUploadRequest setToken(String param) {
        this.token = param;
        return this;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
