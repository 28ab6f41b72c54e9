/*
 * Gson fills a user account from JSON. It holds personal details such as name, gender and birth
 * date alongside external social-login data: the network type, external id and tokens, and
 * internal id and tokens. Getters expose seven fields, and fluent setters cover six of them. Each
 * setter returns this, so a caller can build an account in one chain, for example new
 * UserAccount2().setId(id).setEmail(email), and then hand it on.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

public class UserAccount2 {
    @SerializedName(value = "firstName")
    protected String firstName;

    @SerializedName(value = "lastName")
    protected String lastName;

    @SerializedName(value = "userName")
    protected String userName;

    @SerializedName(value = "imageUrl")
    protected String imageUrl;

    /**
     * Null when the value matches no GenderTypes constant.
     */
    @SerializedName(value = "gender")
    protected GenderTypes gender;

    /**
     * Represents a user's date of birth
     */
    @SerializedName(value = "dateOfBirth")
    protected Date dateOfBirth;

    /**
     * Together with the fields down to userExtBusinessAccessToken, these use the same JSON keys as
     * SocialLoginInfo.
     */
    @SerializedName(value = "hasExtendedToken")
    protected Boolean hasExtendedToken;

    @SerializedName(value = "socialNetworkType")
    protected SocialNetworkTypes socialNetworkType;

    /**
     * Two-letters ISO country code
     */
    @SerializedName(value = "isoCountryCode")
    protected String isoCountryCode;

    @SerializedName(value = "hasEmail")
    protected Boolean hasEmail;

    /**
     * External-network identifier, distinct from the id field below.
     */
    @SerializedName(value = "userExtId")
    protected String userExtId;

    @SerializedName(value = "userExtAccessToken")
    protected String userExtAccessToken;

    @SerializedName(value = "userExtBusinessAccessToken")
    protected String userExtBusinessAccessToken;

    /**
     * The user identifier
     */
    @SerializedName(value = "id")
    protected String id;

    /**
     * The access token.
     */
    @SerializedName(value = "accessToken")
    protected String accessToken;

    /**
     * The refresh token.
     */
    @SerializedName(value = "refreshToken")
    protected String refreshToken;

    /**
     * The user email
     */
    @SerializedName(value = "email")
    protected String email;

    /**
     * Returns the raw token string as stored; null until set or deserialized.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the stored Date reference, so changing it through the caller changes this object
     * too.
     */
    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Stores the argument as given, with no null or format check, and returns this so calls can
     * chain.
     */
    public UserAccount2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public UserAccount2 setEmail(String email) {
        this.email = email;
        return this;
    }

    public UserAccount2 setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * Replaces the identifier in place; the same object is returned rather than a copy.
     */
    public UserAccount2 setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * No check for length or case is done, so any string, or null, is stored.
     */
    public UserAccount2 setIsoCountryCode(String isoCountryCode) {
        this.isoCountryCode = isoCountryCode;
        return this;
    }

    public UserAccount2 setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}
