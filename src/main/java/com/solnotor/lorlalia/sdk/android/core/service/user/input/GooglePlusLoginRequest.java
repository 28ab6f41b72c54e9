/*
 * Login request pairing a domain and a token with a profile held as UserAccount2; toJson nests
 * that profile under the googlePlusUserDataVO key.
 */
package com.solnotor.lorlalia.sdk.android.core.service.user.input;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.core.model.UserAccount2;

import com.google.gson.annotations.SerializedName;

public class GooglePlusLoginRequest {

    @SerializedName("domain")
    protected String domain;

    /**
     * Kept by reference, so changes made to the object after it is set are reflected when toJson
     * runs; null leaves the key out.
     */
    @SerializedName("googlePlusUserDataVO")
    protected UserAccount2 googlePlusUserDataVO;

    @SerializedName("token")
    protected String token;

    public GooglePlusLoginRequest setDomain(String domain) {
        this.domain = domain;

        return this;
    }

    public GooglePlusLoginRequest setGooglePlusUserDataVO(UserAccount2 googlePlusUserDataVO) {
        this.googlePlusUserDataVO = googlePlusUserDataVO;

        return this;
    }

    public GooglePlusLoginRequest setToken(String token) {
        this.token = token;

        return this;
    }

    public String toJson() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
