package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes;

import json.JsonKey;

import java.util.Date;
import java.util.List;

public class Facility2 {

    @JsonKey("customerLogicalId")
    protected Integer customerLogicalId;

    @JsonKey("endUserSSOConnectorClass")
    protected String endUserSsoConnectorClass;

    @JsonKey("doNotJoinUsers")
    protected Boolean doNotJoinUsers;

    @JsonKey("virtual")
    protected Boolean virtual;

    @JsonKey("hasWellnessSystem")
    protected Boolean hasWellnessSystem;

    @JsonKey("isMyTrainer")
    protected Boolean isMyTrainer;

    /**
     * The JSON key "sFDCAccountId" maps to this field. Renaming the field does not change the key,
     * but changing the annotation does.
     */
    @JsonKey("sFDCAccountId")
    protected String salesforceAccountId;

    @JsonKey("logoUrl")
    protected String logoUrl;

    @JsonKey("facilityType")
    protected FacilityTypes facilityType;

    @JsonKey("hasSelf")
    protected Boolean hasSelf;

    @JsonKey("hasSelfBasic")
    protected Boolean hasSelfBasic;

    @JsonKey("hasTrainingWizard")
    protected Boolean hasTrainingWizard;

    @JsonKey("hasAspirationModule")
    protected Boolean hasAspirationModule;

    @JsonKey("hasChallenges")
    protected Boolean hasChallenges;

    @JsonKey("hasCommunicator")
    protected Boolean hasCommunicator;

    @JsonKey("hasPrescribe")
    protected Boolean hasPrescribe;

    @JsonKey("hasCoach")
    protected Boolean hasCoach;

    @JsonKey("hasHomeRevolution")
    protected Boolean hasHomeRevolution;

    @JsonKey("isDemo")
    protected Boolean isDemo;

    @JsonKey("latitude")
    protected Double latitude;

    @JsonKey("longitude")
    protected Double longitude;

    @JsonKey("letsMove")
    protected Boolean letsMove;

    /**
     * Distances are kept as strings, so they are not parsed to numbers here. Any arithmetic on
     * them must parse them first.
     */
    @JsonKey("distanceInKm")
    protected String distanceInKm;

    @JsonKey("distanceInMiles")
    protected String distanceInMiles;

    /**
     * The JSON key "id" maps to facilityId. The key must stay "id" for the value to bind.
     */
    @JsonKey("id")
    protected String facilityId;

    @JsonKey("billingCompanyFacilityId")
    protected String billingCompanyFacilityId;

    /**
     * The JSON key "iso2CountryName" maps to countryName. The getter returns whatever string the
     * key held.
     */
    @JsonKey("iso2CountryName")
    protected String countryName;

    @JsonKey("url")
    protected String url;

    /**
     * The JSON key "name" maps to facilityName.
     */
    @JsonKey("name")
    protected String facilityName;

    @JsonKey("companyName")
    protected String companyName;

    @JsonKey("chainFacilityId")
    protected String chainFacilityId;

    @JsonKey("address")
    protected String address;

    @JsonKey("city")
    protected String city;

    @JsonKey("zipCode")
    protected String zipCode;

    @JsonKey("stateProvince")
    protected String stateProvince;

    @JsonKey("website")
    protected String website;

    @JsonKey("email")
    protected String email;

    @JsonKey("languageId")
    protected Integer languageId;

    @JsonKey("phoneNumber")
    protected String phoneNumber;

    @JsonKey("chainName")
    protected String chainName;

    @JsonKey("isChain")
    protected Boolean isChain;

    @JsonKey("isUsingSalesForce")
    protected Boolean isUsingSalesForce;

    @JsonKey("isUsingBaan")
    protected Boolean isUsingBaan;

    /**
     * The getter returns this same list, so changes a caller makes to it change this object.
     */
    @JsonKey("directors")
    protected List<String> directors;

    @JsonKey("lastUpdateDate")
    protected Date lastUpdateDate;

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
     * Setters return this so calls can be chained, for example new
     * Facility2().setCity(c).setZipCode(z).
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

    public Facility2 setFacilityId(String facilityId) {
        this.facilityId = facilityId;
        return this;
    }

    public Facility2 setIsDemo(Boolean isDemo) {
        this.isDemo = isDemo;
        return this;
    }

    public Facility2 setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }

    public String getAddress() {
        return address;
    }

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
     * Returns the stored list itself, not a copy. It is null if the key was absent.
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
