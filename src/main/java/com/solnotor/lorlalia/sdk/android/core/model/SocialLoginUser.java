package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes;

import java.util.Date;

import f9.c_2;

/**
 * Data model for a user returned by social login. It has no accessors, so its fields are reachable
 * only from this package or subclasses.
 */
public class SocialLoginUser {

    @c_2("firstName")
    protected String firstName;

    @c_2("lastName")
    protected String lastName;

    @c_2("userName")
    protected String userName;

    @c_2("nickName")
    protected String nickName;

    @c_2("imageUrl")
    protected String imageUrl;

    @c_2("unionId")
    protected String unionId;

    @c_2("gender")
    protected GenderTypes gender;

    @c_2("dateOfBirth")
    protected Date dateOfBirth;

    @c_2("hasExtendedToken")
    protected Boolean hasExtendedToken;

    @c_2("socialNetworkType")
    protected SocialNetworkTypes socialNetworkType;

    @c_2("isoCountryCode")
    protected String isoCountryCode;

    @c_2("hasEmail")
    protected Boolean hasEmail;

    @c_2("userExtId")
    protected String userExtId;

    /**
     * Access and refresh tokens are stored as plain strings in this object.
     */
    @c_2("userExtAccessToken")
    protected String userExtAccessToken;

    @c_2("userExtBusinessAccessToken")
    protected String userExtBusinessAccessToken;

    @c_2("id")
    protected String id;

    @c_2("accessToken")
    protected String accessToken;

    @c_2("refreshToken")
    protected String refreshToken;

    @c_2("email")
    protected String email;
}
