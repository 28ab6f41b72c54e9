/*
 * Reply read by Gson with a SavePerformedPhysicalActivityResultTypes result, ids, positions and
 * further values; it has no getters, so its fields are read from this package or subclasses.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SavePerformedActivityResult {

    @SerializedName("result")
    protected SavePerformedPhysicalActivityResultTypes result;

    @SerializedName("date")
    protected Integer date;

    @SerializedName("id")
    protected String id;

    @SerializedName("idCr")
    protected Integer idCr;

    @SerializedName("positions")
    protected List<Integer> positions;

    @SerializedName("keyContent")
    protected List<Object> keyContent;

    @SerializedName("bufferPointerStructure")
    protected String bufferPointerStructure;

    @SerializedName("wasOnline")
    protected Boolean wasOnline;

    @SerializedName("equipmentFacilityId")
    protected String equipmentFacilityId;

    /**
     * Gson matches keys exactly, so this one stays analyticsId while PerformedPhysicalActivity
     * uses analiticsId.
     */
    @SerializedName("analyticsId")
    protected String analyticsId;

}
