package com.solnotor.lorlalia.sdk.android.biometrics.model;

import serialization.JsonKey;

/**
 * Static definition of a biometric: its type, category, display pictures and value rules. The
 * getters return null for any key that was absent.
 */
public class BiometricDescriptor {

    @JsonKey("biometricDescriptorId")
    protected String biometricDescriptorId;

    @JsonKey("type")
    protected BiometricTypes type;

    @JsonKey("category")
    protected BiometricCategoryTypes category;

    /**
     * The sub-category and levels fields have no getter here and are reachable only from
     * subclasses or this package.
     */
    @JsonKey("subCategory")
    protected BiometricSubCategoryTypes subCategory;

    @JsonKey("name")
    protected String name;

    @JsonKey("categoryOrder")
    protected Integer categoryOrder;

    /**
     * Holds only the id of the related percentage descriptor. The related descriptor itself is not
     * embedded.
     */
    @JsonKey("relatedPercBiometricDescriptorId")
    protected String relatedPercBiometricDescriptorId;

    @JsonKey("smallPictureUrl")
    protected String smallPictureUrl;

    @JsonKey("mediumPictureUrl")
    protected String mediumPictureUrl;

    @JsonKey("bigPictureUrl")
    protected String bigPictureUrl;

    /**
     * The per-value rules live in this field, not at this level. Callers must null-check it before
     * reading min, max or inc.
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

    public BiometricCategoryTypes getCategory() {
        return category;
    }

    public BiometricValueDescriptor getDescriptor() {
        return descriptor;
    }

    public BiometricIdealRange getIdealRange() {
        return idealRange;
    }

    public String getName() {
        return name;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    /**
     * The type may be null when absent. Unknown text becomes whatever the deserializer produces
     * for an unlisted constant.
     */
    public BiometricTypes getType() {
        return type;
    }
}
