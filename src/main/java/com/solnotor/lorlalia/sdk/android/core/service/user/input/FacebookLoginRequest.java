/*
 * Login request combining a domain, a token and a Facebook profile object; the setters chain in
 * any order, and toJson writes the profile as nested JSON under facebookUserDataVO.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.FacebookProfile;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginRequest {

    @SerializedName("domain")
    protected String domain;

    @SerializedName("facebookUserDataVO")
    protected FacebookProfile facebookUserDataVO;

    @SerializedName("token")
    protected String token;

    public FacebookLoginRequest setDomain(String domain) {
        this.domain = domain;

        return this;
    }

    public FacebookLoginRequest setFacebookUserDataVO(FacebookProfile facebookUserDataVO) {
        this.facebookUserDataVO = facebookUserDataVO;

        return this;
    }

    public FacebookLoginRequest setToken(String token) {
        this.token = token;

        return this;
    }

    /**
     * A fresh Gson on each call keeps no state between requests; null fields, including a missing
     * profile, are omitted.
     */
    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
