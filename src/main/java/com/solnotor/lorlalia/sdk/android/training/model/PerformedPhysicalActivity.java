/*
 * Describes a performed activity as Gson fills it from JSON: identifiers, facility, status,
 * timing, notes and a nested ActivityExecutionData. There are no getters or setters, so the fields
 * are only reached from this package or from subclasses. Each field is a reference type and stays
 * null when its key is absent.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.Map;

public class PerformedPhysicalActivity {

    /**
     * The JSON key is spelled analiticsId, and Gson matches keys exactly, so changing it here
     * would stop the value from being read.
     */
    @com.google.gson.annotations.SerializedName("analiticsId")
    protected String analiticsId;

    @com.google.gson.annotations.SerializedName("extData")
    protected Map<String, String> extData;

    @com.google.gson.annotations.SerializedName("id")
    protected String id;

    @com.google.gson.annotations.SerializedName("name")
    protected String name;

    @com.google.gson.annotations.SerializedName("shortName")
    protected String shortName;

    @com.google.gson.annotations.SerializedName("idCr")
    protected Integer idCr;

    @com.google.gson.annotations.SerializedName("facilityId")
    protected String facilityId;

    /**
     * position is a plain Integer; nothing here keeps it unique or ordered among activities.
     */
    @com.google.gson.annotations.SerializedName("position")
    protected Integer position;

    @com.google.gson.annotations.SerializedName("doneAs")
    protected PhysicalActivityStatusTypes doneAs;

    @com.google.gson.annotations.SerializedName("notes")
    protected String notes;

    @com.google.gson.annotations.SerializedName("physicalActivity")
    protected String physicalActivity;

    @com.google.gson.annotations.SerializedName("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    @com.google.gson.annotations.SerializedName("doneOn")
    protected Date doneOn;

    @com.google.gson.annotations.SerializedName("manuallyDone")
    protected Boolean manuallyDone;

    /**
     * Parsed in the same Gson pass, following ActivityExecutionData's own key rules.
     */
    @com.google.gson.annotations.SerializedName("data")
    protected ActivityExecutionData data;

    @com.google.gson.annotations.SerializedName("pictureUrl")
    protected String pictureUrl;

    @com.google.gson.annotations.SerializedName("nAttr")
    protected Integer nAttr;

    @com.google.gson.annotations.SerializedName("nEser")
    protected Integer nEser;

    @com.google.gson.annotations.SerializedName("progress")
    protected Integer progress;
}
