/*
 * Carries a full user profile decoded by Gson. It holds account and credential ids, a favorite
 * facility and the list of linked facilities, a map of string keys to action lists, feature flags,
 * personal and contact data, language and time zone ids, and body measurements with their unit
 * settings. Every getter returns its field unchanged, so values are exactly what the JSON held,
 * and nothing is computed, converted or defaulted here. A missing key leaves null, even for
 * Integer and Double fields, which then throw NullPointerException if unboxed.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpenditureUnitOfMeasureTypes;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class UserProfile3 {
    @SerializedName("credentialId")
    protected String credentialId;
    @SerializedName("accountUsername")
    protected String accountUsername;
    @SerializedName("profileState")
    protected ProfileStatusTypes profileState;
    @SerializedName("favoriteFacilityId")
    protected String favoriteFacilityId;
    /**
     * getFacilities returns this list itself; it is null, not empty, when the key is absent.
     */
    @SerializedName("facilities")
    protected List<Facility3> facilities;
    @SerializedName("brandedSiteInfo")
    protected EndWebSiteBanner brandedSiteInfo;
    /**
     * Maps each string key to a list of strings; get on a key that is not present returns null
     * rather than an empty list, so check before iterating.
     */
    @SerializedName("facilitiesUserActions")
    protected Map<String, List<String>> facilitiesUserActions;
    /**
     * The has* feature flags below have no getters here, and each is null, not false, when its key
     * is missing.
     */
    @SerializedName("hasFacebookProfile")
    protected Boolean hasFacebookProfile;
    @SerializedName("facebookId")
    protected String facebookId;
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
    @SerializedName("hasCoach")
    protected Boolean hasCoach;
    @SerializedName("fullName")
    protected String fullName;
    /**
     * The display strings are kept apart from the numeric height and weight; nothing here derives
     * one from the other, so they can disagree.
     */
    @SerializedName("displayWeight")
    protected String displayWeight;
    @SerializedName("displayHeight")
    protected String displayHeight;
    /**
     * Taken from the JSON as is; getAge does not compute it from birthDate, so the two are not
     * kept in step.
     */
    @SerializedName("age")
    protected Integer age;
    @SerializedName("pictureUrl")
    protected String pictureUrl;
    @SerializedName("thumbPictureUrl")
    protected String thumbPictureUrl;
    @SerializedName("userId")
    protected String userId;
    @SerializedName("firstName")
    protected String firstName;
    @SerializedName("lastName")
    protected String lastName;
    @SerializedName("nickName")
    protected String nickName;
    @SerializedName("birthDate")
    protected Date birthDate;
    @SerializedName("inclusiveGender")
    protected GenderTypes inclusiveGender;
    @SerializedName("gender")
    protected GenderTypes gender;
    @SerializedName("address1")
    protected String address1;
    @SerializedName("address2")
    protected String address2;
    @SerializedName("zipCode")
    protected String zipCode;
    @SerializedName("city")
    protected String city;
    @SerializedName("stateProvince")
    protected String stateProvince;
    /**
     * countryId and isoCountryCode are separate keys; neither is derived from the other here.
     */
    @SerializedName("countryId")
    protected Integer countryId;
    @SerializedName("isoCountryCode")
    protected String isoCountryCode;
    @SerializedName("profileEmail")
    protected String profileEmail;
    @SerializedName("phoneNumber")
    protected String phoneNumber;
    @SerializedName("mobilePhoneNumber")
    protected String mobilePhoneNumber;
    @SerializedName("languageId")
    protected Integer languageId;
    @SerializedName("timeZoneId")
    protected Integer timeZoneId;
    @SerializedName("createdOn")
    protected Date createdOn;
    /**
     * Two fields of the same enum type under different keys; getMeasurementSystem returns only
     * measurementSystem, so a value sent only under measurementSystemTypes is not visible through
     * the getters.
     */
    @SerializedName("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;
    @SerializedName("measurementSystemTypes")
    protected MeasurementSystemTypes measurementSystemTypes;
    @SerializedName("expenditureUnitOfMeasure")
    protected ExpenditureUnitOfMeasureTypes expenditureUnitOfMeasure;
    /**
     * Raw Doubles with no unit conversion; the class does not apply measurementSystem or
     * expenditureUnitOfMeasure to them.
     */
    @SerializedName("height")
    protected Double height;
    @SerializedName("weight")
    protected Double weight;
    @SerializedName("hasLorlaliaKey")
    protected Boolean hasLorlaliaKey;

    /**
     * Gets age.
     *
     * @return the age
     */
    public Integer getAge() {
        // Returns the decoded Integer, null when the profile JSON has no age.
        return age;
    }

    /**
     * Gets birth date.
     *
     * @return the birth date
     */
    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Gets created on.
     *
     * @return the created on
     */
    public Date getCreatedOn() {
        return createdOn;
    }

    /**
     * Gets facilities.
     *
     * @return the facilities
     */
    public List<Facility3> getFacilities() {
        return facilities;
    }

    public Map<String, List<String>> getFacilitiesUserActions() {
        // Returns the map itself, so entries a caller adds or removes change this profile.
        return facilitiesUserActions;
    }

    /**
     * Gets first name.
     *
     * @return the first name
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets gender.
     *
     * @return the gender
     */
    public GenderTypes getGender() {
        return gender;
    }

    /**
     * Gets height.
     *
     * @return the height
     */
    public Double getHeight() {
        // Null when height is absent; unboxing it into a double without a check throws
        // NullPointerException.
        return height;
    }

    public GenderTypes getInclusiveGender() {
        return inclusiveGender;
    }

    /**
     * Gets iso country code.
     *
     * @return the iso country code
     */
    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public Integer getLanguageId() {
        // A numeric id as decoded, not a locale object; it is null if the key is missing.
        return languageId;
    }

    /**
     * Gets last name.
     *
     * @return the last name
     */
    public String getLastName() {
        return lastName;
    }

    public MeasurementSystemTypes getMeasurementSystem() {
        // Reads only the measurementSystem key; measurementSystemTypes has no getter.
        return measurementSystem;
    }

    /**
     * Gets nick name.
     *
     * @return the nick name
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Gets phone number.
     *
     * @return the phone number
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getProfileEmail() {
        return profileEmail;
    }

    /**
     * Gets time zone id.
     *
     * @return the time zone id
     */
    public Integer getTimeZoneId() {
        // A numeric id as decoded, not a java.util.TimeZone; callers must map it themselves and
        // handle null.
        return timeZoneId;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gets weight.
     *
     * @return the weight
     */
    public Double getWeight() {
        // Same null rule as getHeight: the Double is null when weight was not in the JSON.
        return weight;
    }
}
