/*
 * Describes one kind of biometric as Gson reads it from JSON: its id, type, category and
 * subcategory, its name and picture URLs, and nested objects for the value constraints, the ideal
 * range and the levels. Only part of it has getters; the other fields are protected, so only
 * subclasses or this package can reach them.
 */
package com.solnotor.lorlalia.sdk.android.biometrics.model;

import com.google.gson.annotations.SerializedName;

public class BiometricDescriptor {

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

    /**
     * Boxed so that a missing key stays null instead of defaulting to false; this class gives it
     * no getter.
     */
    @SerializedName("calculated")
    protected Boolean calculated;


    // Getters public method


    public String getBiometricDescriptorId() {
        return biometricDescriptorId;
    }

    public BiometricCategoryTypes getCategory() {
        return category;
    }

    public BiometricValueDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Returns null when the JSON had no idealRange object, so callers must check it before reading
     * its min or max.
     */
    public BiometricIdealRange getIdealRange() {
        return idealRange;
    }

    public String getName() {
        return name;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    public BiometricTypes getType() {
        return type;
    }
}
