package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.Map;

import serialization.JsonKey;

/**
 * One point in a biometric history series. Every field is boxed or a reference, so any key absent
 * from the data stays null.
 */
public class BiometricPoint {

    @JsonKey("id")
    protected Integer pointId;
    @JsonKey("value")
    protected Double value;
    @JsonKey("displayValue")
    protected String displayValue;
    @JsonKey("extData")
    protected Map<String, String> extData;
    @JsonKey("isRealValue")
    protected Boolean isRealValue;
    @JsonKey("canDelete")
    protected Boolean canDelete;
    @JsonKey("canModify")
    protected Boolean canModify;
    @JsonKey("measuredOn")
    protected Date measuredOn;
    @JsonKey("measuredBy")
    protected String measuredBy;
    @JsonKey("userMeasurementId")
    protected String userMeasurementId;
    @JsonKey("dayAsString")
    protected String dayAsString;
    @JsonKey("timeStamp")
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

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this point.
     */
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
