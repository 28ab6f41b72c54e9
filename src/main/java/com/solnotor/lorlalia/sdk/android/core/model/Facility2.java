/*
 * Models one facility as Gson reads it from JSON, binding each field to the key in its
 * @SerializedName annotation; keys such as id, name and iso2CountryName map to differently named
 * fields. All fields are boxed or reference types, so an absent key reads back as null. Getters
 * return stored values unchanged, and each setter assigns its argument and returns this, so values
 * can be set in a chain. Feature flags, location, contact and billing data sit side by side, with
 * no rule in the class tying them together.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Facility2 {

    /**
     * An Integer, so an absent key reads as null, and auto-unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("customerLogicalId")
    protected Integer customerLogicalId;

    /**
     * The key keeps the upper-case SSO of the JSON while the field uses Sso. Gson matches keys
     * case-sensitively, so the annotation string must keep that exact casing.
     */
    @SerializedName("endUserSSOConnectorClass")
    protected String endUserSsoConnectorClass;

    /**
     * Three-state: true, false, or null when the key is missing.
     */
    @SerializedName("doNotJoinUsers")
    protected Boolean doNotJoinUsers;

    @SerializedName("virtual")
    protected Boolean virtual;

    @SerializedName("hasWellnessSystem")
    protected Boolean hasWellnessSystem;

    @SerializedName("isMyTrainer")
    protected Boolean isMyTrainer;

    /**
     * Bound to the key sFDCAccountId with its exact casing. If the key does not match, the field
     * is left null without any error.
     */
    @SerializedName("sFDCAccountId")
    protected String salesforceAccountId;

    @SerializedName("logoUrl")
    protected String logoUrl;

    @SerializedName("facilityType")
    protected FacilityTypes facilityType;

    /**
     * The has* flags are independent Booleans, and none implies another; hasSelf and hasSelfBasic,
     * for example, can both be true, both false or both null.
     */
    @SerializedName("hasSelf")
    protected Boolean hasSelf;

    @SerializedName("hasSelfBasic")
    protected Boolean hasSelfBasic;

    @SerializedName("hasTrainingWizard")
    protected Boolean hasTrainingWizard;

    @SerializedName("hasAspirationModule")
    protected Boolean hasAspirationModule;

    @SerializedName("hasChallenges")
    protected Boolean hasChallenges;

    @SerializedName("hasCommunicator")
    protected Boolean hasCommunicator;

    @SerializedName("hasPrescribe")
    protected Boolean hasPrescribe;

    @SerializedName("hasCoach")
    protected Boolean hasCoach;

    @SerializedName("hasHomeRevolution")
    protected Boolean hasHomeRevolution;

    @SerializedName("isDemo")
    protected Boolean isDemo;

    /**
     * Latitude and longitude are separate Doubles with no range check, and either one may be null
     * on its own.
     */
    @SerializedName("latitude")
    protected Double latitude;

    @SerializedName("longitude")
    protected Double longitude;

    @SerializedName("letsMove")
    protected Boolean letsMove;

    /**
     * Both distances arrive as strings, so no number parsing happens. The km and miles values are
     * not converted from each other, and setDistanceInKm changes only the km value.
     */
    @SerializedName("distanceInKm")
    protected String distanceInKm;

    @SerializedName("distanceInMiles")
    protected String distanceInMiles;

    /**
     * Bound to the JSON key id; getFacilityId and setFacilityId read and write the value under
     * that key.
     */
    @SerializedName("id")
    protected String facilityId;

    @SerializedName("billingCompanyFacilityId")
    protected String billingCompanyFacilityId;

    /**
     * Bound to the JSON key iso2CountryName, so getCountryName returns whatever string that key
     * held.
     */
    @SerializedName("iso2CountryName")
    protected String countryName;

    @SerializedName("url")
    protected String url;

    /**
     * Bound to the JSON key name rather than to a key matching the field.
     */
    @SerializedName("name")
    protected String facilityName;

    @SerializedName("companyName")
    protected String companyName;

    @SerializedName("chainFacilityId")
    protected String chainFacilityId;

    @SerializedName("address")
    protected String address;

    @SerializedName("city")
    protected String city;

    @SerializedName("zipCode")
    protected String zipCode;

    @SerializedName("stateProvince")
    protected String stateProvince;

    @SerializedName("website")
    protected String website;

    /**
     * A plain string with no format validation.
     */
    @SerializedName("email")
    protected String email;

    @SerializedName("languageId")
    protected Integer languageId;

    @SerializedName("phoneNumber")
    protected String phoneNumber;

    @SerializedName("chainName")
    protected String chainName;

    /**
     * isChain, chainName and chainFacilityId are filled independently. A chain name can be present
     * while isChain is null or false.
     */
    @SerializedName("isChain")
    protected Boolean isChain;

    @SerializedName("isUsingSalesForce")
    protected Boolean isUsingSalesForce;

    @SerializedName("isUsingBaan")
    protected Boolean isUsingBaan;

    /**
     * Gson builds this list from a JSON array of strings, and a missing key leaves null.
     */
    @SerializedName("directors")
    protected List<String> directors;

    /**
     * Parsed by the Date handling of the Gson instance in use.
     */
    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    /**
     * Returns the stored Boolean, which is null when the key was absent, so unboxing it directly
     * can throw.
     */
    public Boolean getIsUsingBaan() {
        return isUsingBaan;
    }

    public Boolean getIsUsingSalesForce() {
        return isUsingSalesForce;
    }

    public String getCountryName() {
        return countryName;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSalesforceAccountId() {
        return salesforceAccountId;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getUrl() {
        return url;
    }

    public Boolean getVirtual() {
        return virtual;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Setters chain: new Facility2().setCity(a).setZipCode(b) sets both fields on the same object
     * and returns it.
     */
    public Facility2 setAddress(String address) {
        this.address = address;
        return this;
    }

    public Facility2 setChainFacilityId(String chainFacilityId) {
        this.chainFacilityId = chainFacilityId;
        return this;
    }

    public Facility2 setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * Updates only distanceInKm; distanceInMiles keeps its earlier value.
     */
    public Facility2 setDistanceInKm(String distanceInKm) {
        this.distanceInKm = distanceInKm;
        return this;
    }

    public Facility2 setDoNotJoinUsers(Boolean doNotJoinUsers) {
        this.doNotJoinUsers = doNotJoinUsers;
        return this;
    }

    public Facility2 setEmail(String email) {
        this.email = email;
        return this;
    }

    public Facility2 setFacilityType(FacilityTypes facilityType) {
        this.facilityType = facilityType;
        return this;
    }

    /**
     * Sets the value that Gson writes under the JSON key id.
     */
    public Facility2 setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public Facility2 setIsDemo(Boolean isDemo) {
        this.isDemo = isDemo;
        return this;
    }

    /**
     * Sets the value that Gson writes under the JSON key iso2CountryName.
     */
    public Facility2 setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Stores any Double as given, including null or values outside the usual latitude range.
     */
    public Facility2 setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getBillingCompanyFacilityId() {
        return billingCompanyFacilityId;
    }

    public Facility2 setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public Facility2 setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getChainFacilityId() {
        return chainFacilityId;
    }

    public Facility2 setFacilityName(String facilityName) {
        this.facilityName = facilityName;
        return this;
    }

    public String getChainName() {
        return chainName;
    }

    public Facility2 setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
        return this;
    }

    public String getCity() {
        return city;
    }

    public Facility2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Facility2 setWebsite(String website) {
        this.website = website;
        return this;
    }

    public Integer getCustomerLogicalId() {
        return customerLogicalId;
    }

    public Facility2 setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this facility too.
     */
    public List<String> getDirectors() {
        return directors;
    }

    public String getDistanceInKm() {
        return distanceInKm;
    }

    public Boolean getDoNotJoinUsers() {
        return doNotJoinUsers;
    }

    public String getEmail() {
        return email;
    }

    public String getEndUserSsoConnectorClass() {
        return endUserSsoConnectorClass;
    }

    public FacilityTypes getFacilityType() {
        return facilityType;
    }

    public Boolean getHasAspirationModule() {
        return hasAspirationModule;
    }

    public Boolean getHasChallenges() {
        return hasChallenges;
    }

    public Boolean getHasCoach() {
        return hasCoach;
    }

    public Boolean getHasCommunicator() {
        return hasCommunicator;
    }

    public Boolean getHasPrescribe() {
        return hasPrescribe;
    }

    public Boolean getHasSelf() {
        return hasSelf;
    }

    public Boolean getHasSelfBasic() {
        return hasSelfBasic;
    }

    public Boolean getHasTrainingWizard() {
        return hasTrainingWizard;
    }

    public Boolean getHasWellnessSystem() {
        return hasWellnessSystem;
    }

    /**
     * Returns the value read from the JSON key id.
     */
    public String getFacilityId() {
        return facilityId;
    }

    public Boolean getIsChain() {
        return isChain;
    }

    public Boolean getIsDemo() {
        return isDemo;
    }

    public Boolean getIsMyTrainer() {
        return isMyTrainer;
    }
}
