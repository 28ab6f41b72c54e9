/*
 * Represents one recorded biometric measurement as Gson reads it from JSON: the user, facility,
 * time and measurer, the numeric and display values and unit, and the descriptor data inline. The
 * descriptor fields repeat the keys of BiometricDescriptor, but this class does not extend it, so
 * a key changed in one must be changed in the other by hand. Every getter returns the raw field,
 * which is null when its key was missing.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class BiometricMeasurement {

    @SerializedName("userMeasurementId")
    protected String userMeasurementId;
    /**
     * A separate key from biometricDescriptorId below; the two are read independently and nothing
     * here ties them together.
     */
    @SerializedName("measureDescriptorId")
    protected String measureDescriptorId;
    @SerializedName("userId")
    protected String userId;
    @SerializedName("facilityId")
    protected String facilityId;
    @SerializedName("measuredOn")
    protected Date measuredOn;
    @SerializedName("measuredBy")
    protected String measuredBy;
    /**
     * storedValue and value come from separate keys and both have getters; nothing in this class
     * derives one from the other.
     */
    @SerializedName("storedValue")
    protected Double storedValue;
    @SerializedName("value")
    protected Double value;
    /**
     * Free-form string pairs; the map is null when the key is absent and otherwise holds whatever
     * keys the JSON carried.
     */
    @SerializedName("extData")
    protected Map<String, String> extData;
    @SerializedName("displayValue")
    protected String displayValue;
    @SerializedName("unitOfMeasure")
    protected String unitOfMeasure;
    @SerializedName("biometricDescriptorId")
    protected String biometricDescriptorId;
    @SerializedName("type")
    protected BiometricTypes type;
    @SerializedName("category")
    protected BiometricCategoryTypes category;
    @SerializedName("subCategory")
    protected BiometricSubCategoryTypes subCategory;
    @SerializedName("name")
    protected String name;
    @SerializedName("categoryOrder")
    protected Integer categoryOrder;
    @SerializedName("relatedPercBiometricDescriptorId")
    protected String relatedPercBiometricDescriptorId;
    @SerializedName("smallPictureUrl")
    protected String smallPictureUrl;
    @SerializedName("mediumPictureUrl")
    protected String mediumPictureUrl;
    @SerializedName("bigPictureUrl")
    protected String bigPictureUrl;
    @SerializedName("descriptor")
    protected BiometricValueDescriptor descriptor;
    @SerializedName("idealRange")
    protected BiometricIdealRange idealRange;
    @SerializedName("levels")
    protected BiometricLevels levels;
    @SerializedName("calculated")
    protected Boolean calculated;

    // Getters public method

    public String getBiometricDescriptorId() {
        return biometricDescriptorId;
    }

    /**
     * Boxed Boolean: a missing key yields null, so using it directly as an if condition would
     * throw a NullPointerException.
     */
    public Boolean getCalculated() {
        return calculated;
    }

    public BiometricCategoryTypes getCategory() {
        return category;
    }

    public BiometricValueDescriptor getDescriptor() {
        return descriptor;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public BiometricIdealRange getIdealRange() {
        return idealRange;
    }

    public String getMeasureDescriptorId() {
        return measureDescriptorId;
    }

    public Date getMeasuredOn() {
        return measuredOn;
    }

    public String getName() {
        return name;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    public Double getStoredValue() {
        return storedValue;
    }

    public BiometricSubCategoryTypes getSubCategory() {
        return subCategory;
    }

    public BiometricTypes getType() {
        return type;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public String getUserMeasurementId() {
        return userMeasurementId;
    }

    public Double getValue() {
        return value;
    }
}
