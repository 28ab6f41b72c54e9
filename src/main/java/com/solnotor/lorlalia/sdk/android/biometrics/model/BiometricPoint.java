/*
 * Models one point in a biometric history: a numeric and display value, when and by whom it was
 * measured, flags saying whether it may be deleted or modified, and extra string data. Gson fills
 * it from JSON; several fields, among them the id and timeStamp, have no getter.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class BiometricPoint {

    /**
     * The JSON key is "id" though the field is pointId; Gson matches on the annotation, so the
     * field can be renamed without changing what is parsed.
     */
    @SerializedName("id")
    protected Integer pointId;
    @SerializedName("value")
    protected Double value;
    @SerializedName("displayValue")
    protected String displayValue;
    @SerializedName("extData")
    protected Map<String, String> extData;
    @SerializedName("isRealValue")
    protected Boolean isRealValue;
    @SerializedName("canDelete")
    protected Boolean canDelete;
    @SerializedName("canModify")
    protected Boolean canModify;
    @SerializedName("measuredOn")
    protected Date measuredOn;
    @SerializedName("measuredBy")
    protected String measuredBy;
    @SerializedName("userMeasurementId")
    protected String userMeasurementId;
    @SerializedName("dayAsString")
    protected String dayAsString;
    @SerializedName("timeStamp")
    protected Long timeStamp;


    // Getters public method

    public Boolean getCanDelete() {
        return canDelete;
    }

    public Boolean getCanModify() {
        return canModify;
    }

    public String getDayAsString() {
        return dayAsString;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public Date getMeasuredOn() {
        return measuredOn;
    }

    public String getUserMeasurementId() {
        return userMeasurementId;
    }

    public Double getValue() {
        return value;
    }
}
