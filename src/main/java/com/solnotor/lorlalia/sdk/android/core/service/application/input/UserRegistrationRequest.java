package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.Date;

/**
 * Request for the creation of a new user.
 *
 */
public class UserRegistrationRequest {
    /**
     * These requests are built with chained setters and sent through toJson. The annotation
     * strings are the wire contract with the server.
     */
    @SerializedName("gender")
    protected GenderTypes gender;

    @SerializedName("email")
    protected String email;

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("lastName")
    protected String lastName;

    @SerializedName("nickName")
    protected String nickName;

    /**
     * The Date goes out in Gson's default date format, because toJson uses a plain Gson instance
     * with no date adapter.
     */
    @SerializedName("dateOfBirth")
    protected Date dateOfBirth;

    /**
     * The unit comes from weightMeasurementUnit, which has no setter in this class, so it is
     * serialized only if set some other way.
     */
    @SerializedName("weight")
    protected Double weight;

    @SerializedName("height")
    protected Double height;

    /**
     * Many fields here, such as countryId, mifareId and apiKey, have no setter. They keep null and
     * are left out of the JSON unless filled some other way.
     */
    @SerializedName("userId")
    protected String userId;

    @SerializedName("countryId")
    protected Integer countryId;

    @SerializedName("mifareId")
    protected String mifareId;

    @SerializedName("languageId")
    protected Integer languageId;

    @SerializedName("timeZoneId")
    protected Integer timeZoneId;

    @SerializedName("olsonTimeZone")
    protected String olsonTimeZone;

    @SerializedName("isoCountryCode")
    protected String isoCountryCode;

    @SerializedName("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;

    @SerializedName("weightMeasurementUnit")
    protected MeasurementUnitTypes weightMeasurementUnit;

    @SerializedName("heightMeasurementUnit")
    protected MeasurementUnitTypes heightMeasurementUnit;

    @SerializedName("facilityId")
    protected String facilityId;

    /**
     * The password is included in toJson output as plain JSON text.
     */
    @SerializedName("password")
    protected String password;

    @SerializedName("checkSum")
    protected String checkSum;

    @SerializedName("isFromWeb")
    protected Boolean isFromWeb;

    @SerializedName("alreadyConfirmed")
    protected Boolean alreadyConfirmed;

    @SerializedName("apiKey")
    protected String apiKey;

    @SerializedName("parentGuardianEmail")
    protected String parentGuardianEmail;

    @SerializedName("isFromAspirationFinder")
    protected Boolean isFromAspirationFinder;

    @SerializedName("acceptMarketingTermCondition")
    protected Boolean acceptMarketingTermCondition;

    @SerializedName("acceptPolicyTermCondition")
    protected Boolean acceptPolicyTermCondition;

    @SerializedName("acceptMarketingProfilationCondition")
    protected Boolean acceptMarketingProfilationCondition;

    @SerializedName("acceptSensitiveDataProcessing")
    protected Boolean acceptSensitiveDataProcessing;

    @SerializedName("domain")
    protected String domain;

    @SerializedName("recaptchaToken")
    protected String recaptchaToken;

    @SerializedName("captchaText")
    protected String captchaText;

    @SerializedName("captchaCode")
    protected String captchaCode;

    @SerializedName("permanentToken")
    protected String permanentToken;

    /**
     * Gson also needs this no-arg constructor when it builds the class.
     */
    public UserRegistrationRequest() {
    }

    /**
    * Set the marketing terms acceptance
    *
    * @param acceptMarketingTermCondition
    *            the marketing terms acceptance
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setAcceptMarketingTermCondition(Boolean acceptMarketingTermCondition) {
        this.acceptMarketingTermCondition = acceptMarketingTermCondition;
        return this;
    }

    /**
    * Set the policy terms acceptance
    *
    * @param acceptPolicyTermCondition
    *            the policy terms acceptance
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setAcceptPolicyTermCondition(Boolean acceptPolicyTermCondition) {
        this.acceptPolicyTermCondition = acceptPolicyTermCondition;
        return this;
    }

    /**
    * Set the sensitive data processing acceptance
    *
    * @param acceptSensitiveDataProcessing
    *            the sensitive data processing acceptance
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setAcceptSensitiveDataProcessing(Boolean acceptSensitiveDataProcessing) {
        this.acceptSensitiveDataProcessing = acceptSensitiveDataProcessing;
        return this;
    }

    public UserRegistrationRequest setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    /**
    * Set the captchaText
    *
    * @param captchaText
    *            the captchaText
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setCaptchaText(String captchaText) {
        this.captchaText = captchaText;
        return this;
    }

    /**
    * Set the date of birth
    *
    * @param dateOfBirth
    *            the date of birth
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    /**
    * Set the domain
    *
    * @param domain
    *            the domain
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
    * Set the email
    *
    * @param email
    *            the email
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
    * Set the first name
    *
    * @param firstName
    *            the first name
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
    * Set the gender
    *
    * @param gender
    *            the gender
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setGender(GenderTypes gender) {
        this.gender = gender;
        return this;
    }

    /**
    * Set the height
    *
    * @param height
    *            the height
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setHeight(Double height) {
        this.height = height;
        return this;
    }

    /**
    * Set the ISO country code
    *
    * @param isoCountryCode
    *            the ISO country code
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
        return this;
    }

    /**
    * Set the last name
    *
    * @param lastName
    *            the last name
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
    * Set the measurement system
    *
    * @param measurementSystem
    *            the measurement system
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setMeasurementSystem(MeasurementSystemTypes measurementSystem) {
        this.measurementSystem = measurementSystem;
        return this;
    }

    /**
    * Set the nickname
    *
    * @param nickName
    *            the nickname
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
    * Set the Olson time zone
    *
    * @param olsonTimeZone
    *            the Olson time zone
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setOlsonTimeZone(String olsonTimeZone) {
        this.olsonTimeZone = olsonTimeZone;
        return this;
    }

    /**
    * Set the password
    *
    * @param password
    *            the password
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
    * Set the user id
    *
    * @param userId
    *            the user id
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
    * Set the weight
    *
    * @param weight
    *            the weight
    * @return UserRegistrationRequest
    */
    public UserRegistrationRequest setWeight(Double weight) {
        this.weight = weight;
        return this;
    }

    /**
     * A fresh default Gson is used, so dates use the default format and null fields are skipped.
     * Only the fields that were set reach the body.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
