package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.ClientApplicationTypes;
import com.solnotor.lorlalia.sdk.android.common.model.ExpenditureUnitOfMeasureTypes;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.util.Date;

/**
 * Gson-mapped user profile carrying raw measures beside server-formatted display strings; only
 * some fields have getters.
 */
public class UserProfile2 {
    /**
     * Display birthdate
     */
    @SerializedName(value = "displayBirthDate")
    protected String displayBirthDate;

    /**
     * Height
     */
    @SerializedName(value = "height")
    protected Double height;

    /**
     * User's height formatted following the measuring system
     */
    @SerializedName(value = "displayHeight")
    protected String displayHeight;

    /**
     * Age
     */
    @SerializedName(value = "age")
    protected Integer age;

    /**
     * Get portrait picture URL
     */
    @SerializedName(value = "pictureUrl")
    protected String pictureUrl;

    /**
     * Get portrait thumb picture URL
     */
    @SerializedName(value = "thumbPictureUrl")
    protected String thumbPictureUrl;

    /**
     * User locale
     */
    @SerializedName(value = "userCultureInfo")
    protected String userCultureInfo;

    /**
     * Gets a value indicating whether this user has a valid email address
     */
    @SerializedName(value = "isEmailValid")
    protected Boolean isEmailValid;

    /**
     * Gets the name of the client application from wich the users created its main identity
     */
    @SerializedName(value = "createdFromApp")
    protected ClientApplicationTypes createdFromApp;

    /**
     * Boxed Boolean with no default; an omitted key yields null rather than false.
     */
    @SerializedName(value = "canBeMultipleUser")
    protected Boolean canBeMultipleUser;

    /**
     * Get or sets the modification date time
     */
    @SerializedName(value = "modifiedOn")
    protected Date modifiedOn;

    /**
     * Get the creation date time
     */
    @SerializedName(value = "createdOn")
    protected Date createdOn;

    /**
     * Get cleanup original CreatedOn date*
     */
    @SerializedName(value = "cloudCreationDate")
    protected Date cloudCreationDate;

    /**
     * SFDC AccountId
     */
    @SerializedName(value = "sFDCAccountId")
    protected String sFDCAccountId;

    /**
     * has data on TGS system
     */
    @SerializedName(value = "hasTgsData")
    protected Boolean hasTgsData;

    /**
     * User account identifier
     */
    @SerializedName(value = "id")
    protected String id;

    /**
     * Stored apart from email and has no getter; it may differ from the email address.
     */
    @SerializedName(value = "accountUsername")
    protected String accountUsername;

    /**
     * Get the credential identifier
     */
    @SerializedName(value = "credentialId")
    protected String credentialId;

    /**
     * Get or sets the user first name
     */
    @SerializedName(value = "firstName")
    protected String firstName;

    /**
     * Get or sets the user last name
     */
    @SerializedName(value = "lastName")
    protected String lastName;

    /**
     * Get or sets the user nickname
     */
    @SerializedName(value = "nickName")
    protected String nickName;

    /**
     * Get or sets the birthdate
     */
    @SerializedName(value = "birthDate")
    protected Date birthDate;

    /**
     * Separate from gender below; the two may hold different values and only gender has a getter.
     */
    @SerializedName(value = "inclusiveGender")
    protected GenderTypes inclusiveGender;

    /**
     * Get or sets the gender
     */
    @SerializedName(value = "gender")
    protected GenderTypes gender;

    /**
     * Address information
     */
    @SerializedName(value = "address1")
    protected String address1;

    /**
     * Get or sets the address line 2
     */
    @SerializedName(value = "address2")
    protected String address2;

    /**
     * Get or sets the zip or postal code
     */
    @SerializedName(value = "zipCode")
    protected String zipCode;

    /**
     * Get or sets the city
     */
    @SerializedName(value = "city")
    protected String city;

    /**
     * Get or sets the state or province
     */
    @SerializedName(value = "stateProvince")
    protected String stateProvince;

    /**
     * Get or sets the country id
     */
    @SerializedName(value = "countryId")
    protected Integer countryId;

    /**
     * Get or sets the email address
     */
    @SerializedName(value = "email")
    protected String email;

    /**
     * Get or sets the phone number
     */
    @SerializedName(value = "phoneNumber")
    protected String phoneNumber;

    /**
     * Get or sets the mobile phone number
     */
    @SerializedName(value = "mobilePhoneNumber")
    protected String mobilePhoneNumber;

    /**
     * Language identifier
     */
    @SerializedName(value = "languageId")
    protected Integer languageId;

    /**
     * Time zone identifier
     */
    @SerializedName(value = "timeZoneId")
    protected Integer timeZoneId;

    /**
     * Gets or sets the type of the measurement system.
     */
    @SerializedName(value = "measurementSystem")
    protected MeasurementSystemTypes measurementSystem;

    /**
     * Expenditure units of measure
     */
    @SerializedName(value = "expenditureUnitOfMeasure")
    protected ExpenditureUnitOfMeasureTypes expenditureUnitOfMeasure;

    /**
     * Distinct from userCultureInfo; no getter is exposed for either.
     */
    @SerializedName(value = "defaultCulture")
    protected String defaultCulture;

    /**
     * System TimeZone
     */
    @SerializedName(value = "timeZoneWindowsId")
    protected String timeZoneWindowsId;

    /**
     * Weight
     */
    @SerializedName(value = "weight")
    protected Double weight;

    /**
     * User's weight formatted following the measuring system
     */
    @SerializedName(value = "displayWeight")
    protected String displayWeight;

    /**
     * Server-supplied age, not derived from birthDate here, so the two can disagree.
     */
    public Integer getAge() {
        return age;
    }

    /**
     * java.util.Date is mutable and returned as held; changing it alters this profile.
     */
    public Date getBirthDate() {
        return birthDate;
    }

    /**
     * Null when the key was absent; unboxing directly would throw.
     */
    public Boolean getCanBeMultipleUser() {
        return canBeMultipleUser;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Returns gender only; inclusiveGender stays reachable solely through the field.
     */
    public GenderTypes getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Mobile and landline numbers are separate fields and either may be null.
     */
    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Full and thumbnail picture URLs come separately; either can be null independently.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getThumbPictureUrl() {
        return thumbPictureUrl;
    }

    /**
     * Raw numeric weight; the formatted displayWeight string has no getter here.
     */
    public Double getWeight() {
        return weight;
    }
}
