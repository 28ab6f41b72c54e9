/*
 * Holds the terms and privacy configuration as Gson reads it: legal texts, password expiry and
 * deletion settings, and a list of PrivacySetting entries under the privacySettingsConfiguration
 * key. Getters exist only for the five texts and the settings list, and each returns the stored
 * value, or null when the key was missing.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * TermsAndPrivacyConfig
 */
public class TermsAndPrivacyConfig {
    @SerializedName("modifiedOn")
    protected Date modifiedOn;

    @SerializedName("modifiedByDisplayName")
    protected String modifiedByDisplayName;

    @SerializedName("modifiedBy")
    protected String modifiedBy;

    @SerializedName("professionalPasswordExpirationEnabled")
    protected Boolean professionalPasswordExpirationEnabled;

    /**
     * Boxed Integer that is null when the key is absent, so a caller using it as a day count must
     * check for null before unboxing.
     */
    @SerializedName("professionalPasswordExpirationDays")
    protected Integer professionalPasswordExpirationDays;

    @SerializedName("professionalHidePrivacySettings")
    protected Boolean professionalHidePrivacySettings;

    @SerializedName("emailForSendDeleteRequest")
    protected String emailForSendDeleteRequest;

    @SerializedName("deleteUserWhenLeaveFacility")
    protected Boolean deleteUserWhenLeaveFacility;

    @SerializedName("sendNotificationOnUserDeleted")
    protected Boolean sendNotificationOnUserDeleted;

    /**
     * The JSON key isSignatureMandatory maps to the field signatureMandatory.
     */
    @SerializedName("isSignatureMandatory")
    protected Boolean signatureMandatory;

    @SerializedName("termsOfSaleText")
    protected String termsOfSaleText;

    @SerializedName("cancellationTermsOfSaleText")
    protected String cancellationTermsOfSaleText;

    @SerializedName("liabilityDisclaimerText")
    protected String liabilityDisclaimerText;

    @SerializedName("privacyPolicyText")
    protected String privacyPolicyText;

    @SerializedName("termsConditionText")
    protected String termsConditionText;

    /**
     * Gson builds each element as a PrivacySetting from the JSON array; the field name differs
     * from the key privacySettingsConfiguration.
     */
    @SerializedName("privacySettingsConfiguration")
    protected List<PrivacySetting> privacySettings;

    public TermsAndPrivacyConfig() {
    }

    /**
     * @return cancellationTermsOfSaleText
     */
    public String getCancellationTermsOfSaleText() {
        return cancellationTermsOfSaleText;
    }

    /**
     * @return liabilityDisclaimerText
     */
    public String getLiabilityDisclaimerText() {
        return liabilityDisclaimerText;
    }

    /**
     * @return privacyPolicyText
     */
    public String getPrivacyPolicyText() {
        return privacyPolicyText;
    }

    /**
     * @return privacySettings
     */
    public List<PrivacySetting> getPrivacySettings() {
        // Returns the list itself, not a copy, so changes made through it alter this config. Null
        // when the JSON had no such array.
        return privacySettings;
    }

    /**
     * @return termsConditionText
     */
    public String getTermsConditionText() {
        return termsConditionText;
    }

    /**
     * @return termsOfSaleText
     */
    public String getTermsOfSaleText() {
        return termsOfSaleText;
    }
}
