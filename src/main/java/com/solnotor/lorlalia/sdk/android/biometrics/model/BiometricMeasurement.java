package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.Date;
import java.util.Map;

import serialization.JsonKey;

/**
 * One measured value joined with a full copy of its descriptor fields, so a single object can be
 * shown without a separate descriptor lookup.
 */
public class BiometricMeasurement {

    /**
     * userMeasurementId identifies this measurement. measureDescriptorId and biometricDescriptorId
     * are separate keys and may be compared independently.
     */
    @JsonKey("userMeasurementId")
    protected String userMeasurementId;
    @JsonKey("measureDescriptorId")
    protected String measureDescriptorId;
    @JsonKey("userId")
    protected String userId;
    @JsonKey("facilityId")
    protected String facilityId;
    @JsonKey("measuredOn")
    protected Date measuredOn;
    @JsonKey("measuredBy")
    protected String measuredBy;
    /**
     * storedValue and value are separate keys with separate getters. Pick one deliberately,
     * because they may differ, for example through unit conversion.
     */
    @JsonKey("storedValue")
    protected Double storedValue;
    @JsonKey("value")
    protected Double value;
    /**
     * The extra data map and the ownership fields (userId, facilityId, measuredBy) have no getters
     * here.
     */
    @JsonKey("extData")
    protected Map<String, String> extData;
    @JsonKey("displayValue")
    protected String displayValue;
    /**
     * The unit is a plain string here, unlike the MeasurementUnitTypes enum used in the
     * descriptor.
     */
    @JsonKey("unitOfMeasure")
    protected String unitOfMeasure;
    @JsonKey("biometricDescriptorId")
    protected String biometricDescriptorId;
    @JsonKey("type")
    protected BiometricTypes type;
    @JsonKey("category")
    protected BiometricCategoryTypes category;
    @JsonKey("subCategory")
    protected BiometricSubCategoryTypes subCategory;
    @JsonKey("name")
    protected String name;
    @JsonKey("categoryOrder")
    protected Integer categoryOrder;
    @JsonKey("relatedPercBiometricDescriptorId")
    protected String relatedPercBiometricDescriptorId;
    @JsonKey("smallPictureUrl")
    protected String smallPictureUrl;
    @JsonKey("mediumPictureUrl")
    protected String mediumPictureUrl;
    @JsonKey("bigPictureUrl")
    protected String bigPictureUrl;
    /**
     * Nested objects may be null. Chain calls such as getDescriptor().getMin() only after
     * checking.
     */
    @JsonKey("descriptor")
    protected BiometricValueDescriptor descriptor;
    @JsonKey("idealRange")
    protected BiometricIdealRange idealRange;
    @JsonKey("levels")
    protected BiometricLevels levels;
    @JsonKey("calculated")
    protected Boolean calculated;

    // Getters public method

    public String getBiometricDescriptorId() {
        return biometricDescriptorId;
    }

    /**
     * This is a boxed Boolean, so unboxing it in a condition throws when the key was absent.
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

    /**
     * Returns the internal Date reference rather than a copy.
     */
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
