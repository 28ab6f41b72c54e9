package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

import java.util.Date;

import json.JsonKey;

/**
 * Profile update body. Only fields with a setter below can be filled here. The address fields,
 * city, countryId, customPictureUrl, mobilePhoneNumber, newPassword, stateProvince, zipCode and
 * the unit fields stay null unless a subclass assigns them.
 */
public class UserProfileRequest {

    @JsonKey("address1")
    protected String address1;

    @JsonKey("address2")
    protected String address2;

    /**
     * Default Gson writes a Date using a locale-dependent text format, not epoch milliseconds.
     */
    @JsonKey("birthDate")
    protected Date birthDate;

    @JsonKey("city")
    protected String city;

    @JsonKey("countryId")
    protected Integer countryId;

    @JsonKey("customPictureUrl")
    protected String customPictureUrl;

    @JsonKey("email")
    protected String email;

    @JsonKey("firstName")
    protected String firstName;

    @JsonKey("gender")
    protected GenderTypes gender;

    /**
     * height and weight are sent as plain numbers. Their units come from separate fields that have
     * no setter here.
     */
    @JsonKey("height")
    protected Double height;

    @JsonKey("heightMeasurementUnit")
    protected MeasurementUnitTypes heightMeasurementUnit;

    @JsonKey("languageId")
    protected Integer languageId;

    @JsonKey("lastName")
    protected String lastName;

    @JsonKey("measurementSystem")
    protected MeasurementSystemTypes measurementSystem;

    @JsonKey("mobilePhoneNumber")
    protected String mobilePhoneNumber;

    @JsonKey("newPassword")
    protected String newPassword;

    @JsonKey("nickName")
    protected String nickName;

    @JsonKey("phoneNumber")
    protected String phoneNumber;

    @JsonKey("pictureContent")
    protected String pictureContent;

    @JsonKey("stateProvince")
    protected String stateProvince;

    @JsonKey("timeZoneId")
    protected Integer timeZoneId;

    @JsonKey("token")
    protected String token;

    @JsonKey("weight")
    protected Double weight;

    @JsonKey("weightMeasurementUnit")
    protected MeasurementUnitTypes weightMeasurementUnit;

    @JsonKey("zipCode")
    protected String zipCode;

    /**
     * A null birthDate omits the key rather than clearing the value.
     */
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

    /**
     * Boxed Double: null omits the key. A NaN or infinite value makes default Gson throw during
     * toJson.
     */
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

    /**
     * pictureContent is sent inline as a string, so a large picture makes a large body.
     */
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

    /**
     * Boxed Double: null omits the key. A NaN or infinite value makes default Gson throw during
     * toJson.
     */
    public UserProfileRequest setWeight(Double weight) {
        this.weight = weight;

        return this;
    }

    /**
     * Every call serializes all non-null fields, so unset fields are simply absent from the
     * update.
     */
    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
