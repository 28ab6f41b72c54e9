package com.solnotor.lorlalia.sdk.android.core.service.application.input;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * User credentials to login
 *
 */
public class LoginRequest {
    @SerializedName("username")
    protected String username;

    /**
     * The password is serialized as plain text in the JSON body.
     */
    @SerializedName("password")
    protected String password;

    /**
     * The forceJoinFacility and eqToken fields have no setters here, so they stay null and are
     * omitted from the JSON.
     */
    @SerializedName("forceJoinFacility")
    protected String forceJoinFacility;

    @SerializedName("eqToken")
    protected String eqToken;

    @SerializedName("domain")
    protected String domain;

    @SerializedName("keepMeLoggedIn")
    protected Boolean keepMeLoggedIn;

    public LoginRequest() {
    }

    /**
     * Set the domain
     *
     * @param domain
     *            the domain
     * @return LoginRequest
     */
    public LoginRequest setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
     * Set the keep me logged in flag
     *
     * @param keepMeLoggedIn
     *            the keep me logged in flag
     * @return LoginRequest
     */
    public LoginRequest setKeepMeLoggedIn(Boolean keepMeLoggedIn) {
        this.keepMeLoggedIn = keepMeLoggedIn;
        return this;
    }

    /**
    * Set the password
    *
    * @param password
    *            the password
    * @return LoginRequest
    */
    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
    * Set the username
    *
    * @param username
    *            the username
    * @return LoginRequest
    */
    public LoginRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * A default Gson is used, so null fields are left out, including keepMeLoggedIn when unset.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
