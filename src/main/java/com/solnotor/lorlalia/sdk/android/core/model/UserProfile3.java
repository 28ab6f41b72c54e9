package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ExpenditureUnitOfMeasureTypes;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import f9.c_2;

public class UserProfile3 {
    /**
     * The annotation value, not the field name, is the wire key; renaming the field is harmless,
     * but changing the string breaks the mapping.
     */
    @c_2("credentialId")
    protected String credentialId;
    @c_2("accountUsername")
    protected String accountUsername;
    @c_2("profileState")
    protected ProfileStatusTypes profileState;
    @c_2("favoriteFacilityId")
    protected String favoriteFacilityId;
    @c_2("facilities")
    protected List<Facility3> facilities;
    @c_2("brandedSiteInfo")
    protected EndWebSiteBanner brandedSiteInfo;
    @c_2("facilitiesUserActions")
    protected Map<String, List<String>> facilitiesUserActions;
    @c_2("hasFacebookProfile")
    protected Boolean hasFacebookProfile;
    @c_2("facebookId")
    protected String facebookId;
    @c_2("hasSelf")
    protected Boolean hasSelf;
    @c_2("hasSelfBasic")
    protected Boolean hasSelfBasic;
    @c_2("hasTrainingWizard")
    protected Boolean hasTrainingWizard;
    @c_2("hasAspirationModule")
    protected Boolean hasAspirationModule;
    @c_2("hasChallenges")
    protected Boolean hasChallenges;
    @c_2("hasCommunicator")
    protected Boolean hasCommunicator;
    @c_2("hasCoach")
    protected Boolean hasCoach;
    @c_2("fullName")
    protected String fullName;
    @c_2("displayWeight")
    protected String displayWeight;
    @c_2("displayHeight")
    protected String displayHeight;
    @c_2("age")
    protected Integer age;
    @c_2("pictureUrl")
    protected String pictureUrl;
    @c_2("thumbPictureUrl")
    protected String thumbPictureUrl;
    @c_2("userId")
    protected String userId;
    @c_2("firstName")
    protected String firstName;
    @c_2("lastName")
    protected String lastName;
    @c_2("nickName")
    protected String nickName;
    @c_2("birthDate")
    protected Date birthDate;
    /**
     * Both inclusiveGender and gender are kept as separate keys of the same enum type; neither is
     * derived from the other here.
     */
    @c_2("inclusiveGender")
    protected GenderTypes inclusiveGender;
    @c_2("gender")
    protected GenderTypes gender;
    @c_2("address1")
    protected String address1;
    @c_2("address2")
    protected String address2;
    @c_2("zipCode")
    protected String zipCode;
    @c_2("city")
    protected String city;
    @c_2("stateProvince")
    protected String stateProvince;
    @c_2("countryId")
    protected Integer countryId;
    @c_2("isoCountryCode")
    protected String isoCountryCode;
    @c_2("profileEmail")
    protected String profileEmail;
    @c_2("phoneNumber")
    protected String phoneNumber;
    @c_2("mobilePhoneNumber")
    protected String mobilePhoneNumber;
    @c_2("languageId")
    protected Integer languageId;
    @c_2("timeZoneId")
    protected Integer timeZoneId;
    @c_2("createdOn")
    protected Date createdOn;
    /**
     * measurementSystem and measurementSystemTypes are distinct keys and may differ;
     * getMeasurementSystem returns only the first.
     */
    @c_2("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;
    @c_2("measurementSystemTypes")
    protected MeasurementSystemTypes measurementSystemTypes;
    @c_2("expenditureUnitOfMeasure")
    protected ExpenditureUnitOfMeasureTypes expenditureUnitOfMeasure;
    /**
     * height and weight are raw numbers with no unit recorded in this class; displayHeight and
     * displayWeight hold separate preformatted strings.
     */
    @c_2("height")
    protected Double height;
    @c_2("weight")
    protected Double weight;
    @c_2("hasLorlaliaKey")
    protected Boolean hasLorlaliaKey;

    /**
     * Gets age.
     *
     * @return the age
     */
    public Integer getAge() {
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
        // Returns the deserialized list itself, so changes made by a caller are seen by every
        // other holder of this profile.
        return facilities;
    }

    /**
     * Map from a key to a list of action names, as received; may be null when the key is absent.
     */
    public Map<String, List<String>> getFacilitiesUserActions() {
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
        return weight;
    }
}
