package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.ExpenditureUnitOfMeasureTypes;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.util.Date;

/**
 * Gson-mapped profile details; many fields fall back server-side to the logged-in user's values
 * when undefined.
 */
public class ProfileDetails {
    @SerializedName(value = "hasLorlaliaKey")
    protected Boolean hasLorlaliaKey;

    @SerializedName(value = "accountUsername")
    protected String accountUsername;

    /**
     * Enum field with no getter; null when absent or unmapped.
     */
    @SerializedName(value = "profileState")
    protected ProfileStatusTypes profileState;

    @SerializedName(value = "displayWeight")
    protected String displayWeight;

    @SerializedName(value = "displayHeight")
    protected String displayHeight;

    @SerializedName(value = "age")
    protected Integer age;

    @SerializedName(value = "pictureUrl")
    protected String pictureUrl;

    @SerializedName(value = "thumbPictureUrl")
    protected String thumbPictureUrl;

    /**
     * User identifier
     */

    @SerializedName(value = "userId")
    protected String userId;

    /**
     * Profile first name, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "firstName")
    protected String firstName;

    /**
     * Profile last name, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "lastName")
    protected String lastName;

    /**
     * Profile nick name, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "nickName")
    protected String nickName;

    /**
     * the user culture info
     */
    @SerializedName(value = "userCultureInfo")
    protected String userCultureInfo;

    /**
     * Profile birth date, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "birthDate")
    protected Date birthDate;

    /**
     * Profile gender, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "inclusiveGender")
    protected GenderTypes inclusiveGender;

    /**
     * Profile gender, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "gender")

    protected GenderTypes gender;

    /**
     * Profile address, if undefined it's the same of the logged in user
     */

    @SerializedName(value = "address1")
    protected String address1;

    /**
     * Profile address second part, if undefined it's the same of the logged in user
     */

    @SerializedName(value = "address2")
    protected String address2;

    /**
     * Profile zip code, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "zipCode")
    protected String zipCode;

    /**
     * Profile city, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "city")
    protected String city;

    /**
     * Profile state province, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "stateProvince")
    protected String stateProvince;

    /**
     * Profile country, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "countryId")
    protected Integer countryId;

    /**
     * Gets two-letters ISO country code
     */
    @SerializedName(value = "isoCountryCode")
    protected String isoCountryCode;

    /**
     * Profile email, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "profileEmail")
    protected String profileEmail;

    /**
     * Profile phone number, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "phoneNumber")
    protected String phoneNumber;

    /**
     * Profile mobile phone number, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "mobilePhoneNumber")
    protected String mobilePhoneNumber;

    /**
     * The translation language
     */
    @SerializedName(value = "languageId")
    protected Integer languageId;

    /**
     * The user person timezone
     */
    @SerializedName(value = "timeZoneId")
    protected Integer timeZoneId;

    /**
     * No doc comment; mutable Date returned as held by getCreatedOn.
     */
    @SerializedName(value = "createdOn")
    protected Date createdOn;

    /**
     * Measurement system of the profile
     */
    @SerializedName(value = "measurementSystem")
    protected MeasurementSystemTypes measurementSystem;

    /**
     * Default measurement system
     */
    @SerializedName(value = "measurementSystemTypes")
    protected MeasurementSystemTypes measurementSystemTypes;

    /**
     * Energy expenditure unit of measure
     */
    @SerializedName(value = "expenditureUnitOfMeasure")
    protected ExpenditureUnitOfMeasureTypes expenditureUnitOfMeasure;

    /**
     * Profile height, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "height")
    protected Double height;

    /**
     * Profile weight, if undefined it's the same of the logged in user
     */
    @SerializedName(value = "weight")
    protected Double weight;

    /**
     * Only address1 has a getter; address2, zip code and state are field-only.
     */
    public String getAddress1() {
        return address1;
    }

    /**
     * Server-reported age, not computed from birthDate here.
     */
    public Integer getAge() {
        return age;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public String getCity() {
        return city;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public String getFirstName() {
        return firstName;
    }

    public GenderTypes getGender() {
        return gender;
    }

    /**
     * Raw height as a boxed Double; null when undefined.
     */
    public Double getHeight() {
        return height;
    }

    /**
     * Separate from getGender; the two can hold different values.
     */
    public GenderTypes getInclusiveGender() {
        return inclusiveGender;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the profile's system, not measurementSystemTypes, the default one.
     */
    public MeasurementSystemTypes getMeasurementSystem() {
        return measurementSystem;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * Read from JSON key profileEmail, unlike "email" in other models.
     */
    public String getProfileEmail() {
        return profileEmail;
    }

    public Integer getTimeZoneId() {
        return timeZoneId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Boxed Double; unboxing a null weight throws.
     */
    public Double getWeight() {
        return weight;
    }
}
