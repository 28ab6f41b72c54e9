/*
 * Carries one facility's data between JSON and code. Gson fills each protected field from the key
 * named in its @SerializedName, and Gson serialization writes the same keys back. Several keys
 * differ from the field names, such as isChain, isDemo, virtual and sFDCAccountId. Renaming a
 * field is therefore harmless, but changing an annotation changes the wire format. Every setter
 * stores its argument and returns this, so a facility can be built in one chained expression.
 * Getters return the stored value unchanged, including null for any key the JSON lacked.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes;

import java.util.Date;
import java.util.List;

/**
 * Facility
 */
public class Facility3 {
    /**
     * Kept as a String, so whatever text the server sends is stored as is, and getId returns it
     * unchanged or null when absent.
     */
    @SerializedName("id")
    protected String id;

    @SerializedName("url")
    protected String url;

    @SerializedName("name")
    protected String name;

    @SerializedName("companyName")
    protected String companyName;

    @SerializedName("logoUrl")
    protected String logoUrl;

    /**
     * The three chain fields are independent: no method here keeps chainFacilityId, chainName and
     * chain consistent with one another.
     */
    @SerializedName("chainFacilityId")
    protected String chainFacilityId;

    /**
     * The JSON key is sFDCAccountId and the field is sfdcAccountId. They differ in case only, so
     * Gson relies on this annotation to match them.
     */
    @SerializedName("sFDCAccountId")
    protected String sfdcAccountId;

    @SerializedName("phoneNumber")
    protected String phoneNumber;

    /**
     * Gson's enum handling fills this from the JSON value. A value that matches no FacilityTypes
     * constant comes back as null, the same as a missing key.
     */
    @SerializedName("facilityType")
    protected FacilityTypes facilityType;

    @SerializedName("chainName")
    protected String chainName;

    /**
     * The JSON key isChain lands in the field chain, which is read by getChain and written by
     * setChain.
     */
    @SerializedName("isChain")
    protected Boolean chain;

    /**
     * Boxed Integer, so an absent key stays null instead of becoming 0.
     */
    @SerializedName("languageId")
    protected Integer languageId;

    @SerializedName("customerLogicalId")
    protected Integer customerLogicalId;

    @SerializedName("isUsingSalesForce")
    protected Boolean usingSalesForce;

    @SerializedName("isUsingBaan")
    protected Boolean usingBaan;

    @SerializedName("address")
    protected String address;

    @SerializedName("city")
    protected String city;

    @SerializedName("zipCode")
    protected String zipCode;

    @SerializedName("stateProvince")
    protected String stateProvince;

    @SerializedName("iso2CountryName")
    protected String iso2CountryName;

    @SerializedName("website")
    protected String website;

    @SerializedName("email")
    protected String email;

    @SerializedName("hasSelf")
    protected Boolean hasSelf;

    @SerializedName("hasSelfBasic")
    protected Boolean hasSelfBasic;

    @SerializedName("hasTrainingWizard")
    protected Boolean hasTrainingWizard;

    /**
     * Gson builds this as a list of strings from a JSON array; a missing key leaves it null rather
     * than an empty list.
     */
    @SerializedName("directors")
    protected List<String> directors;

    @SerializedName("hasChallenges")
    protected Boolean hasChallenges;

    @SerializedName("hasPrescribe")
    protected Boolean hasPrescribe;

    @SerializedName("billingCompanyFacilityId")
    protected String billingCompanyFacilityId;

    @SerializedName("hasCoach")
    protected Boolean hasCoach;

    @SerializedName("hasCommunicator")
    protected Boolean hasCommunicator;

    @SerializedName("hasAspirationModule")
    protected Boolean hasAspirationModule;

    /**
     * The key spells SSO in capitals; the annotation maps it onto the camel-case field.
     */
    @SerializedName("endUserSSOConnectorClass")
    protected String endUserSsoConnectorClass;

    @SerializedName("isMyTrainer")
    protected Boolean myTrainer;

    /**
     * A java.util.Date, so Gson converts the JSON value with its date handling; this class offers
     * a setter for it but no getter.
     */
    @SerializedName("lastUpdateDate")
    protected Date lastUpdateDate;

    /**
     * The JSON key isDemo maps here. The setter is named setIsDemo while the getter is getDemo.
     */
    @SerializedName("isDemo")
    protected Boolean demo;

    @SerializedName("hasHomeRevolution")
    protected Boolean hasHomeRevolution;

    @SerializedName("doNotJoinUsers")
    protected Boolean doNotJoinUsers;

    /**
     * The JSON key virtual maps to the field virtualFacility.
     */
    @SerializedName("virtual")
    protected Boolean virtualFacility;

    @SerializedName("hasWellnessSystem")
    protected Boolean hasWellnessSystem;

    /**
     * Leaves every field null. Gson calls this no-argument constructor and then assigns only the
     * keys present in the JSON, so absent keys stay null.
     */
    public Facility3() {
    }

    /**
     * @return virtualFacility
     */
    public Boolean getVirtualFacility() {
        // Returns the boxed value. Unboxing it directly in a condition throws NullPointerException
        // when the key was missing.
        return virtualFacility;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * @param address
     * @return Facility
     */
    public Facility3 setAddress(String address) {
        // Stores the value as given, null included; no trimming or validation happens here.
        // Returning this lets further setters be chained.
        this.address = address;
        return this;
    }

    /**
     * @param billingCompanyFacilityId
     * @return Facility
     */
    public Facility3 setBillingCompanyFacilityId(String billingCompanyFacilityId) {
        this.billingCompanyFacilityId = billingCompanyFacilityId;
        return this;
    }

    /**
     * @param chainFacilityId
     * @return Facility
     */
    public Facility3 setChainFacilityId(String chainFacilityId) {
        this.chainFacilityId = chainFacilityId;
        return this;
    }

    /**
     * @param chainName
     * @return Facility
     */
    public Facility3 setChainName(String chainName) {
        this.chainName = chainName;
        return this;
    }

    /**
     * @param city
     * @return Facility
     */
    public Facility3 setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * @param companyName
     * @return Facility
     */
    public Facility3 setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    /**
     * @param customerLogicalId
     * @return Facility
     */
    public Facility3 setCustomerLogicalId(Integer customerLogicalId) {
        this.customerLogicalId = customerLogicalId;
        return this;
    }

    /**
     * @param directors
     * @return Facility
     */
    public Facility3 setDirectors(List<String> directors) {
        // Keeps the caller's list reference, not a copy, so later changes to that list show in
        // this facility.
        this.directors = directors;
        return this;
    }

    /**
     * @param email
     * @return Facility
     */
    public Facility3 setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * @param endUserSsoConnectorClass
     * @return Facility
     */
    public Facility3 setEndUserSsoConnectorClass(String endUserSsoConnectorClass) {
        this.endUserSsoConnectorClass = endUserSsoConnectorClass;
        return this;
    }

    /**
     * @param facilityType
     * @return Facility
     */
    public Facility3 setFacilityType(FacilityTypes facilityType) {
        // Null is accepted and stored, so Gson serialization then omits facilityType under default
        // settings.
        this.facilityType = facilityType;
        return this;
    }

    /**
     * @param hasAspirationModule
     * @return Facility
     */
    public Facility3 setHasAspirationModule(Boolean hasAspirationModule) {
        this.hasAspirationModule = hasAspirationModule;
        return this;
    }

    /**
     * @param hasChallenges
     * @return Facility
     */
    public Facility3 setHasChallenges(Boolean hasChallenges) {
        this.hasChallenges = hasChallenges;
        return this;
    }

    /**
     * @param hasCoach
     * @return Facility
     */
    public Facility3 setHasCoach(Boolean hasCoach) {
        this.hasCoach = hasCoach;
        return this;
    }

    /**
     * @param hasCommunicator
     * @return Facility
     */
    public Facility3 setHasCommunicator(Boolean hasCommunicator) {
        this.hasCommunicator = hasCommunicator;
        return this;
    }

    /**
     * @param hasPrescribe
     * @return Facility
     */
    public Facility3 setHasPrescribe(Boolean hasPrescribe) {
        this.hasPrescribe = hasPrescribe;
        return this;
    }

    /**
     * @param hasSelf
     * @return Facility
     */
    public Facility3 setHasSelf(Boolean hasSelf) {
        this.hasSelf = hasSelf;
        return this;
    }

    /**
     * @param hasSelfBasic
     * @return Facility
     */
    public Facility3 setHasSelfBasic(Boolean hasSelfBasic) {
        this.hasSelfBasic = hasSelfBasic;
        return this;
    }

    /**
     * @param hasTrainingWizard
     * @return Facility
     */
    public Facility3 setHasTrainingWizard(Boolean hasTrainingWizard) {
        this.hasTrainingWizard = hasTrainingWizard;
        return this;
    }

    /**
     * @param hasWellnessSystem
     * @return Facility
     */
    public Facility3 setHasWellnessSystem(Boolean hasWellnessSystem) {
        this.hasWellnessSystem = hasWellnessSystem;
        return this;
    }

    /**
     * @param id
     * @return Facility
     */
    public Facility3 setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * @param isChain
     * @return Facility
     */
    public Facility3 setChain(Boolean isChain) {
        // The isChain parameter goes into chain, matching the JSON key isChain.
        this.chain = isChain;
        return this;
    }

    /**
     * @param isDemo
     * @return Facility
     */
    public Facility3 setIsDemo(Boolean isDemo) {
        // Writes demo, the field behind both the isDemo key and getDemo.
        this.demo = isDemo;
        return this;
    }

    /**
     * @return address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param isMyTrainer
     * @return Facility
     */
    public Facility3 setMyTrainer(Boolean isMyTrainer) {
        // The isMyTrainer parameter goes into myTrainer, which is serialized under the key
        // isMyTrainer.
        this.myTrainer = isMyTrainer;
        return this;
    }

    /**
     * @param isUsingBaan
     * @return Facility
     */
    public Facility3 setUsingBaan(Boolean isUsingBaan) {
        // Writes usingBaan, the field behind the isUsingBaan key.
        this.usingBaan = isUsingBaan;
        return this;
    }

    /**
     * @param isUsingSalesForce
     * @return Facility
     */
    public Facility3 setUsingSalesForce(Boolean isUsingSalesForce) {
        // Writes usingSalesForce, the field behind the isUsingSalesForce key.
        this.usingSalesForce = isUsingSalesForce;
        return this;
    }

    /**
     * @param iso2CountryName
     * @return Facility
     */
    public Facility3 setIso2CountryName(String iso2CountryName) {
        this.iso2CountryName = iso2CountryName;
        return this;
    }

    /**
     * @param languageId
     * @return Facility
     */
    public Facility3 setLanguageId(Integer languageId) {
        this.languageId = languageId;
        return this;
    }

    /**
     * @param logoUrl
     * @return Facility
     */
    public Facility3 setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    /**
     * @param name
     * @return Facility
     */
    public Facility3 setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @param phoneNumber
     * @return Facility
     */
    public Facility3 setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * @param sfdcAccountId
     * @return Facility
     */
    public Facility3 setSfdcAccountId(String sfdcAccountId) {
        // Serialized under sFDCAccountId, not under the field's own spelling.
        this.sfdcAccountId = sfdcAccountId;
        return this;
    }

    /**
     * @param stateProvince
     * @return Facility
     */
    public Facility3 setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
        return this;
    }

    /**
     * @param url
     * @return Facility
     */
    public Facility3 setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param virtualFacility
     * @return Facility
     */
    public Facility3 setVirtualFacility(Boolean virtualFacility) {
        // Written under the JSON key virtual when serialized.
        this.virtualFacility = virtualFacility;
        return this;
    }

    /**
     * @param website
     * @return Facility
     */
    public Facility3 setWebsite(String website) {
        this.website = website;
        return this;
    }

    /**
     * @param zipCode
     * @return Facility
     */
    public Facility3 setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    /**
     * @return hasAspirationModule
     */
    public Boolean getHasAspirationModule() {
        return hasAspirationModule;
    }

    /**
     * @return hasChallenges
     */
    public Boolean getHasChallenges() {
        return hasChallenges;
    }

    /**
     * @return hasCoach
     */
    public Boolean getHasCoach() {
        return hasCoach;
    }

    /**
     * @return hasCommunicator
     */
    public Boolean getHasCommunicator() {
        return hasCommunicator;
    }

    /**
     * @return hasPrescribe
     */
    public Boolean getHasPrescribe() {
        return hasPrescribe;
    }

    /**
     * @return hasSelf
     */
    public Boolean getHasSelf() {
        // hasSelf and hasSelfBasic are separate keys and separate fields; setting one leaves the
        // other unchanged.
        return hasSelf;
    }

    /**
     * @return hasSelfBasic
     */
    public Boolean getHasSelfBasic() {
        return hasSelfBasic;
    }

    /**
     * @return hasTrainingWizard
     */
    public Boolean getHasTrainingWizard() {
        return hasTrainingWizard;
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return chain
     */
    public Boolean getChain() {
        // Null when the JSON had no isChain key, so compare with Boolean.TRUE rather than
        // unboxing.
        return chain;
    }

    /**
     * @return demo
     */
    public Boolean getDemo() {
        return demo;
    }

    /**
     * @return iso2CountryName
     */
    public String getIso2CountryName() {
        return iso2CountryName;
    }

    /**
     * @return languageId
     */
    public Integer getLanguageId() {
        // Null, not 0, when absent; unboxing into an int would throw.
        return languageId;
    }

    /**
     * @return logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @return stateProvince
     */
    public String getStateProvince() {
        return stateProvince;
    }

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return doNotJoinUsers
     */
    public Boolean getDoNotJoinUsers() {
        // This flag can only be filled by Gson, since no setter writes doNotJoinUsers.
        return doNotJoinUsers;
    }

    /**
     * @param lastUpdateDate
     * @return Facility
     */
    public Facility3 setLastUpdateDate(Date lastUpdateDate) {
        // Stores the Date object itself, and Date is mutable, so later changes the caller makes to
        // it also change this facility's value.
        this.lastUpdateDate = lastUpdateDate;
        return this;
    }

    /**
     * @return email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return facilityType
     */
    public FacilityTypes getFacilityType() {
        // Null when the key is missing or when its value matched no FacilityTypes constant.
        return facilityType;
    }

    /**
     * @return companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @return city
     */
    public String getCity() {
        return city;
    }

    /**
     * @return chainName
     */
    public String getChainName() {
        return chainName;
    }

    /**
     * @return chainFacilityId
     */
    public String getChainFacilityId() {
        // Returns the id exactly as stored; no lookup of the chain facility happens here.
        return chainFacilityId;
    }
}
