package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request for the one time login method.
 *
 */
public class OneTimeLoginRequest {
    @SerializedName("domain")
    protected String domain;

    @SerializedName("username")
    protected String username;

    @SerializedName("facilityId")
    protected String facilityId;

    @SerializedName("captchaText")
    protected String captchaText;

    @SerializedName("captchaCode")
    protected String captchaCode;

    /**
     * The recaptchaToken and oneTimeToken fields have no setters here. They stay null and are left
     * out of the serialized request.
     */
    @SerializedName("recaptchaToken")
    protected String recaptchaToken;

    /**
     * This is a Boolean flag despite the "Token" name. Null means the key is not sent.
     */
    @SerializedName("oneTimeToken")
    protected Boolean oneTimeToken;

    public OneTimeLoginRequest() {
    }

    /**
    * Set the captcha code
    *
    * @param captchaCode
    *            the captcha code
    * @return OneTimeLoginRequest
    */
    public OneTimeLoginRequest setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    /**
    * Set the captcha text
    *
    * @param captchaText
    *            the captcha text
    * @return OneTimeLoginRequest
    */
    public OneTimeLoginRequest setCaptchaText(String captchaText) {
        this.captchaText = captchaText;
        return this;
    }

    /**
    * Set the domain
    *
    * @param domain
    *            the domain
    * @return OneTimeLoginRequest
    */
    public OneTimeLoginRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
    * Set the username
    *
    * @param username
    *            the username
    * @return OneTimeLoginRequest
    */
    public OneTimeLoginRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * A default Gson is used, so only the fields that were set appear in the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
