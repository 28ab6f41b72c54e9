/*
 * Builds the JSON body for a captcha check: callers chain the setters to fill the email and
 * captcha fields, then call toJson.
 */
package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request for captcha verification by email
 *
 */
public class CaptchaVerificationRequest {
    @SerializedName("email")
    protected String email;

    @SerializedName("domain")
    protected String domain;

    @SerializedName("captchaText")
    protected String captchaText;

    @SerializedName("captchaCode")
    protected String captchaCode;

    /**
     * domain and recaptchaToken have no setter in this class, so unless other code sets them they
     * stay null and Gson's default output leaves them out.
     */
    @SerializedName("recaptchaToken")
    protected String recaptchaToken;

    public CaptchaVerificationRequest() {
    }

    /**
    * Set the Captcha code to verify
    *
    * @param captchaCode
    *            the captcha code to verify
    * @return CaptchaVerificationRequest
    */
    public CaptchaVerificationRequest setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    public CaptchaVerificationRequest setCaptchaText(String captchaText) {
        this.captchaText = captchaText;
        return this;
    }

    public CaptchaVerificationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public String toJson() {
        // A new default Gson is built on each call and skips null fields, so an unset email
        // produces no email key.
        return new Gson().toJson(this);
    }
}
