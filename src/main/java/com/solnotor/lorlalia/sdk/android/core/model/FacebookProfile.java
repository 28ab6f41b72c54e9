package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Data model for a social profile. It carries both login fields (ids, tokens, email) and profile
 * fields, and its fluent setters let the app build one locally as well as receive one by
 * deserialization.
 */
public class FacebookProfile {

    @SerializedName("facebookName")
    protected String facebookName;

    @SerializedName("facebookSurname")
    protected String facebookSurname;

    @SerializedName("facebookNickName")
    protected String facebookNickName;

    @SerializedName("facebookDateOfBirth")
    protected Date facebookDateOfBirth;

    @SerializedName("facebookGender")
    protected GenderTypes facebookGender;

    @SerializedName("facebookTimeZone")
    protected Integer facebookTimeZone;

    @SerializedName("facebookLocale")
    protected String facebookLocale;

    @SerializedName("isVerified")
    protected Boolean isVerified;

    @SerializedName("culture")
    protected String culture;

    @SerializedName("isoLanguageName")
    protected String isoLanguageName;

    @SerializedName("hasExtendedToken")
    protected Boolean hasExtendedToken;

    @SerializedName("socialNetworkType")
    protected SocialNetworkTypes socialNetworkType;

    @SerializedName("isoCountryCode")
    protected String isoCountryCode;

    @SerializedName("hasEmail")
    protected Boolean hasEmail;

    @SerializedName("userExtId")
    protected String userExtId;

    @SerializedName("userExtAccessToken")
    protected String userExtAccessToken;

    @SerializedName("userExtBusinessAccessToken")
    protected String userExtBusinessAccessToken;

    @SerializedName("id")
    protected String id;

    /**
     * Tokens are held as plain strings, and getAccessToken exposes the access token directly.
     */
    @SerializedName("accessToken")
    protected String accessToken;

    @SerializedName("refreshToken")
    protected String refreshToken;

    @SerializedName("email")
    protected String email;


    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets facebook date of birth.
     *
     * @return the facebook date of birth
     */
    public Date getFacebookDateOfBirth() {
        return facebookDateOfBirth;
    }

    /**
     * Gets facebook gender.
     *
     * @return the facebook gender
     */
    public GenderTypes getFacebookGender() {
        return facebookGender;
    }

    /**
     * Gets facebook name.
     *
     * @return the facebook name
     */
    public String getFacebookName() {
        return facebookName;
    }

    public String getFacebookSurname() {
        return facebookSurname;
    }


    /**
     * The id field is distinct from userExtId; this getter returns only id.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets iso country code.
     *
     * @return the iso country code
     */
    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    /**
     * Each setter returns this so a profile can be built in one chained expression.
     */
    public FacebookProfile setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Sets email.
     *
     * @param email the email
     * @return this instance
     */
    public FacebookProfile setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Sets facebook date of birth.
     *
     * @param facebookDateOfBirth the facebook date of birth
     * @return this instance
     */
    public FacebookProfile setFacebookDateOfBirth(Date facebookDateOfBirth) {
        this.facebookDateOfBirth = facebookDateOfBirth;
        return this;
    }

    /**
     * Sets facebook gender.
     *
     * @param facebookGender the facebook gender
     * @return this instance
     */
    public FacebookProfile setFacebookGender(GenderTypes facebookGender) {
        this.facebookGender = facebookGender;
        return this;
    }

    /**
     * Sets facebook name.
     *
     * @param facebookName the facebook name
     * @return this instance
     */
    public FacebookProfile setFacebookName(String facebookName) {
        this.facebookName = facebookName;
        return this;
    }

    /**
     * Sets facebook surname.
     *
     * @param facebookSurname the facebook surname
     * @return this instance
     */
    public FacebookProfile setFacebookSurname(String facebookSurname) {
        this.facebookSurname = facebookSurname;
        return this;
    }

    /**
     * Sets id.
     *
     * @param id the id
     * @return this instance
     */
    public FacebookProfile setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Sets iso country code.
     *
     * @param isoCountryCode the iso country code
     * @return this instance
     */
    public FacebookProfile setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
        return this;
    }

}
