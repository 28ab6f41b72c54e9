/*
 * Gson fills the same social-login JSON keys that UserAccount2 reads, but exposes no getters or
 * setters. The protected fields are therefore read only by package or subclass code, or by
 * reflection such as Gson's.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class SocialLoginInfo {
    @SerializedName(value = "hasExtendedToken")
    protected Boolean hasExtendedToken;

    /**
     * Null if the value names no SocialNetworkTypes constant.
     */
    @SerializedName(value = "socialNetworkType")
    protected SocialNetworkTypes socialNetworkType;

    @SerializedName(value = "isoCountryCode")
    protected String isoCountryCode;

    @SerializedName(value = "hasEmail")
    protected Boolean hasEmail;

    @SerializedName(value = "userExtId")
    protected String userExtId;

    @SerializedName(value = "userExtAccessToken")
    protected String userExtAccessToken;

    @SerializedName(value = "userExtBusinessAccessToken")
    protected String userExtBusinessAccessToken;

    @SerializedName(value = "id")
    protected String id;

    /**
     * Holds token strings exactly as received, with no parsing or expiry check.
     */
    @SerializedName(value = "accessToken")
    protected String accessToken;

    @SerializedName(value = "refreshToken")
    protected String refreshToken;

    @SerializedName(value = "email")
    protected String email;

}
