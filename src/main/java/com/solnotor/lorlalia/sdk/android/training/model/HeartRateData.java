/*
 * Heart-rate data read by Gson: HrSample samples, HeartRateZone zones, idCr, partitionDate and
 * properties, which has no getter.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HeartRateData {

    @SerializedName("idCr")
    protected Integer idCr;

    /**
     * partitionDate is an Integer, not a Date, so Gson reads it from a JSON number; its encoding
     * is not decided here.
     */
    @SerializedName("partitionDate")
    protected Integer partitionDate;

    @SerializedName("properties")
    protected List<PhysicalPropertyBuilder> properties;

    @SerializedName("hrSamples")
    protected List<HrSample> hrSamples;

    @SerializedName("hrZones")
    protected List<HeartRateZone> hrZones;

    public List<HrSample> getHrSamples() {
        return hrSamples;
    }

    public List<HeartRateZone> getHrZones() {
        return hrZones;
    }

    public Integer getIdCr() {
        return idCr;
    }

    public Integer getPartitionDate() {
        return partitionDate;
    }
}
