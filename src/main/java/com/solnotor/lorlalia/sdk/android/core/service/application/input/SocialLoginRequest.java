package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnotor.lorlalia.sdk.android.core.model.FacebookProfile;
import com.solnotor.lorlalia.sdk.android.core.model.SocialLoginInfo;
import com.solnotor.lorlalia.sdk.android.core.model.SocialLoginUser;
import com.solnotor.lorlalia.sdk.android.core.model.UserAccount2;

/**
 * Request to log in with social account data
 *
 */
public class SocialLoginRequest {
    /**
     * Each social provider has its own field. Gson serializes each nested object with its own
     * annotations, and unset providers are omitted.
     */
    @SerializedName("facebookUserData")
    protected FacebookProfile facebookUserData;

    @SerializedName("googlePlusUserData")
    protected UserAccount2 googlePlusUserData;

    /**
     * The forceJoinFacility, weChatUserData, lifeTimeFitnessData, eqToken, recaptchaToken and
     * isoCountryCode fields have no setter here, so they stay null and are not sent.
     */
    @SerializedName("forceJoinFacility")
    protected String forceJoinFacility;

    @SerializedName("weChatUserData")
    protected SocialLoginUser weChatUserData;

    @SerializedName("lifeTimeFitnessData")
    protected SocialLoginInfo lifeTimeFitnessData;

    @SerializedName("captchaText")
    protected String captchaText;

    @SerializedName("captchaCode")
    protected String captchaCode;

    @SerializedName("domain")
    protected String domain;

    @SerializedName("eqToken")
    protected String eqToken;

    @SerializedName("recaptchaToken")
    protected String recaptchaToken;

    @SerializedName("isoCountryCode")
    protected String isoCountryCode;

    public SocialLoginRequest() {
    }

    /**
    * Set the captcha code
    *
    * @param captchaCode
    *            the captcha code
    * @return SocialLoginRequest
    */
    public SocialLoginRequest setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    /**
    * Set the captcha text
    *
    * @param captchaText
    *            the captcha text
    * @return SocialLoginRequest
    */
    public SocialLoginRequest setCaptchaText(String captchaText) {
        this.captchaText = captchaText;
        return this;
    }

    /**
    * Set the domain
    *
    * @param domain
    *            the domain
    * @return SocialLoginRequest
    */
    public SocialLoginRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
    * Set the Facebook user data
    *
    * @param facebookUserData
    *            the Facebook user data
    * @return SocialLoginRequest
    */
    public SocialLoginRequest setFacebookUserData(FacebookProfile facebookUserData) {
        this.facebookUserData = facebookUserData;
        return this;
    }

    /**
    * Set the Google Plus user data
    *
    * @param googlePlusUserData
    *            the Google Plus user data
    * @return SocialLoginRequest
    */
    public SocialLoginRequest setGooglePlusUserData(UserAccount2 googlePlusUserData) {
        this.googlePlusUserData = googlePlusUserData;
        return this;
    }

    /**
     * Only non-null fields are written, so an unset provider's key does not appear at all.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
