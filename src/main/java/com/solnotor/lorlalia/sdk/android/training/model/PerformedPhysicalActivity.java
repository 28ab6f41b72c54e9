package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.Map;

/**
 * Record of an activity already performed; it has no accessors.
 */
public class PerformedPhysicalActivity {

    @json.JsonKey("analiticsId")
    protected String analiticsId;

    @json.JsonKey("extData")
    protected Map<String, String> extData;

    @json.JsonKey("id")
    protected String id;

    @json.JsonKey("name")
    protected String name;

    @json.JsonKey("shortName")
    protected String shortName;

    @json.JsonKey("idCr")
    protected Integer idCr;

    @json.JsonKey("facilityId")
    protected String facilityId;

    @json.JsonKey("position")
    protected Integer position;

    /**
     * Status the activity was recorded as having been done with.
     */
    @json.JsonKey("doneAs")
    protected PhysicalActivityStatusTypes doneAs;

    @json.JsonKey("notes")
    protected String notes;

    @json.JsonKey("physicalActivity")
    protected String physicalActivity;

    @json.JsonKey("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    @json.JsonKey("doneOn")
    protected Date doneOn;

    @json.JsonKey("manuallyDone")
    protected Boolean manuallyDone;

    /**
     * Detailed execution data, see ActivityExecutionData.
     */
    @json.JsonKey("data")
    protected ActivityExecutionData data;

    @json.JsonKey("pictureUrl")
    protected String pictureUrl;

    /**
     * Field read from the "nAttr" key.
     */
    @json.JsonKey("nAttr")
    protected Integer nAttr;

    /**
     * Field read from the "nEser" key.
     */
    @json.JsonKey("nEser")
    protected Integer nEser;

    @json.JsonKey("progress")
    protected Integer progress;
}
