/*
 * Gson-decoded expiration settings for a training program: a mode, an integer value and a
 * description string. Only the description is exposed; reflection fills the mode and value, and
 * they are kept.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

import com.google.gson.annotations.SerializedName;

public class TrainingProgramExpiration {

    @SuppressWarnings("unused")
    @SerializedName("expirationMode")
    protected TrainingProgramExpirationModeTypes expirationMode;

    @SuppressWarnings("unused")
    @SerializedName("expirationValue")
    protected Integer expirationValue;

    @SuppressWarnings("unused")
    @SerializedName("validityDescription")
    protected String validityDescription;

    public String getValidityDescription() {
        return validityDescription;
    }
}
