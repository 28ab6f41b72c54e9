/*
 * Holds a user signed in through a social network, as decoded by Gson: names, picture, gender,
 * birth date, network type, the external id with its access tokens, and id, accessToken,
 * refreshToken and email. With no methods declared, Gson fills its fields by reflection, and code
 * reads them only within the package or from subclasses.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class SocialLoginUser {

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("lastName")
    protected String lastName;

    @SerializedName("userName")
    protected String userName;

    @SerializedName("nickName")
    protected String nickName;

    @SerializedName("imageUrl")
    protected String imageUrl;

    @SerializedName("unionId")
    protected String unionId;

    @SerializedName("gender")
    protected GenderTypes gender;

    @SerializedName("dateOfBirth")
    protected Date dateOfBirth;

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

    /**
     * None of the token fields is transient, so serializing this object with Gson writes the
     * tokens out like any other field.
     */
    @SerializedName("userExtAccessToken")
    protected String userExtAccessToken;

    @SerializedName("userExtBusinessAccessToken")
    protected String userExtBusinessAccessToken;

    @SerializedName("id")
    protected String id;

    @SerializedName("accessToken")
    protected String accessToken;

    /**
     * refreshToken and accessToken are plain nullable Strings; the class does nothing to check or
     * expire them.
     */
    @SerializedName("refreshToken")
    protected String refreshToken;

    @SerializedName("email")
    protected String email;
}
