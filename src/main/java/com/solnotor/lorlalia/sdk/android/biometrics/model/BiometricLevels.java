package com.solnotor.lorlalia.sdk.android.biometrics.model;

import java.util.List;

import serialization.JsonKey;

/**
 * Level scale for a biometric. The items stay untyped Objects.
 */
public class BiometricLevels {

    @JsonKey("levelType")
    protected BiometricLevelTypes levelType;

    @JsonKey("items")
    protected List<Object> items;
}
