package com.solnotor.lorlalia.sdk.android.training.model;

import json.JsonKey;

/**
 * Mode and value are read but only the description is exposed.
 */
public class TrainingProgramExpiration {

    @SuppressWarnings("unused")
    @JsonKey("expirationMode")
    protected TrainingProgramExpirationModeTypes expirationMode;

    @SuppressWarnings("unused")
    @JsonKey("expirationValue")
    protected Integer expirationValue;

    @SuppressWarnings("unused")
    @JsonKey("validityDescription")
    protected String validityDescription;

    public String getValidityDescription() {
        return validityDescription;
    }
}
