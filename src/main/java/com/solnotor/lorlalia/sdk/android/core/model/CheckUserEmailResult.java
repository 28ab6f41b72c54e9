/*
 * Gson fills these protected fields from the JSON keys named in each @SerializedName when an
 * email-check response is read. Only the outcome enum is exposed through a getter.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CheckUserEmailResult {
    @SerializedName(value = "result")
    protected CheckUserEmailTypes result;

    @SerializedName(value = "userId")
    protected String userId;

    @SerializedName(value = "createdOn")
    protected Date createdOn;

    @SerializedName(value = "clientApplication")
    protected String clientApplication;

    @SerializedName(value = "clientApplicationDescription")
    protected String clientApplicationDescription;

    @SerializedName(value = "byFacilityName")
    protected String byFacilityName;

    /**
     * Null when the response has no result key, or when its value matches no CheckUserEmailTypes
     * constant, since Gson then leaves the field null.
     */
    public CheckUserEmailTypes getResult() {
        return result;
    }
}
