package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Request with a code, a token and a disable-login flag.
 *
 */
public class ConfirmationRequest {
    @SerializedName("token")
    protected String token;

    @SerializedName("code")
    protected String code;

    /**
     * This is boxed, so leaving it unset omits the key entirely, which differs from sending false.
     */
    @SerializedName("disableLogin")
    protected Boolean disableLogin;

    public ConfirmationRequest() {
    }

    /**
    * Set the code
    *
    * @param code
    *            the code
    * @return ConfirmationRequest
    */
    public ConfirmationRequest setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Sets whether login is disabled.
     * @param disableLogin the disable-login flag
     * @return ConfirmationRequest
     */
    public ConfirmationRequest setDisableLogin(Boolean disableLogin) {
        this.disableLogin = disableLogin;
        return this;
    }

    /**
    * Set the token
    *
    * @param token
    *            the token
    * @return ConfirmationRequest
    */
    public ConfirmationRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A default Gson is used, so null code, token or disableLogin values are dropped from the
     * JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
