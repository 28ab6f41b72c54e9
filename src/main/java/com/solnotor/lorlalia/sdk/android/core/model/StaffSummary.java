package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

/**
 * Short staff reference embedded in a booking. Only pictureUrl has a getter.
 */
public class StaffSummary {

    @JsonKey("staffId")
    protected String staffId;

    @JsonKey("fullName")
    protected String fullName;

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
