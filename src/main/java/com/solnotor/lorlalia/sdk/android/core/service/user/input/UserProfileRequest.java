/*
 * Collects profile changes for a token-carrying update. Callers chain only the setters for the
 * fields they change, and toJson writes just those, since Gson's default leaves null fields out; a
 * request with only a token set serializes to {"token":...}. Each setter returns the same
 * instance, so a repeated call keeps the last value.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class UserProfileRequest {

    /**
     * address1, address2, city, countryId, stateProvince and zipCode have no setter in this class,
     * so they stay out of the JSON unless subclass or same-package code assigns them.
     */
    @SerializedName("address1")
    protected String address1;

    @SerializedName("address2")
    protected String address2;

    /**
     * No type adapter is registered on the Gson in toJson, so the date is written as a string in
     * Gson's default date format rather than as a numeric timestamp.
     */
    @SerializedName("birthDate")
    protected Date birthDate;

    @SerializedName("city")
    protected String city;

    @SerializedName("countryId")
    protected Integer countryId;

    @SerializedName("customPictureUrl")
    protected String customPictureUrl;

    @SerializedName("email")
    protected String email;

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("gender")
    protected GenderTypes gender;

    /**
     * Gson's default rejects NaN and infinite doubles with an IllegalArgumentException, so such a
     * height or weight makes toJson throw.
     */
    @SerializedName("height")
    protected Double height;

    /**
     * heightMeasurementUnit and weightMeasurementUnit have no setter here; only measurementSystem
     * can be chosen through this class.
     */
    @SerializedName("heightMeasurementUnit")
    protected MeasurementUnitTypes heightMeasurementUnit;

    @SerializedName("languageId")
    protected Integer languageId;

    @SerializedName("lastName")
    protected String lastName;

    @SerializedName("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;

    @SerializedName("mobilePhoneNumber")
    protected String mobilePhoneNumber;

    /**
     * newPassword, mobilePhoneNumber and customPictureUrl can likewise be set only from subclass
     * or same-package code.
     */
    @SerializedName("newPassword")
    protected String newPassword;

    @SerializedName("nickName")
    protected String nickName;

    @SerializedName("phoneNumber")
    protected String phoneNumber;

    @SerializedName("pictureContent")
    protected String pictureContent;

    @SerializedName("stateProvince")
    protected String stateProvince;

    @SerializedName("timeZoneId")
    protected Integer timeZoneId;

    @SerializedName("token")
    protected String token;

    @SerializedName("weight")
    protected Double weight;

    @SerializedName("weightMeasurementUnit")
    protected MeasurementUnitTypes weightMeasurementUnit;

    @SerializedName("zipCode")
    protected String zipCode;

    public UserProfileRequest setBirthDate(Date birthDate) {
        this.birthDate = birthDate;

        return this;
    }

    public UserProfileRequest setEmail(String email) {
        this.email = email;

        return this;
    }

    public UserProfileRequest setFirstName(String firstName) {
        this.firstName = firstName;

        return this;
    }

    public UserProfileRequest setGender(GenderTypes gender) {
        this.gender = gender;

        return this;
    }

    public UserProfileRequest setHeight(Double height) {
        this.height = height;

        return this;
    }

    public UserProfileRequest setLanguageId(Integer languageId) {
        this.languageId = languageId;

        return this;
    }

    public UserProfileRequest setLastName(String lastName) {
        this.lastName = lastName;

        return this;
    }

    public UserProfileRequest setMeasurementSystem(MeasurementSystemTypes measurementSystem) {
        this.measurementSystem = measurementSystem;

        return this;
    }

    public UserProfileRequest setNickName(String nickName) {
        this.nickName = nickName;

        return this;
    }

    public UserProfileRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        return this;
    }

    public UserProfileRequest setPictureContent(String pictureContent) {
        this.pictureContent = pictureContent;

        return this;
    }

    public UserProfileRequest setTimeZoneId(Integer timeZoneId) {
        this.timeZoneId = timeZoneId;

        return this;
    }

    public UserProfileRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public UserProfileRequest setWeight(Double weight) {
        this.weight = weight;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
