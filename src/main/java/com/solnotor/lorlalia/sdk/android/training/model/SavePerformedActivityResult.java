package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.List;

import json.JsonKey;

/**
 * Result of saving a performed activity; none of its fields has a getter.
 */
public class SavePerformedActivityResult {

    @JsonKey("result")
    protected SavePerformedPhysicalActivityResultTypes result;

    /**
     * The date is an Integer here, unlike the Date fields elsewhere.
     */
    @JsonKey("date")
    protected Integer date;

    @JsonKey("id")
    protected String id;

    @JsonKey("idCr")
    protected Integer idCr;

    @JsonKey("positions")
    protected List<Integer> positions;

    @JsonKey("keyContent")
    protected List<Object> keyContent;

    /**
     * The buffer pointer structure is held as a raw string.
     */
    @JsonKey("bufferPointerStructure")
    protected String bufferPointerStructure;

    @JsonKey("wasOnline")
    protected Boolean wasOnline;

    @JsonKey("equipmentFacilityId")
    protected String equipmentFacilityId;

    @JsonKey("analyticsId")
    protected String analyticsId;

}
