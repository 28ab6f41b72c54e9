/*
 * Gson maps a JSON record of one user's measurement onto these fields through their
 * @SerializedName keys, leaving absent keys null. Only the measurement id and the descriptor id
 * have getters; the other fields can be read only from subclasses or this package.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.MeasuredWhereTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserBiometricMeasurement {

    @SerializedName("userMeasurementId")
    protected String userMeasurementId;

    @SerializedName("userId")
    protected String userId;

    @SerializedName("measureDescriptorId")
    protected String measureDescriptorId;

    @SerializedName("measureName")
    protected String measureName;

    /**
     * Gson parses this with its default Date handling; a date string it cannot read makes the
     * whole parse fail rather than leaving the field null.
     */
    @SerializedName("measuredOn")
    protected Date measuredOn;

    @SerializedName("measuredBy")
    protected String measuredBy;

    @SerializedName("measuredWhere")
    protected MeasuredWhereTypes measuredWhere;

    @SerializedName("exData")
    protected Map<String, String> exData;

    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("bigPictureUrl")
    protected String bigPictureUrl;

    @SerializedName("mediumPictureUrl")
    protected String mediumPictureUrl;

    @SerializedName("smallPictureUrl")
    protected String smallPictureUrl;

    @SerializedName("measures")
    protected List<BiometricMeasurement> measures;

    /**
     * Boxed Boolean, null when the key is absent, so unboxing it in a condition throws
     * NullPointerException; canDelete behaves the same.
     */
    @SerializedName("canModify")
    protected Boolean canModify;

    @SerializedName("canDelete")
    protected Boolean canDelete;

    public String getMeasureDescriptorId() {
        return measureDescriptorId;
    }

    public String getUserMeasurementId() {
        return userMeasurementId;
    }

}
